package com.client.vshow.vo;

import java.io.Serializable;

/**
 * 用户通知结果对象
 *
 */
public class UserNoticeResult implements Serializable {
	/**
	 * A plain holder without XStream aliases. All three values are strings with no format enforced
	 * here, and each stays null until set.
	 */
	private static final long serialVersionUID = 5242354873891162498L;
	
	private String resultCode;//结果代码
	
	private String userID;//目标用户的ID
	
	private String actionType;//通知目标的动作类型
	
	/**
	 * 获取动作类型
	 * @return the actionType
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * 获取返回结果代码
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}
	
	/**
	 * 获取用户ID
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}
	
	/**
	 * 设置动作类型
	 * @param actionType the actionType to set
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**设置返回结果代码
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * 设置用户ID
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
}
