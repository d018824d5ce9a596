/*
 * Holds one result element of a server response: a result code with error text, credit and charge
 * figures, host and user live info, seat and park entries and a list of level upgrades. XStream
 * aliases bind each field to the XML element of the same name. The getters and setters are plain,
 * with no checks or derived values. Which fields are filled depends on the response, and a field
 * whose element is absent stays null.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class SeatResult implements Serializable {

	private static final long serialVersionUID = 2411387527223264409L;
	/**
	 * credit and curCharge are kept as text, so any numeric use means parsing them first.
	 */
	@XStreamAlias("credit")
	private String credit;
	@XStreamAlias("curCharge")
	private String curCharge;
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("cfmsg")
	String cfmsg;
	@XStreamAlias("hostLiveInfo")
	private HostLiveInfo hostLiveInfo;
	/**
	 * park and seat share the Seat type but are bound to different elements.
	 */
	@XStreamAlias("park")
	private Seat park;
	@XStreamAlias("resultCode")
	private String resultCode;
	@XStreamAlias("seat")
	private Seat seat;
	/**
	 * The collection is not implicit, so the Upgrade entries are wrapped in an upgradeArray
	 * element.
	 */
	@XStreamAlias("upgradeArray")
	private List<Upgrade> upgradeArray;
	@XStreamAlias("userLiveInfo")
	private UserLiveInfo userLiveInfo;

	public String getCfmsg() {
		return cfmsg;
	}

	public String getCredit() {
		return credit;
	}

	public String getCurCharge() {
		return curCharge;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public HostLiveInfo getHostLiveInfo() {
		return hostLiveInfo;
	}

	public Seat getPark() {
		return park;
	}

	public String getResultCode() {
		return resultCode;
	}

	public Seat getSeat() {
		return seat;
	}

	public List<Upgrade> getUpgradeArray() {
		return upgradeArray;
	}

	public UserLiveInfo getUserLiveInfo() {
		return userLiveInfo;
	}

	public void setCfmsg(String cfmsg) {
		this.cfmsg = cfmsg;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setCurCharge(String curCharge) {
		this.curCharge = curCharge;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public void setHostLiveInfo(HostLiveInfo hostLiveInfo) {
		this.hostLiveInfo = hostLiveInfo;
	}

	public void setPark(Seat park) {
		this.park = park;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSeat(Seat seat) {
		this.seat = seat;
	}

	public void setUpgradeArray(List<Upgrade> upgradeArray) {
		this.upgradeArray = upgradeArray;
	}

	public void setUserLiveInfo(UserLiveInfo userLiveInfo) {
		this.userLiveInfo = userLiveInfo;
	}

}
