/*
 * Wraps a rich ranking reply as a result element with a resultCode, an errorDescription and a list
 * of users.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class FansRichRankResult  implements Serializable {

	private static final long serialVersionUID = -730184335748033682L;
	@XStreamAlias("errorDescription")
	private String errorDescription;
	@XStreamAlias("list")
	private List<User> list;
	@XStreamAlias("resultCode")
	private String resultCode;
	public String getErrorDescription() {
		return errorDescription;
	}
	public String getResultCode() {
		return resultCode;
	}
	
	/**
	 * Same layout as FansRankResult: the list element's users, read and written through getUsers
	 * and setUsers rather than by the field name.
	 */
	public List<User> getUsers(){
		return this.list;
	}
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	
	public void setUsers(List<User> list){
		this.list = list; 
	}
}
