/*
 * Holds a result element with a result code, error text and one shareObj child, each bound through
 * an XStream alias and reached through plain accessors.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class ShareObjResult implements Serializable {
	private static final long serialVersionUID = 2411387527223264408L;
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("resultCode")
	private String resultCode;
	/**
	 * Stays null when the response carries no shareObj element.
	 */
	@XStreamAlias("shareObj")
	private ShareObj shareObj;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getResultCode() {
		return resultCode;
	}

	public ShareObj getShareObj() {
		return shareObj;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setShareObj(ShareObj shareObj) {
		this.shareObj = shareObj;
	}

}
