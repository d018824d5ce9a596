/*
 * A serializable bean for one owned item. XStream fills each field from the child element of prop
 * named by its alias, and the rest of the app reads it back through the getters.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A prop or car the user owns (PropertyResult list).
 */
@XStreamAlias("prop")
public class Prop implements Serializable {
	/**
	 * A fixed id keeps serialized props readable as long as the field types stay compatible.
	 */
	private static final long serialVersionUID = 8842514861359412280L;

	/**
	 * Each alias equals its field name, so renaming a field still keeps the XML element name.
	 */
	@XStreamAlias("id")
	private String id;
	@XStreamAlias("name")
	private String name;
	@XStreamAlias("image")
	private String image;
	/**
	 * The validity is kept as received, as text, and nothing here parses it.
	 */
	@XStreamAlias("validity")
	private String validity;
	@XStreamAlias("propType")
	private String propType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}
}
