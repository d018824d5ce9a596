/*
 * Maps one room element of an XStream room list into String fields, one per XML child, with
 * getters and setters that pass values through unchanged except getNickName. Every value,
 * including counts, status flags and weights, stays a String, so callers parse numbers themselves.
 * getNickName reads nickName and userName together, so setting either one can change what it
 * returns.
 */
package com.client.vshow.vo;

import com.client.vshow.util.StringUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * room列表的entry
 */
@XStreamAlias("room")
public class RankInfo implements Serializable {

	private static final long serialVersionUID = 43761242365875985L;

	@XStreamAlias("announcement")
	private String announcement;
	@XStreamAlias("announcementLink")
	private String announcementLink;
	@XStreamAlias("avatar")
	private String avatar;
	/**
	 * The XML name categroyid maps to the field categroyID; renaming the field keeps parsing
	 * intact only while the alias keeps the XML spelling.
	 */
	@XStreamAlias("categroyid")
	private String categroyID;
	/**
	 * countnum and onlienum arrive as text; any arithmetic needs parsing and must handle null when
	 * XStream finds no such element.
	 */
	@XStreamAlias("countnum")
	private String countnum;
	@XStreamAlias("livestatus")
	private String livestatus;
	/**
	 * May be blank in the XML; getNickName then substitutes userName.
	 */
	@XStreamAlias("nickName")
	private String nickName;
	@XStreamAlias("onlienum")
	private String onlienum;
	@XStreamAlias("password")
	private String password;
	/**
	 * The XML name pchatmsglink differs in case from the field pchatmsgLink, so this alias is what
	 * binds them.
	 */
	@XStreamAlias("pchatmsglink")
	private String pchatmsgLink;
	@XStreamAlias("posterimg")
	private String posterimg;
	@XStreamAlias("property")
	private String property;
	@XStreamAlias("pubchatstatus")
	private String pubchatstatus;
	@XStreamAlias("pubchatswitch")
	private String pubchatswitch;
	@XStreamAlias("recommend")
	private String recommend;
	@XStreamAlias("robot")
	private String robot;
	@XStreamAlias("roomid")
	private String roomid;
	@XStreamAlias("roomsignature")
	private String roomsignature;
	@XStreamAlias("roomtitle")
	private String roomtitle;
	@XStreamAlias("serverip")
	private String serverip;
	@XStreamAlias("songstatus")
	private String songstatus;
	@XStreamAlias("status")
	private String status;
	@XStreamAlias("timeline")
	private String timeline;
	@XStreamAlias("uid")
	private String uid;
	/**
	 * Besides its own getter, userName serves as the display fallback for getNickName.
	 */
	@XStreamAlias("userName")
	private String userName;
	@XStreamAlias("useraccessinfo")
	private String useraccessinfo;
	@XStreamAlias("vxrBgurl")
	private String vxrBgurl;
	@XStreamAlias("vxrLeaveMessage")
	private String vxrLeaveMessage;
	@XStreamAlias("vxrWeight")
	private String vxrWeight;
	@XStreamAlias("zgroupicon")
	private String zgroupicon;
	/**
	 * Each alias must match its XML child name exactly, case included; an element with no matching
	 * alias fails the read unless the XStream instance is set to ignore unknown elements.
	 */
	@XStreamAlias("zlevel")
	private String zlevel;

	public String getAnnouncement() {
		return announcement;
	}

	public String getAnnouncementLink() {
		return announcementLink;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCategroyID() {
		return categroyID;
	}

	public String getCountnum() {
		return countnum;
	}

	public String getLivestatus() {
		return livestatus;
	}

	public String getNickName() {
		// Returns nickName when StringUtils.isBlank does not report it blank, otherwise userName
		// with no further check, so the result can be whatever userName holds, including null.
		return StringUtils.isBlank(nickName) ? userName : nickName;
	}

	public String getOnlienum() {
		return onlienum;
	}

	public String getPassword() {
		return password;
	}

	public String getPchatmsgLink() {
		return pchatmsgLink;
	}

	public String getPosterimg() {
		return posterimg;
	}

	public String getProperty() {
		return property;
	}

	public String getPubchatstatus() {
		return pubchatstatus;
	}

	public String getPubchatswitch() {
		return pubchatswitch;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getRobot() {
		return robot;
	}

	public String getRoomid() {
		return roomid;
	}

	public String getRoomsignature() {
		return roomsignature;
	}

	public String getRoomtitle() {
		return roomtitle;
	}

	public String getServerip() {
		return serverip;
	}

	public String getSongstatus() {
		return songstatus;
	}

	public String getStatus() {
		return status;
	}

	public String getTimeline() {
		return timeline;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getUseraccessinfo() {
		return useraccessinfo;
	}

	public String getVxrBgurl() {
		return vxrBgurl;
	}

	public String getVxrLeaveMessage() {
		return vxrLeaveMessage;
	}

	/**
	 * Returned as raw text; comparing weights as Strings puts "10" before "9", so parse before
	 * sorting.
	 */
	public String getVxrWeight() {
		return vxrWeight;
	}

	public String getZgroupicon() {
		return zgroupicon;
	}

	public String getZlevel() {
		return zlevel;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public void setAnnouncementLink(String announcementLink) {
		this.announcementLink = announcementLink;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCategroyID(String categroyID) {
		this.categroyID = categroyID;
	}

	public void setCountnum(String countnum) {
		this.countnum = countnum;
	}

	public void setLivestatus(String livestatus) {
		this.livestatus = livestatus;
	}

	/**
	 * Stores the raw value; XStream writes this field as is, while getNickName may show userName
	 * in its place.
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnlienum(String onlienum) {
		this.onlienum = onlienum;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPchatmsgLink(String pchatmsgLink) {
		this.pchatmsgLink = pchatmsgLink;
	}

	public void setPosterimg(String posterimg) {
		this.posterimg = posterimg;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setPubchatstatus(String pubchatstatus) {
		this.pubchatstatus = pubchatstatus;
	}

	public void setPubchatswitch(String pubchatswitch) {
		this.pubchatswitch = pubchatswitch;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setRobot(String robot) {
		this.robot = robot;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public void setRoomsignature(String roomsignature) {
		this.roomsignature = roomsignature;
	}

	public void setRoomtitle(String roomtitle) {
		this.roomtitle = roomtitle;
	}

	public void setServerip(String serverip) {
		this.serverip = serverip;
	}

	public void setSongstatus(String songstatus) {
		this.songstatus = songstatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTimeline(String timeline) {
		this.timeline = timeline;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Changing userName also changes what getNickName returns whenever nickName is blank.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUseraccessinfo(String useraccessinfo) {
		this.useraccessinfo = useraccessinfo;
	}

	public void setVxrBgurl(String vxrBgurl) {
		this.vxrBgurl = vxrBgurl;
	}

	public void setVxrLeaveMessage(String vxrLeaveMessage) {
		this.vxrLeaveMessage = vxrLeaveMessage;
	}

	public void setVxrWeight(String vxrWeight) {
		this.vxrWeight = vxrWeight;
	}

	public void setZgroupicon(String zgroupicon) {
		this.zgroupicon = zgroupicon;
	}

	/**
	 * Like every setter here, it stores the value as given, with no parsing or validation.
	 */
	public void setZlevel(String zlevel) {
		this.zlevel = zlevel;
	}

}
