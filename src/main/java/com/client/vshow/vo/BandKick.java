/*
 * Holds the reply to a kick or band action as XStream reads it from a <result> element: a result
 * code, an error description, and the left kick time and left band time.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class BandKick implements Serializable {

  private static final long serialVersionUID = -6097051472978588804L;

  @XStreamAlias("resultCode")
  private String resultCode;

  /**
   * Both remaining-time fields stay strings as received; callers must parse them themselves, and
   * no unit is fixed here.
   */
  @XStreamAlias("leftKickTime")
  private String leftKickTime;

  @XStreamAlias("leftBandTime")
  private String leftBandTime;

  @XStreamAlias("errorDescription")
  private String errorDescription;
  

  public String getErrorDescription() {
    return errorDescription;
  }

  public String getLeftBandTime() {
    return leftBandTime;
  }

  public String getLeftKickTime() {
    return leftKickTime;
  }

  public String getResultCode() {
    return resultCode;
  }

  public void setErrorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
  }

  public void setLeftBandTime(String leftBandTime) {
    this.leftBandTime = leftBandTime;
  }

  public void setLeftKickTime(String leftKickTime) {
    this.leftKickTime = leftKickTime;
  }

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }
}
