/*
 * Describes one gift card as delivered in a giftCard element. Every value, including ids, counts
 * and days, is kept as text and returned unchanged. No accessor parses, checks or converts
 * anything, so callers turn values into numbers themselves.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("giftCard")
public class GiftCard implements Serializable {

	private static final long serialVersionUID = 7095003581767301541L;

	/**
	 * Fields without an alias, from here through carName, are matched by XStream on their own
	 * names, so renaming them changes which element fills them. Aliased fields keep working after
	 * a rename as long as the alias stays.
	 */
	private String batchId;
	private String carDays;
	private String carId;
	private String carName;

	/**
	 * Alias and field name are the same for each aliased field here, so the alias only guards
	 * against a later field rename.
	 */
	@XStreamAlias("cardId")
	private String cardId;

	@XStreamAlias("cardStatus")
	private String cardStatus;

	@XStreamAlias("channelId")
	private String channelId;

	@XStreamAlias("createTime")
	private String createTime;

	@XStreamAlias("giftId")
	private String giftId;

	@XStreamAlias("giftType")
	private String giftType;

	/**
	 * This group, up to uid, has no alias and maps by field name.
	 */
	private String heartNum;
	private String id;
	private String name;
	private String page;
	private String remark;
	private String uid;

	@XStreamAlias("useStatus")
	private String useStatus;
	
	/**
	 * From useTime to vipName the fields are again unaliased and map by field name.
	 */
	private String useTime;
	private String validPeriod;
	private String vipDays;
	private String vipId;
	private String vipName;

	public String getBatchId() {
		return batchId;
	}

	public String getCarDays() {
		return carDays;
	}

	public String getCarId() {
		return carId;
	}

	public String getCarName() {
		return carName;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardStatus() {
		return cardStatus;
	}

	public String getChannelId() {
		return channelId;
	}

	/**
	 * Returned exactly as delivered, unlike Family's getter, which reformats its own creation time
	 * on read.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public String getGiftId() {
		return giftId;
	}

	public String getGiftType() {
		return giftType;
	}

	public String getHeartNum() {
		return heartNum;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPage() {
		return page;
	}

	public String getRemark() {
		return remark;
	}

	public String getUid() {
		return uid;
	}

	public String getUseStatus() {
		return useStatus;
	}

	public String getUseTime() {
		return useTime;
	}

	public String getValidPeriod() {
		return validPeriod;
	}

	public String getVipDays() {
		return vipDays;
	}

	public String getVipId() {
		return vipId;
	}

	public String getVipName() {
		return vipName;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setCarDays(String carDays) {
		this.carDays = carDays;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public void setHeartNum(String heartNum) {
		this.heartNum = heartNum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}

	public void setVipDays(String vipDays) {
		this.vipDays = vipDays;
	}

	public void setVipId(String vipId) {
		this.vipId = vipId;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

}
