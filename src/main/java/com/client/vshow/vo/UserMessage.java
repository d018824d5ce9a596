/*
 * A serializable bean for one private message, with every server value held as text. A transient
 * flag carries the row's expanded state alongside the data.
 */
package com.client.vshow.vo;

import java.io.Serializable;

/**
 * A private message; open is the list row's expanded state only.
 */
public class UserMessage implements Serializable {
	/**
	 * A fixed id keeps serialized messages readable as long as the field types stay compatible.
	 */
	private static final long serialVersionUID = 545363681616962640L;

	private String id;
	private String type;
	private String title;
	private String message;
	private String sender;
	private String recvUser;
	/**
	 * The time is kept as the received text, unparsed.
	 */
	private String notifyTime;
	/**
	 * The read state is text, not a boolean, so callers compare it as a string.
	 */
	private String isread;
	/** UI state, not part of the message. */
	private transient boolean open;

	/**
	 * Because open is transient, a message read back from Java serialization always starts
	 * collapsed (false).
	 */
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getRecvUser() {
		return recvUser;
	}

	public void setRecvUser(String recvUser) {
		this.recvUser = recvUser;
	}

	public String getNotifyTime() {
		return notifyTime;
	}

	public void setNotifyTime(String notifyTime) {
		this.notifyTime = notifyTime;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}
}
