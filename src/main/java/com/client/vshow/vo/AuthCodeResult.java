/*
 * Carries the reply to an auth-code request, mapped by XStream from a <result> element: a result
 * code, an error description, the code and a key.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class AuthCodeResult implements Serializable {

	private static final long serialVersionUID = 241137527223264423L;


	@XStreamAlias("resultCode")
	private String resultCode;

	/**
	 * Package-private rather than private, so other classes in this package can read it directly
	 * as well as through the getter.
	 */
	@XStreamAlias("errorDescription")
	String errorDescription;
	
	/**
	 * authCode and authKey have no alias, so XStream matches them by field name.
	 */
	private String authCode;
	
	private String authKey;

	public String getAuthCode() {
		return authCode;
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
