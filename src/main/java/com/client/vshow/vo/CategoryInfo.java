/*
 * An empty serializable type that XStream maps to and from the XML element category.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("category")
public class CategoryInfo implements Serializable {
	private static final long serialVersionUID = 5475270654777870840L;

}
