/*
 * Carries the reply to a seat purchase: result code, action type, level upgrades, refreshed host
 * and user live info, and two Seat objects, seat and park. Unlike its sibling result classes it
 * has no XStream annotations, so any mapping uses the field names as they stand.
 */
package com.client.vshow.vo;

import java.io.Serializable;
import java.util.List;

public class BuySeat implements Serializable {

  private static final long serialVersionUID = 3077689448798348459L;
  
  private String resultCode;
  
  private String actionType;
  
  private List<Upgrade> upgradeArray;
  
  private HostLiveInfo hostLiveInfo;
  
  private UserLiveInfo userLiveInfo;
  
  /**
   * seat and park share the Seat type and are set independently, so either or both may be null.
   */
  private Seat seat;
  
  private Seat park;

  public String getActionType() {
    return actionType;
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

  public void setActionType(String actionType) {
    this.actionType = actionType;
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
