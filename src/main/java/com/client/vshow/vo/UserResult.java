package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 用户操作协议的返回对象封装类
 *
 */
@XStreamAlias("result")
public class UserResult implements Serializable{
	/**
	 * Shares the root element name "result" with VipChargeResult, so the element name alone does
	 * not tell the two apart.
	 */
	private static final long serialVersionUID = -730184335748035681L;
	@XStreamAlias("errorDescription")
	private String errorDescription;
	/**
	 * Kept as text, not a boolean; nothing in this class interprets it.
	 */
	@XStreamAlias("isLogin")
	private String isLogin;
	@XStreamAlias("resultCode")
	private String resultCode;
	@XStreamAlias("token")
	private String token;
	/**
	 * Exposed through getUsers and setUsers. The XML element stays "list" and is separate from the
	 * single user element.
	 */
	@XStreamAlias("list")
	private List<User> list;
	@XStreamAlias("user")
	private User user;
	
	/**
	 * @return the errorDescription
	 */
	public String getErrorDescription() {
		return errorDescription;
	}
	public String getIsLogin() {
		return isLogin;
	}
	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
	
	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}
	public List<User> getUsers() {
		return list;
	}
	/**
	 * @param errorDescription the errorDescription to set
	 */
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
	
	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}
	public void setUsers(List<User> list) {
		this.list = list;
	}
	public UserResult() {
		super();
	}
	
	
	
}
