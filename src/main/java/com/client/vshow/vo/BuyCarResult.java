/*
 * Holds the reply to a car purchase: a result code, error text, the car bought, its expiry date,
 * any level upgrades and refreshed host and user live info. XStream fills it from a <result>
 * element; annotated fields use their alias and the rest are matched by field name.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class BuyCarResult implements Serializable {

  private static final long serialVersionUID = 6456551709792090525L;

  /**
   * These fields have package-level access, so classes in the same package can reach them without
   * the getters.
   */
  @XStreamAlias("resultCode")
  String resultCode;
  
  @XStreamAlias("errorDescription")
  String errorDescription;

  @XStreamAlias("car")
  Car car;

  @XStreamAlias("expirydate")
  String expirydate;
  
  /**
   * Unannotated, so XStream reads it from an element named upgradeArray; it may hold several
   * Upgrade entries, or be null when the element is absent.
   */
  private List<Upgrade> upgradeArray;
  
  private HostLiveInfo hostLiveInfo;
  
  UserLiveInfo userLiveInfo;

  public Car getCar() {
    return car;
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

  public List<Upgrade> getUpgradeArray() {
    return upgradeArray;
  }

  public UserLiveInfo getUserLiveInfo() {
    return userLiveInfo;
  }

  public void setCar(Car car) {
    this.car = car;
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

  public void setUpgradeArray(List<Upgrade> upgradeArray) {
    this.upgradeArray = upgradeArray;
  }

  public void setUserLiveInfo(UserLiveInfo userLiveInfo) {
    this.userLiveInfo = userLiveInfo;
  }
}
