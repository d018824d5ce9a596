/*
 * Wraps a gift card list reply: a result element with a resultCode, an errorDescription and a list
 * element of giftCard entries.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class GiftCardResult implements Serializable {

	private static final long serialVersionUID = 5052777713367640929L;

	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("list")
	private List<GiftCard> list;
	@XStreamAlias("resultCode")
	private String resultCode;

	public String getErrorDescription() {
		return errorDescription;
	}

	/**
	 * Exposed as getGiftCards and setGiftCards, while the field and its element are both named
	 * list.
	 */
	public List<GiftCard> getGiftCards() {
		return list;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setGiftCards(List<GiftCard> list) {
		this.list = list;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
