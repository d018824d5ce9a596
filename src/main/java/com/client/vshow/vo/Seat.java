/*
 * Maps a seat element (position, price, seat name, url and user id) and can flatten it into a
 * string map keyed by field name.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@XStreamAlias("seat")
public class Seat implements Serializable {
	private static final long serialVersionUID = -70221178081205154L;
	
	/**
	 * There is no alias, so XStream binds this under the field name nextPrice.
	 */
	private String nextPrice;
	@XStreamAlias("pos")
	private String pos;
	@XStreamAlias("price")
	private String price;
	@XStreamAlias("sitName")
	private String sitName;
	@XStreamAlias("url")
	private String url;
	@XStreamAlias("userID")
	private String userID;
	
	public String getNextPrice() {
		return nextPrice;
	}

	public String getPos() {
		return pos;
	}

	public String getPrice() {
		return price;
	}

	public String getSitName() {
		return sitName;
	}

	public String getUrl() {
		return url;
	}

	public String getUserID() {
		return userID;
	}

	public void setNextPrice(String nextPrice) {
		this.nextPrice = nextPrice;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSitName(String sitName) {
		this.sitName = sitName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	/**
	 * Returns a new HashMap on each call with the six fixed keys always present. Absent fields map
	 * to null values, which HashMap permits, so check values rather than containsKey. Iteration
	 * order is unspecified.
	 */
	public Map<String, String> toMap(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("pos", pos);
		map.put("price", price);
		map.put("nextPrice", nextPrice);
		map.put("url", url);
		map.put("userID", userID);
		map.put("sitName", sitName);
		return map;
	}
}
