/*
 * Wraps a family-detail reply: a result element with a resultCode, an errorDescription and a
 * familyDetail child.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * Several reply classes in this package alias their root as result, so the root name alone does
 * not tell them apart.
 */
@XStreamAlias("result")
public class FamilyDetailResult  implements Serializable {

	private static final long serialVersionUID = 1L;
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("familyDetail")
	private FamilyDetail familyDetail;
	@XStreamAlias("resultCode")
	private String resultCode;
	
	
	
	public String getErrorDescription() {
		return errorDescription;
	}

	public FamilyDetail getFamilyDetail() {
		return familyDetail;
	}

	public String getResultCode() {
		return resultCode;
	}
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	public void setFamilyDetail(FamilyDetail familyDetail) {
		this.familyDetail = familyDetail;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	
	
	
	

}
