/*
 * Plain serializable holder for one entry of a ThirdGiftResult list. It keeps a user's uid, name,
 * avatar and level fields, an activity id, a set of card fields and three extension parameters.
 * Every field is a String, and every accessor only reads or writes its field, with no checks,
 * defaults or conversions. Unlike the result types around it, the class has no XStream alias.
 */
package com.client.vshow.vo;

import java.io.Serializable;

public class ThirdGift implements Serializable {
	private static final long serialVersionUID = -5260743000711776931L;
	private String avatar;
	private String activityId;
	/**
	 * The card fields, price and period included, are kept as text, so numeric or date handling
	 * falls to the caller; each is null until set.
	 */
	private String cardId;
	private String cardPeriod;
	private String cardPrice;
	private String cardRemark;
	private String cardStatus;
	/**
	 * Three extension slots whose meaning this class does not fix; they are carried through
	 * unchanged.
	 */
	private String extendParam1;
	private String extendParam2;
	private String extendParam3;
	/**
	 * uid and username are stored separately, with no fallback between them of the kind
	 * SongRecord.getNick has.
	 */
	private String uid;
	private String useTime;
	private String username;
	private String vgroupicon;
	private String vlevel;

	public String getActivityId() {
		return activityId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardPeriod() {
		return cardPeriod;
	}

	public String getCardPrice() {
		return cardPrice;
	}

	public String getCardRemark() {
		return cardRemark;
	}

	public String getCardStatus() {
		return cardStatus;
	}

	public String getExtendParam1() {
		return extendParam1;
	}

	public String getExtendParam2() {
		return extendParam2;
	}

	public String getExtendParam3() {
		return extendParam3;
	}

	public String getUid() {
		return uid;
	}

	public String getUseTime() {
		return useTime;
	}

	public String getUsername() {
		return username;
	}

	public String getVgroupicon() {
		return vgroupicon;
	}

	public String getVlevel() {
		return vlevel;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardPeriod(String cardPeriod) {
		this.cardPeriod = cardPeriod;
	}

	public void setCardPrice(String cardPrice) {
		this.cardPrice = cardPrice;
	}

	public void setCardRemark(String cardRemark) {
		this.cardRemark = cardRemark;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setExtendParam1(String extendParam1) {
		this.extendParam1 = extendParam1;
	}

	public void setExtendParam2(String extendParam2) {
		this.extendParam2 = extendParam2;
	}

	public void setExtendParam3(String extendParam3) {
		this.extendParam3 = extendParam3;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVgroupicon(String vgroupicon) {
		this.vgroupicon = vgroupicon;
	}

	public void setVlevel(String vlevel) {
		this.vlevel = vlevel;
	}
}
