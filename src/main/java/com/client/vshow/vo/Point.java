/*
 * An empty serializable type that XStream maps to and from the XML element point.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("point")
public class Point implements Serializable {
	private static final long serialVersionUID = 968196408185819179L;

}
