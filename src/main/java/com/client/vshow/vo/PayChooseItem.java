/*
 * A plain serializable bean for one recharge item. Every value, price included, is kept as text.
 * It has no XStream aliases, unlike the other value types here.
 */
package com.client.vshow.vo;

import java.io.Serializable;

/**
 * One recharge item of the goods query.
 */
public class PayChooseItem implements Serializable {
	/**
	 * A fixed id keeps serialized items readable across builds as long as the field types stay
	 * compatible.
	 */
	private static final long serialVersionUID = 3741603982383516983L;

	private String appId;
	private String channel;
	private String code;
	private String country;
	private String id;
	private String name;
	/**
	 * Text, not a number: any sum or comparison must parse it first.
	 */
	private String price;
	private String status;
	private String type;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCountry(String country) {
		this.country = country;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}
}
