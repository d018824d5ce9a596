/*
 * Describes one songRecord element: ids, nick, song name, status, and request and result times.
 * Most fields are bound by XStream aliases. resultCode and errorDescription have no alias, so
 * XStream names their elements after the fields. getNick falls back to uid when nick is null, and
 * toMap copies the raw fields into a map. UpdateSong builds a chat message from a record through
 * these getters.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@XStreamAlias("songRecord")
public class SongRecord implements Serializable {
	private static final long serialVersionUID = 4460109412496500671L;
	@XStreamAlias("id")
	private String id;
	@XStreamAlias("nick")
	private String nick;
	@XStreamAlias("requestTime")
	private String requestTime;
	@XStreamAlias("resultTime")
	private String resultTime;
	@XStreamAlias("songName")
	private String songName;
	@XStreamAlias("status")
	private String status;
	@XStreamAlias("uid")
	private String uid;
	@XStreamAlias("vuid")
	private String vuid;
	private String resultCode;
	String errorDescription;

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getId() {
		return id;
	}

	/**
	 * A null nick falls back to uid, so nick null with uid "42" gives "42"; an empty nick is
	 * returned as it is.
	 */
	public String getNick() {
		return nick == null ? uid : nick;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultTime() {
		return resultTime;
	}

	public String getSongName() {
		return songName;
	}

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public String getVuid() {
		return vuid;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultTime(String resultTime) {
		this.resultTime = resultTime;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVuid(String vuid) {
		this.vuid = vuid;
	}

	/**
	 * Reads the fields directly, so nick may be null here even where getNick would return uid.
	 * Seven keys are filled; resultTime, resultCode and errorDescription are left out.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("id", id);
		m.put("status", status);
		m.put("vuid", vuid);
		m.put("uid", uid);
		m.put("nick", nick);
		m.put("songName", songName);
		m.put("requestTime", requestTime);
		return m;
	}

}
