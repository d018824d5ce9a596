/*
 * Holds one server reply that XStream maps from an XML element named userinformation, with a
 * result code, message text, a charge value, a host info object, a user info object and a list of
 * upgrades. Four string fields come from attributes and the rest from child elements. The getters
 * and setters pass values straight through, without checks or conversion.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * 主播的所有信息。一些操作的返回
 */
@XStreamAlias("userinformation")
public class UserInformation implements Serializable {
	private static final long serialVersionUID = 4960694646330169964L;
	/**
	 * Because of XStreamAsAttribute, result, hash, newid and jifen are read from attributes of the
	 * userinformation element, not from child elements.
	 */
	@XStreamAlias("result")
	@XStreamAsAttribute
	public String result;

	@XStreamAlias("cfmsg")
    private String cfmsg;

	/**
	 * hash and newid have package access, so code outside this package reaches them only through
	 * getTime/setTime and getNewid/setNewid.
	 */
	@XStreamAlias("hash")
	@XStreamAsAttribute
	String hash;

	@XStreamAlias("newid")
	@XStreamAsAttribute
	String newid;

	@XStreamAlias("jifen")
	@XStreamAsAttribute
	public String jifen;
	@XStreamAlias("curCharge")
	private String curCharge;
	//主播信息
	@XStreamAlias("hostLiveInfo")
	private HostLiveInfo hostLiveInfo;

	/**
	 * The getter returns this same list reference, so changes a caller makes to it show up here.
	 */
	@XStreamAlias("upgradeArray")
	private List<Upgrade> upgradeArray;
	//用户信息
	@XStreamAlias("userLiveInfo")
	private UserLiveInfo userLiveInfo;
	
	/**
	 * @return the cfmsg
	 */
	public String getCfmsg() {
		return cfmsg;
	}
	
	public String getCurCharge() {
		return curCharge;
	}

	/**
	 * @return the hostLiveInfo
	 */
	public HostLiveInfo getHostLiveInfo() {
		return hostLiveInfo;
	}

	public String getJifen() {
		return jifen;
	}

	public String getNewid() {
		return newid;
	}

	/**
	 * Reads the result attribute; setResultCode writes that same field.
	 */
	public String getResultCode() {
		return result;
	}

	/**
	 * Returns the hash attribute field, which setTime also writes.
	 */
	public String getTime() {
		return hash;
	}

	/**
	 * @return the upgradeArray
	 */
	public List<Upgrade> getUpgradeArray() {
		return upgradeArray;
	}
	
	/**
	 * @return the userLiveInfo
	 */
	public UserLiveInfo getUserLiveInfo() {
		return userLiveInfo;
	}
	
	/**
	 * @param cfmsg the cfmsg to set
	 */
	public void setCfmsg(String cfmsg) {
		this.cfmsg = cfmsg;
	}
	
	/**
	 * 设置curCharge
	 * @param curCharge
	 */
	public void setCurCharge(String curCharge) {
		this.curCharge = curCharge;
	}

	/**
	 * @param hostLiveInfo the hostLiveInfo to set
	 */
	public void setHostLiveInfo(HostLiveInfo hostLiveInfo) {
		this.hostLiveInfo = hostLiveInfo;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public void setNewid(String newid) {
		this.newid = newid;
	}

	public void setResultCode(String resultCode) {
		this.result = resultCode;
	}

	public void setTime(String time) {
		this.hash = time;
	}

	/**
	 * @param upgradeArray the upgradeArray to set
	 */
	public void setUpgradeArray(List<Upgrade> upgradeArray) {
		this.upgradeArray = upgradeArray;
	}
	
	/**
	 * @param userLiveInfo the userLiveInfo to set
	 */
	public void setUserLiveInfo(UserLiveInfo userLiveInfo) {
		this.userLiveInfo = userLiveInfo;
	}
}
