/*
 * Holds a result element with a result code, error text and a list of ThirdGift entries, bound by
 * XStream aliases.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class ThirdGiftResult implements Serializable {
	private static final long serialVersionUID = 5052777713367640920L;
	/**
	 * The collection is not implicit, so the entries sit inside a list element; getList returns
	 * null when that element is absent.
	 */
	@XStreamAlias("list")
	private List<ThirdGift> list;
	@XStreamAlias("resultCode")
	private String resultCode;
	@XStreamAlias("errorDescription")
	String errorDescription;

	public String getErrorDescription() {
		return errorDescription;
	}

	public List<ThirdGift> getList() {
		return list;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setList(List<ThirdGift> list) {
		this.list = list;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	};

}
