/*
 * Carries a song update: action type, price, the affected SongRecord, live info for host and user,
 * and a list of level upgrades. toChatMessage turns it into a song chat message built from the
 * record's fields.
 */
package com.client.vshow.vo;

import java.io.Serializable;
import java.util.List;

public class UpdateSong implements Serializable {
	private static final long serialVersionUID = -1073632480370275442L;
	private String actionType;
	private HostLiveInfo hostLiveInfo;
	private String resultCode;
	/**
	 * songPrice is kept as text and is not copied into the chat message.
	 */
	private String songPrice;
	private SongRecord songRecord;
	private List<Upgrade> upgradeArray;
	private UserLiveInfo userLiveInfo;

	public String getActionType() {
		return actionType;
	}

	public HostLiveInfo getHostLiveInfo() {
		return hostLiveInfo;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getSongPrice() {
		return songPrice;
	}

	public SongRecord getSongRecord() {
		return songRecord;
	}

	public List<Upgrade> getUpgradeArray() {
		return upgradeArray;
	}

	public UserLiveInfo getUserLiveInfo() {
		return userLiveInfo;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setHostLiveInfo(HostLiveInfo hostLiveInfo) {
		this.hostLiveInfo = hostLiveInfo;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSongPrice(String songPrice) {
		this.songPrice = songPrice;
	}

	public void setSongRecord(SongRecord songRecord) {
		this.songRecord = songRecord;
	}

	public void setUpgradeArray(List<Upgrade> upgradeArray) {
		this.upgradeArray = upgradeArray;
	}

	public void setUserLiveInfo(UserLiveInfo userLiveInfo) {
		this.userLiveInfo = userLiveInfo;
	}

	/**
	 * songRecord must be set before this is called, since every record read dereferences it. The
	 * sender is the record's uid, and the name comes from getNick, so it falls back to uid. The
	 * chatting user is the record's vuid. The time is taken now rather than from requestTime, and
	 * the number is fixed at "1".
	 */
	public ChatMessage toChatMessage() {
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setMsgType(ChatMessage.MSG_SONG);
		chatMessage.setActionType(actionType);
		chatMessage.setTime(System.currentTimeMillis());
		chatMessage.setUserID(songRecord.getUid());
		chatMessage.setUserName(songRecord.getNick());
		chatMessage.setChattingUserID(songRecord.getVuid());
		chatMessage.setNumber("1");
		
		chatMessage.setSongName(songRecord.getSongName());
		chatMessage.setSongStatus(songRecord.getStatus());
		
		return chatMessage;
	};
}
