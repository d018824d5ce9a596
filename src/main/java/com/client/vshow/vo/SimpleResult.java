/*
 * Holds the smallest form of a result element: a result code, error text and a curHeart value. All
 * three are strings bound by XStream aliases, with plain getters and setters.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class SimpleResult implements Serializable {

	private static final long serialVersionUID = 2411387527223264401L;
	/**
	 * curHeart stays text, so any numeric use means parsing it first; it is null when the element
	 * is absent.
	 */
	@XStreamAlias("curHeart")
	private String curHeart;
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("resultCode")
	private String resultCode;

	public String getCurHeart() {
		return curHeart;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setCurHeart(String curHeart) {
		this.curHeart = curHeart;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
