/*
 * An empty serializable type that XStream maps to and from the XML element level.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("level")
public class LevelInfo implements Serializable {
	private static final long serialVersionUID = 8490539026135319669L;

}
