/*
 * Maps an XStream result element holding a result code, an error description and a list of
 * PushMessage entries.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * 推送消息的返回结果
 */
@XStreamAlias("result")
public class PushMessageResult implements Serializable {

	private static final long serialVersionUID = 2411387527223264400L;
	@XStreamAlias("errorDescription")
	private String errorDescription;
	@XStreamAlias("resultCode")
	private String resultCode;
	/**
	 * Has no alias, so XStream reads it under the field name list; PushMessage declares no aliases
	 * either, so each entry uses its own field names.
	 */
	private List<PushMessage> list;
	
	public String getErrorDescription() {
		return errorDescription;
	}
	public List<PushMessage> getList() {
		return list;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	public void setList(List<PushMessage> list) {
		this.list = list;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
