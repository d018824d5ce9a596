/*
 * Wraps a follow reply that carries only a resultCode and an errorDescription in a result element,
 * with no payload, so success or failure is read from the code alone.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class FollowResult implements Serializable {

	private static final long serialVersionUID = 6968142293309835014L;
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("resultCode")
	String resultCode;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
