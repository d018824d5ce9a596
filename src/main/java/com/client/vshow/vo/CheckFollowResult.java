/*
 * Holds the reply to a follow check: a result code, an error description and a follow value, all
 * strings read by XStream from child elements of <result>.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class CheckFollowResult implements Serializable {

  private static final long serialVersionUID = -71933931104460377L;

  @XStreamAlias("resultCode")
  String resultCode;

  @XStreamAlias("errorDescription")
  String errorDescription;

  /**
   * Kept as the raw string received; nothing here maps it to a boolean, so callers compare the
   * text themselves.
   */
  @XStreamAlias("follow")
  String follow;

  public String getErrorDescription() {
    return errorDescription;
  }

  public String getFollow() {
    return follow;
  }

  public String getResultCode() {
    return resultCode;
  }

  public void setErrorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
  }

  public void setFollow(String follow) {
    this.follow = follow;
  }

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

}
