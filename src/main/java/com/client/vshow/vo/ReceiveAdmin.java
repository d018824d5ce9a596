/*
 * Carries the server notice that a user was made admin or removed as admin, and turns it into a
 * ChatMessage for display, choosing the message type from actionType.
 */
package com.client.vshow.vo;

import java.io.Serializable;

/**
 * 设置为管理员或者从管理员身份移除时的消息
 */
public class ReceiveAdmin implements Serializable {
	private static final long serialVersionUID = -174995673985171393L;
	
	private String actionType;
	private String nickName;
	private String resultCode;
	private String sroomid;
	private String suid;

	public String getActionType() {
		return actionType;
	}

	public String getNickName() {
		return nickName;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getSroomid() {
		return sroomid;
	}

	public String getSuid() {
		return suid;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSroomid(String sroomid) {
		this.sroomid = sroomid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}
	
	public ChatMessage toChatMessage(){
		ChatMessage chatMessage = new ChatMessage();
		// The timestamp is taken when this conversion runs, not from the notice.
		chatMessage.setTime(System.currentTimeMillis());
		// Literal-first equals keeps a null actionType from throwing; any value other than these
		// two leaves setMsgType uncalled.
		if ("userProcessor|addAdmin".equals(this.getActionType())) {
			chatMessage.setMsgType(ChatMessage.MSG_PROMOTED_ADMIN);
		} else if ("userProcessor|delAdmin".equals(this.getActionType())) {
			chatMessage.setMsgType(ChatMessage.MSG_CANCEL_ADMIN);
		}
		
		chatMessage.setActionType(this.getActionType());
		// suid becomes the chatting user and sroomid the userID; for example, an addAdmin notice
		// yields MSG_PROMOTED_ADMIN with these two ids and nickName as the user name.
		chatMessage.setChattingUserID(this.getSuid());
		chatMessage.setUserID(this.getSroomid());
		chatMessage.setResultCode(this.getResultCode());
		chatMessage.setUserName(this.getNickName());
		
		return chatMessage;
	}
}
