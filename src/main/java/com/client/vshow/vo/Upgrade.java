/*
 * Describes one upgrade element: a user's id, type and name, with the old and new level and their
 * logos. All fields are strings bound by XStream aliases. SeatResult and UpdateSong hold lists of
 * these, and the accessors only read or write fields.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("upgrade")
public class Upgrade implements Serializable {
	private static final long serialVersionUID = 3478368041413884013L;
	@XStreamAlias("name")
	private String name;
	/**
	 * Levels are kept as text, so comparing old and new levels means parsing them first.
	 */
	@XStreamAlias("newLevel")
	private String newLevel;
	@XStreamAlias("newLevelLogo")
	private String newLevelLogo;
	@XStreamAlias("oldLevel")
	private String oldLevel;
	@XStreamAlias("oldLevelLogo")
	private String oldLevelLogo;
	@XStreamAlias("userId")
	private String userId;
	@XStreamAlias("userType")
	private String userType;

	/**
	 * Static accessor that returns the serialization version constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getName() {
		return name;
	}

	public String getNewLevel() {
		return newLevel;
	}

	public String getNewLevelLogo() {
		return newLevelLogo;
	}

	public String getOldLevel() {
		return oldLevel;
	}

	public String getOldLevelLogo() {
		return oldLevelLogo;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewLevel(String newLevel) {
		this.newLevel = newLevel;
	}

	public void setNewLevelLogo(String newLevelLogo) {
		this.newLevelLogo = newLevelLogo;
	}

	public void setOldLevel(String oldLevel) {
		this.oldLevel = oldLevel;
	}

	public void setOldLevelLogo(String oldLevelLogo) {
		this.oldLevelLogo = oldLevelLogo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
