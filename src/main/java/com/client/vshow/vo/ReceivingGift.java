/*
 * Holds the message the server pushes when a gift is sent: the giver, the receiving host, gift
 * details, the noble level, and nested live-info and upgrade data. toChatMessage flattens the
 * giver, receiver and gift fields into a ChatMessage that is always typed MSG_GIFT, whatever
 * actionType holds. Every value, counts and prices included, stays a string, so any arithmetic
 * needs parsing by the caller.
 */
package com.client.vshow.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 收到礼物后服务器会推一条消息到客户端
 * 
 */
public class ReceivingGift implements Serializable {

	private static final long serialVersionUID = -5454107884579280544L;
	
	private String actionType;
	private String chatting; //	被送礼的主播的昵称
	private String chattingUserID; //	被送礼的主播的id
	private String cid;
	private String complete;
	private String giftid; //	礼物的id
	private String giftname; //	礼物的名称
	/**
	 * Kept as text; toChatMessage passes it unchanged to setNumber, so a value such as "10" is
	 * neither checked nor parsed here.
	 */
	private String giftnumber; //	礼物的数量
	private String giftpicact;
	private String giftprice; //	礼物的价格
	private String gifttop;
	private HostLiveInfo hostLiveInfo;
	private String name; //	送礼人的昵称
	/**
	 * Only this list image, not picPhone, becomes the ChatMessage gift URL.
	 */
	private String pic; //	送出的礼物在列表中的图片地址
	private String picPhone; //	手机上送出的礼物在列表中的图片地址
	private String resultCode;
	private String richgifturl; //	礼物动画url
	private String shape;
	/**
	 * The list of Upgrade entries as received; the getter returns this same list or null, with no
	 * empty fallback.
	 */
	private List<Upgrade> upgradeArray;
	private String userID; //	送礼者的id
	private UserLiveInfo userLiveInfo;
	private String vgroupicon; //	贵族等级小图标url
	private String vlevel; //	贵族等级
	
	public String getActionType() {
		return actionType;
	}

	public String getChatting() {
		return chatting;
	}

	public String getChattingUserID() {
		return chattingUserID;
	}

	public String getCid() {
		return cid;
	}

	public String getComplete() {
		return complete;
	}

	public String getGiftid() {
		return giftid;
	}

	public String getGiftname() {
		return giftname;
	}

	public String getGiftnumber() {
		return giftnumber;
	}

	public String getGiftpicact() {
		return giftpicact;
	}

	public String getGiftprice() {
		return giftprice;
	}

	public String getGifttop() {
		return gifttop;
	}

	public HostLiveInfo getHostLiveInfo() {
		return hostLiveInfo;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getPicPhone() {
		return picPhone;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getRichgifturl() {
		return richgifturl;
	}

	public String getShape() {
		return shape;
	}

	public List<Upgrade> getUpgradeArray() {
		return upgradeArray;
	}

	public String getUserID() {
		return userID;
	}

	public UserLiveInfo getUserLiveInfo() {
		return userLiveInfo;
	}

	public String getVgroupicon() {
		return vgroupicon;
	}

	public String getVlevel() {
		return vlevel;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setChatting(String chatting) {
		this.chatting = chatting;
	}

	public void setChattingUserID(String chattingUserID) {
		this.chattingUserID = chattingUserID;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public void setGiftnumber(String giftnumber) {
		this.giftnumber = giftnumber;
	}

	public void setGiftpicact(String giftpicact) {
		this.giftpicact = giftpicact;
	}

	public void setGiftprice(String giftprice) {
		this.giftprice = giftprice;
	}

	public void setGifttop(String gifttop) {
		this.gifttop = gifttop;
	}

	public void setHostLiveInfo(HostLiveInfo hostLiveInfo) {
		this.hostLiveInfo = hostLiveInfo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPicPhone(String picPhone) {
		this.picPhone = picPhone;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setRichgifturl(String richgifturl) {
		this.richgifturl = richgifturl;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public void setUpgradeArray(List<Upgrade> upgradeArray) {
		this.upgradeArray = upgradeArray;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserLiveInfo(UserLiveInfo userLiveInfo) {
		this.userLiveInfo = userLiveInfo;
	}

	public void setVgroupicon(String vgroupicon) {
		this.vgroupicon = vgroupicon;
	}

	public void setVlevel(String vlevel) {
		this.vlevel = vlevel;
	}
	
	/**
	 * Builds a new ChatMessage on each call: type MSG_GIFT, time from the current clock, then the
	 * identity, gift and noble-level fields copied as plain references.
	 */
	public ChatMessage toChatMessage()
	{
		ChatMessage chatMessage = new ChatMessage();
		// Set first; the type does not depend on actionType, unlike the admin and kick-out
		// conversions.
		chatMessage.setMsgType(ChatMessage.MSG_GIFT);
		chatMessage.setActionType(this.actionType);
		chatMessage.setTime(System.currentTimeMillis());
		// userID and name describe the giver; chattingUserID and chatting describe the host who
		// received the gift.
		chatMessage.setUserID(this.userID);
		chatMessage.setUserName(this.name);
		chatMessage.setChattingUserID(this.chattingUserID);
		chatMessage.setChattingName(this.chatting);
		
		
		// Gift fields are renamed on the way: giftname to giftName, giftnumber to number, pic to
		// giftUrl. For example, a gift count of 10 arrives as number "10".
		chatMessage.setGiftid(this.giftid);
		chatMessage.setGiftName(this.giftname);
		chatMessage.setNumber(this.giftnumber);
		chatMessage.setGiftUrl(this.pic);
		chatMessage.setVlevel(this.vlevel);
		chatMessage.setVgroupicon(this.vgroupicon);
		// complete is passed on unchanged as text.
		chatMessage.setComplete(this.complete);
		
		return chatMessage;
	}
	
}
