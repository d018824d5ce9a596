package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * 道具查询的返回类
 */
@XStreamAlias("result")
public class PropertyResult implements Serializable {

	private static final long serialVersionUID = -192835565152570049L;
	
	/**
	 * Unlike an implicit list, the items arrive wrapped in a <list> element. The alias must match
	 * the element name in replies.
	 */
	@XStreamAlias("list")
	private List<Prop> list;
	
	/**
	 * Package-private, unlike the private fields beside it.
	 */
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("resultCode")
	private String resultCode;
	
	/**
	 * @return the errorDescription
	 */
	public String getErrorDescription() {
		return errorDescription;
	}
	
	/**
	 * @return the list
	 */
	public List<Prop> getList() {
		return list;
	}
	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<Prop> list) {
		this.list = list;
	}
	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	
	
}
