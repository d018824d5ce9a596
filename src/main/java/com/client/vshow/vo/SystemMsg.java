/*
 * Plain serializable holder for a system message: action type, color, message text and url, all
 * strings. It carries no XStream annotations, and its setters store values as given, with no
 * checks.
 */
package com.client.vshow.vo;

import java.io.Serializable;

public class SystemMsg implements Serializable {
	private static final long serialVersionUID = -1781791551990575353L;
	private String actionType;
	private String color;
	private String msgdata;
	private String url;

	public String getActionType() {
		return actionType;
	}

	public String getColor() {
		return color;
	}

	public String getMsgdata() {
		return msgdata;
	}

	public String getUrl() {
		return url;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setMsgdata(String msgdata) {
		this.msgdata = msgdata;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
