/*
 * Maps one data element: cid, name and top are read as attributes of the element, and its item
 * children become the list of GiftItem.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("data")
public class GiftData implements Serializable {

	private static final long serialVersionUID = 4231817474728666945L;

	/**
	 * Implicit means item elements sit directly inside data, with no wrapper element around them.
	 */
	@XStreamImplicit(itemFieldName="item")
	List<GiftItem> giftList;

	@XStreamAsAttribute
	String cid;
	@XStreamAsAttribute
	String name;
	@XStreamAsAttribute
	String top;

	public GiftData() {
		
	}
	
	/**
	 * Sets only the three attributes; the item list stays null until setItems is called.
	 */
	public GiftData(String cid, String name, String top) {
		this.cid = cid;
		this.name = name;
		this.top = top;
	}

	public String getCid() {
		return cid;
	}

	public List<GiftItem> getItems() {
		return giftList;
	}

	public String getName() {
		return name;
	}

	public String getTop() {
		return top;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setItems(List<GiftItem> giftList) {
		this.giftList = giftList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTop(String top) {
		this.top = top;
	}
}
