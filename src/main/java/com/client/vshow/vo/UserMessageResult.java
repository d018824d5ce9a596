package com.client.vshow.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户消息的结果集描述对象
 */
public class UserMessageResult implements Serializable {
	/**
	 * This class has no XStream annotations, so any mapping uses the field names. Every field is
	 * null until its setter is called.
	 */
	private static final long serialVersionUID = -1156306093007018237L;
	private String errorDescription;//错误描述
	private String resultCode;//结果代码
	/**
	 * May be null rather than empty; check before iterating.
	 */
	private List<UserMessage> list;//消息数组

	public UserMessageResult() {
		super();
	}

	/**
	 * 获取错误描述
	 * @return the errorDescription
	 */
	public String getErrorDescription() {
		return errorDescription;
	}

	/**
	 * 获取消息的数组
	 * @return the list
	 */
	public List<UserMessage> getList() {
		return list;
	}

	/**
	 * 获取消息的结果代码
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}

	/**
	 * 设置错误描述
	 * @param errorDescription the errorDescription to set
	 */
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	/**
	 * 设置消息数组
	 * @param list the list to set
	 */
	public void setList(List<UserMessage> list) {
		this.list = list;
	}

	/**
	 * 设置结果代码
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
