/*
 * Holds a result element with a result code, error text and a list of SongRecord entries, all
 * bound by XStream aliases.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class SongRecordResult implements Serializable {
	private static final long serialVersionUID = 2411387527223264409L;

	@XStreamAlias("resultCode")
	private String resultCode;

	/**
	 * The collection is not implicit, so the records sit inside a list element. getSongRecords and
	 * setSongRecord reach this field under other names.
	 */
	@XStreamAlias("list")
	List<SongRecord> list;

	@XStreamAlias("errorDescription")
	String errorDescription;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getResultCode() {
		return resultCode;
	}

	public List<SongRecord> getSongRecords() {
		return list;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSongRecord(List<SongRecord> list) {
		this.list = list;
	}
}
