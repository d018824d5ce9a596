package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 *用户的直播相关信息
 *
 */
@XStreamAlias("userLiveInfo")
public class UserLiveInfo implements Serializable {
	/**
	 * All values, including balance and spendCoin, are kept as the received text. Nothing here
	 * parses them, so callers convert them and handle non-numeric input.
	 */
	private static final long serialVersionUID = 6803231056769165454L;
	@XStreamAlias("userId")
	private String userId;
	@XStreamAlias("balance")
	private String balance;
	@XStreamAlias("spendCoin")
	private String spendCoin;
	/**
	 * Unlike User.getVlevel, this getter returns null when vlevel is unset, not "0".
	 */
	@XStreamAlias("vlevel")
	private String vlevel;
	@XStreamAlias("vlevelIcon")
	private String vlevelIcon;
	/**
	 * @return the balance
	 */
	public String getBalance() {
		return balance;
	}
	/**
	 * @return the spendCoin
	 */
	public String getSpendCoin() {
		return spendCoin;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @return the vlevel
	 */
	public String getVlevel() {
		return vlevel;
	}
	/**
	 * @return the vlevelIcon
	 */
	public String getVlevelIcon() {
		return vlevelIcon;
	}
	/**
	 * @param balance the balance to set
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}
	/**
	 * @param spendCoin the spendCoin to set
	 */
	public void setSpendCoin(String spendCoin) {
		this.spendCoin = spendCoin;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @param vlevel the vlevel to set
	 */
	public void setVlevel(String vlevel) {
		this.vlevel = vlevel;
	}
	/**
	 * @param vlevelIcon the vlevelIcon to set
	 */
	public void setVlevelIcon(String vlevelIcon) {
		this.vlevelIcon = vlevelIcon;
	}
}
