/*
 * Maps the result element of a song request reply: resultCode, an errorDescription text and a
 * nested songRecord, each read under the alias of the same name.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 点歌返回结果
 * 
 */
@XStreamAlias("result")
public class RequestSongResult implements Serializable {

	private static final long serialVersionUID = 2411387527223264409L;

	@XStreamAlias("errorDescription")
	String errorDescription;

	@XStreamAlias("resultCode")
	private String resultCode;

	/**
	 * Package-private like errorDescription, so same-package code can read it directly; it is null
	 * when the reply had no songRecord.
	 */
	@XStreamAlias("songRecord")
	SongRecord songRecord;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getResultCode() {
		return resultCode;
	}

	public SongRecord getSongRecord() {
		return songRecord;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSongRecord(SongRecord songRecord) {
		this.songRecord = songRecord;
	}

}
