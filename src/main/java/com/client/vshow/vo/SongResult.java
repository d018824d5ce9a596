/*
 * Holds a result element with a result code, error text and a list of Song entries, bound by
 * XStream aliases and exposed through plain accessors.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class SongResult implements Serializable {
	private static final long serialVersionUID = 2411387527223264408L;
	@XStreamAlias("resultCode")
	private String resultCode;
	/**
	 * The collection is not implicit, so the songs sit inside a list element; getSongs and
	 * setSongs reach this field under another name.
	 */
	@XStreamAlias("list")
	List<Song> list;
	@XStreamAlias("errorDescription")
	String errorDescription;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getResultCode() {
		return resultCode;
	}

	public List<Song> getSongs() {
		return list;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSongs(List<Song> list) {
		this.list = list;
	}

}
