package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * Uses the same root name "result" as UserResult. The list element holds vipCharge entries,
 * reached through getVipCharges and setVipCharges.
 */
@XStreamAlias("result")
public class VipChargeResult implements Serializable{
	private static final long serialVersionUID = 2411387527223264409L;
	/**
	 * Package-private, unlike its neighbours, though XStream still maps it. The accessors are the
	 * only public way to reach it.
	 */
	@XStreamAlias("errorDescription")
	String errorDescription;
	@XStreamAlias("resultCode")
	private String resultCode;
	@XStreamAlias("list")
	private List<VipCharge> list;	
	/**
	 * @return the errorDescription
	 */
	public String getErrorDescription() {
		return errorDescription;
	}
	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}
	/**
	 * @return the vipCharges
	 */
	public List<VipCharge> getVipCharges() {
		return list;
	}
	/**
	 * @param errorDescription the errorDescription to set
	 */
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	/**
	 * @param vipCharges the vipCharges to set
	 */
	public void setVipCharges(List<VipCharge> vipCharges) {
		this.list = vipCharges;
	}
}
