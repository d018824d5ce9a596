package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 
 * Vip其他内容
 * 
 */
@XStreamAlias("vip")
public class Vip implements Serializable {
	/**
	 * Every limit below arrives as a String and stays one. Nothing here parses them, so a missing
	 * value is null and callers must convert it and guard against non-numeric text. User holds one
	 * of these in its vip field.
	 */
	private static final long serialVersionUID = 2411387527223264432L;
	//管理员每天踢人上限
	@XStreamAlias("kickNumPerday")
	public String kickNumPerday;
	//踢人最高等级
	@XStreamAlias("kickUserLevel")
	public String kickUserLevel;
	//发言间隔
	@XStreamAlias("msgInterval")
	public String msgInterval;
	//发言长度
	@XStreamAlias("msgMaxLength")
	public String msgMaxLength;
	//vip名称
	@XStreamAlias("title")
	public String title;

	/**
	 * @return the kickNumPerday
	 */
	public String getKickNumPerday() {
		return kickNumPerday;
	}

	
	/**
	 * @return the kickUserLevel
	 */
	public String getKickUserLevel() {
		return kickUserLevel;
	}

	
	/**
	 * @return the msgInterval
	 */
	public String getMsgInterval() {
		return msgInterval;
	}

	/**
	 * @return the msgMaxLength
	 */
	public String getMsgMaxLength() {
		return msgMaxLength;
	}
	/**
	 * @return the title
	 */
    public String getTitle() {
        return title;
    }

	/**
	 * @param kickNumPerday the kickNumPerday to set
	 */
	public void setKickNumPerday(String kickNumPerday) {
		this.kickNumPerday = kickNumPerday;
	}

	/**
	 * @param kickUserLevel the kickUserLevel to set
	 */
	public void setKickUserLevel(String kickUserLevel) {
		this.kickUserLevel = kickUserLevel;
	}

	/**
	 * @param msgInterval the msgInterval to set
	 */
	public void setMsgInterval(String msgInterval) {
		this.msgInterval = msgInterval;
	}

	/**
	 * @param msgMaxLength the msgMaxLength to set
	 */
	public void setMsgMaxLength(String msgMaxLength) {
		this.msgMaxLength = msgMaxLength;
	}
	/**
	 * @param title the title to set
	 */
    public void setTitle(String title) {
        this.title = title;
    }
}
