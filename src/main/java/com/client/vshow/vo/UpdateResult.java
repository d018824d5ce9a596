/*
 * Holds a result element for an update check: a result code, error text, a newVersion string and a
 * nested UpdateInfo, all bound by XStream aliases.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class UpdateResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The version element maps to UpdateInfo, whose own class alias is also version. getUpdateInfo
	 * and setUpdateInfo reach the field under another name, and it is null when the element is
	 * absent.
	 */
	@XStreamAlias("version")
	private UpdateInfo version;
	@XStreamAlias("newVersion")
	private String newVersion;
	@XStreamAlias("resultCode")
	private String resultCode;

	@XStreamAlias("errorDescription")
	String errorDescription;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getResultCode() {
		return resultCode;
	}

	public UpdateInfo getUpdateInfo() {
		return version;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setResultCode(String resultcode) {
		this.resultCode = resultcode;
	}

	public void setUpdateInfo(UpdateInfo version) {
		this.version = version;
	}

}
