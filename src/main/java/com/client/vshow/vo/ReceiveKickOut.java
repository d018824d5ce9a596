/*
 * Carries the server's feedback for muting, unmuting or kicking a user from a room, and converts
 * it into a ChatMessage whose type follows actionType.
 */
package com.client.vshow.vo;

import java.io.Serializable;

/**
 * 房间禁言、解除禁言、踢人时反馈过来的消息。
 * 
 */
public class ReceiveKickOut implements Serializable {
	private static final long serialVersionUID = -6125350641242354501L;
	
	private String actionType;
	private String adminId;
	private String adminName;
	private String resultCode;
	private String selectUserID;
	private String userName;

	public String getActionType() {
		return actionType;
	}

	public String getAdminId() {
		return adminId;
	}

	public String getAdminName() {
		return adminName;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getSelectUserID() {
		return selectUserID;
	}

	public String getUserName() {
		return userName;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSelectUserID(String selectUserID) {
		this.selectUserID = selectUserID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public ChatMessage toChatMessage(){
		ChatMessage chatMessage = new ChatMessage();
		// The time is stamped when this conversion runs; the notice carries no time of its own.
		chatMessage.setTime(System.currentTimeMillis());
		// Three exact roomProcessor values are matched with literal-first equals, so a null
		// actionType never throws; any other value leaves setMsgType uncalled. For example,
		// roomProcessor|kickOut gives MSG_KICKED_OUT.
		if ("roomProcessor|forbidSpeaking".equals(this.getActionType())) {
			chatMessage.setMsgType(ChatMessage.MSG_BAN);
		} else if ("roomProcessor|allowSpeaking".equals(this.getActionType())) {
			chatMessage.setMsgType(ChatMessage.MSG_UNBAN);
		} else if ("roomProcessor|kickOut".equals(this.getActionType())) {
			chatMessage.setMsgType(ChatMessage.MSG_KICKED_OUT);
		}
		
		chatMessage.setActionType(this.getActionType());
		// adminId fills userID and selectUserID fills chattingUserID, so the acting admin and the
		// affected user stay apart in the message.
		chatMessage.setUserID(this.getAdminId());
		chatMessage.setChattingUserID(this.getSelectUserID());
		chatMessage.setResultCode(this.getResultCode());
		chatMessage.setUserName(this.getUserName());
		
		return chatMessage;
	}
}
