/*
 * Wraps a family list reply: a result element carrying a resultCode, an errorDescription and a
 * list element of family entries.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class FamilyResult implements Serializable {

	private static final long serialVersionUID = 2411387527223264401L;
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("list")
	private List<Family> list;
	@XStreamAlias("resultCode")
	private String resultCode;

	
	public String getErrorDescription() {
		return errorDescription;
	}

	
	/**
	 * Returns the list element's families; the accessor pair is named getFamilys and setFamilys,
	 * while the field and element are named list.
	 */
	public List<Family> getFamilys() {
		return list;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setFamilys(List<Family> familys) {
		this.list = familys;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
