/*
 * Describes one song element: id, name, singer, vuid and creation time, bound by XStream aliases.
 * Instances are the entries of the list held by SongResult.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("song")
public class Song implements Serializable {
	private static final long serialVersionUID = 3478368041413884011L;
	/**
	 * createTime is kept as the raw string from the XML, with no date parsing.
	 */
	@XStreamAlias("createTime")
	private String createTime;
	@XStreamAlias("id")
	private String id;
	@XStreamAlias("songName")
	private String songName;
	@XStreamAlias("songSinger")
	private String songSinger;
	@XStreamAlias("vuid")
	private String vuid;

	/**
	 * Static accessor that returns the serialization version constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getSongName() {
		return songName;
	}

	public String getSongSinger() {
		return songSinger;
	}

	public String getVuid() {
		return vuid;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setSongSinger(String songSinger) {
		this.songSinger = songSinger;
	}

	public void setVuid(String vuid) {
		this.vuid = vuid;
	}

}
