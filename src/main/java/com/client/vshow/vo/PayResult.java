package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 支付的返回类
 */
@XStreamAlias("result")
public class PayResult implements Serializable {

	/**
	 * Shares the root alias "result" with other result types, so the caller picks the class to
	 * build, not the XML. Balance and codes stay strings as received; nothing here parses them.
	 */
	private static final long serialVersionUID = -6597297596927052382L;
	@XStreamAlias("balance")
	String balance;
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("rechargeToken")
	String rechargeToken;
	@XStreamAlias("resultCode")
	String resultCode;
	/**
	 * @return the balance
	 */
	public String getBalance() {
		return balance;
	}
	/**
	 * @return the errorDescription
	 */
	public String getErrorDescription() {
		return errorDescription;
	}
	
	
	/**
	 * @return the rechargeToken
	 */
	public String getRechargeToken() {
		return rechargeToken;
	}
	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}
	/**
	 * @param balance the balance to set
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}
	/**
	 * @param errorDescription the errorDescription to set
	 */
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	/**
	 * @param rechargeToken the rechargeToken to set
	 */
	public void setRechargeToken(String rechargeToken) {
		this.rechargeToken = rechargeToken;
	}
	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	
	
}
