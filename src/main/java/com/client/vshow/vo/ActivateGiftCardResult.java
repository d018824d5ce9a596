/*
 * Holds the reply to a gift-card activation as XStream reads it from XML: a result code, an error
 * description, the user and the gift card. The class maps to the <result> element and each
 * annotated field to the child element named in its alias.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class ActivateGiftCardResult implements Serializable {

  private static final long serialVersionUID = 2411387527223264433L;

  @XStreamAlias("resultCode")
  private String resultCode;

  @XStreamAlias("errorDescription")
  String errorDescription;
  
  @XStreamAlias("user")
  private User user;

  /**
   * Has no alias, so XStream matches it by its field name, giftCard.
   */
  private GiftCard giftCard;
  


  public String getErrorDescription() {
    return errorDescription;
  }

  public GiftCard getGiftCard() {
	  return giftCard;
  }

  public String getResultCode() {
    return resultCode;
  }

  public User getUser() {
    return user;
  }

  public void setErrorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
  }

  public void setGiftCard(GiftCard giftCard) {
	  this.giftCard = giftCard;
  }

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

  public void setUser(User user) {
    this.user = user;
  }
}
