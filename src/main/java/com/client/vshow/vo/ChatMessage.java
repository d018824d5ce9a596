/*
 * Holds one chat or room event, keyed by an int message type drawn from the MSG_ constants, with
 * user and chatting-user fields, text formatting, and gift, car, song and upgrade details. All
 * fields are plain values set through setters; three getters do more than return a field:
 * getChattingName turns null into an empty string and keeps it, getNumber falls back to "1", and
 * getVlevel parses its stored string into an int. The class carries no XStream annotations.
 */
package com.client.vshow.vo;

import com.client.vshow.util.StringUtils;

import java.io.Serializable;

/**
 * 保存聊天、消息的实体
 */
public class ChatMessage implements Serializable {
	/**
	 * Message-type codes for msgType; the values are not contiguous and 8 and 9 are unused here,
	 * so a new code must not collide with any listed value.
	 */
	public final static int MSG_CANCEL_ADMIN = 11;
	public final static int MSG_CHAT = 0;// 聊天
	public final static int MSG_COMING_ROOM = 1;// 进入房间
	public final static int MSG_GIFT = 3;// 礼物
	public final static int MSG_HEART = 4;// 心跳
	public final static int MSG_KICKED_OUT = 14;
	public final static int MSG_LEFT_ROOM = 2;// 离开房间
	public final static int MSG_PROMOTED_ADMIN = 10;
	public final static int MSG_SLOGAN = 7;// 公告
	public final static int MSG_SONG = 5;
	public final static int MSG_BAN= 12;//封账号
	public final static int MSG_UNBAN = 13;//解封
	public final static int MSG_UPGRADE = 6;// 升级
	private static final long serialVersionUID = 6787042631125971983L;

	private String actionType;

	private String bold;
	private String carLogo;
	private String carName;
	private String carUrl;
	private String chattingName;
	private String chattingUserID;
	private String color;
	private String complete;
	private String fontSize;
	private String giftName;
	private String giftUrl;
	private String giftid;
	/**
	 * Holds one of the MSG_ codes; as an int it defaults to 0, which equals MSG_CHAT when never
	 * set.
	 */
	private int msgType;
	private String msgdata;

	/**
	 * Stored as given; getNumber supplies the default when it is blank.
	 */
	private String number;
	private int rank;
	private String resultCode;
	private String sex;
	private String songName;
	private String songStatus;
	private long time;
	private String txtFormat;

	private String underline;
	private Upgrade upgrade;
	private String userID;
	private String userName;
	private String vgroupicon;
	/**
	 * Kept as the string received and converted only when read through getVlevel.
	 */
	private String vlevel;

	public String getActionType() {
		return actionType;
	}

	public String getBold() {
		return bold;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public String getCarName() {
		return carName;
	}

	public String getCarUrl() {
		return carUrl;
	}

	/**
	 * Replaces a null name with the empty string and stores it, so the first call changes state,
	 * and later calls, and callers appending to the name, never see null.
	 */
	public String getChattingName() {
		if (chattingName == null)
			chattingName = "";
		return chattingName;
	}

	public String getChattingUserID() {
		return chattingUserID;
	}

	public String getColor() {
		return color;
	}

	public String getComplete() {
		return complete;
	}

	public String getFontSize() {
		return fontSize;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGiftUrl() {
		return giftUrl;
	}

	public String getGiftid() {
		return giftid;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getMsgdata() {
		return msgdata;
	}

	/**
	 * When StringUtils.isBlank reports the stored value blank it returns "1", so a message with no
	 * count reads as one item; a stored "3" returns "3".
	 */
	public String getNumber() {
		return !StringUtils.isBlank(number) ? number : "1";
	}

	public int getRank() {
		return rank;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getSex() {
		return sex;
	}

	public String getSongName() {
		return songName;
	}

	public String getSongStatus() {
		return songStatus;
	}

	public long getTime() {
		return time;
	}

	public String getTxtFormat() {
		return txtFormat;
	}

	public String getUnderline() {
		return underline;
	}

	public Upgrade getUpgrade() {
		return upgrade;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public String getVgroupicon() {
		return vgroupicon;
	}

	/**
	 * Parses the stored string with Integer.parseInt and swallows any failure, so "5" gives 5
	 * while null, "" or "abc" give 0; a level of 0 therefore cannot be told apart from a missing
	 * or bad value.
	 */
	public int getVlevel() {
		int i = 0;
		try {
			i = Integer.parseInt(vlevel);
		} catch (Exception e) {

		}
		return i;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setBold(String bold) {
		this.bold = bold;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCarUrl(String carUrl) {
		this.carUrl = carUrl;
	}

	public void setChattingName(String chattingName) {
		this.chattingName = chattingName;
	}

	public void setChattingUserID(String chattingUserID) {
		this.chattingUserID = chattingUserID;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setMsgdata(String msgdata) {
		this.msgdata = msgdata;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setSongStatus(String songStatus) {
		this.songStatus = songStatus;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTxtFormat(String txtFormat) {
		this.txtFormat = txtFormat;
	}

	public void setUnderline(String underline) {
		this.underline = underline;
	}

	public void setUpgrade(Upgrade upgrade) {
		this.upgrade = upgrade;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVgroupicon(String vgroupicon) {
		this.vgroupicon = vgroupicon;
	}

	/**
	 * Takes a string while getVlevel returns an int, so the stored text is only checked when read.
	 */
	public void setVlevel(String vlevel) {
		this.vlevel = vlevel;
	}

}
