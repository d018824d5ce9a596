/*
 * Holds the reply to a VIP purchase: result code, current VIP level, error text, expiry date, the
 * Vip bought, and refreshed user and host live info. XStream reads it from a <result> element; the
 * five annotated fields use their aliases and the two live-info fields match by field name.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class BuyVipResult implements Serializable {

  private static final long serialVersionUID = -5272783802423355000L;

  @XStreamAlias("resultCode")
  private String resultCode;

  /**
   * The level arrives as a string; nothing here converts or checks it, so callers parsing it must
   * handle non-numeric text.
   */
  @XStreamAlias("curVipLevel")
  private String curVipLevel;

  @XStreamAlias("errorDescription")
  private String errorDescription;

  @XStreamAlias("expirydate")
  private String expirydate;

  @XStreamAlias("vip")
  private Vip vip;

  /**
   * Package-private, unlike the other fields, so same-package code may read it directly.
   */
  UserLiveInfo userLiveInfo;

  private HostLiveInfo hostLiveInfo;

  public String getCurVipLevel() {
    return curVipLevel;
  }

  public String getErrorDescription() {
    return errorDescription;
  }

  public String getExpirydate() {
    return expirydate;
  }

  public HostLiveInfo getHostLiveInfo() {
    return hostLiveInfo;
  }

  public String getResultCode() {
    return resultCode;
  }

  public UserLiveInfo getUserLiveInfo() {
    return userLiveInfo;
  }

  public Vip getVip() {
    return vip;
  }

  public void setCurVipLevel(String curVipLevel) {
    this.curVipLevel = curVipLevel;
  }

  public void setErrorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
  }

  public void setExpirydate(String expirydate) {
    this.expirydate = expirydate;
  }

  public void setHostLiveInfo(HostLiveInfo hostLiveInfo) {
    this.hostLiveInfo = hostLiveInfo;
  }

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

  public void setUserLiveInfo(UserLiveInfo userLiveInfo) {
    this.userLiveInfo = userLiveInfo;
  }

  public void setVip(Vip vip) {
    this.vip = vip;
  }

}
