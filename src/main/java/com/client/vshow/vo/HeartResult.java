/*
 * Carries the fields of a heart result read by XStream from a result element. Fields without an
 * alias map by their own names, and the aliases given match the field names, so every child
 * element name equals its field name. The two count fields are stored as text but read back as
 * ints, and toChatMessage copies the sender and receiver fields into a new heart-type ChatMessage.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class HeartResult implements Serializable {

    private String actionType;

    private String complete;

    @XStreamAlias("errorDescription")
    private String errorDescription;

    @XStreamAlias("hostHave")
    private String hostHave;

    private String hostName;

    @XStreamAlias("resultCode")
    private String resultCode;

    private String uid;

    @XStreamAlias("userHave")
    private String userHave;

    private String userName;

    private String vgroupicon;

    /**
     * Filled from a nested vip element mapped to the Vip type; toChatMessage does not copy it.
     */
    private Vip vip;

    private String vlevel;

    private String vuid;

    public String getActionType() {
        return this.actionType;
    }

    public String getComplete() {
        return this.complete;
    }

    public String getErrorDescription() {
        return this.errorDescription;
    }

    /**
     * Parses hostHave on each call and returns 0 when it is null, empty, non-numeric or beyond int
     * range, e.g. "12" gives 12 while "abc" and "3000000000" give 0, so 0 also stands for an
     * unreadable value.
     */
    public int getHostHave() {
        int hostheart = 0;
        try {
            hostheart = Integer.parseInt(this.hostHave);
        } catch (Exception e) {
        }
        return hostheart;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Same fallback as getHostHave: any parse failure of userHave yields 0 instead of an
     * exception.
     */
    public int getUserHave() {
        int userHeart = 0;
        try {
            userHeart = Integer.parseInt(this.userHave);
        } catch (Exception e) {
        }
        return userHeart;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getVgroupicon() {
        return this.vgroupicon;
    }

    public Vip getVip() {
        return this.vip;
    }

    public String getVlevel() {
        return this.vlevel;
    }

    public String getVuid() {
        return this.vuid;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setHostHave(String hostHave) {
        this.hostHave = hostHave;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserHave(String userHave) {
        this.userHave = userHave;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVgroupicon(String vgroupicon) {
        this.vgroupicon = vgroupicon;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    public void setVlevel(String vlevel) {
        this.vlevel = vlevel;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    /**
     * Maps uid and userName to the sending side and vuid and hostName to the chatting side; the
     * time is the device clock at the moment of conversion, not a value from the result, and the
     * vip field is left out.
     */
    public ChatMessage toChatMessage() {
        ChatMessage msg = new ChatMessage();
        msg.setMsgType(ChatMessage.MSG_HEART);
        msg.setActionType(this.actionType);
        msg.setTime(System.currentTimeMillis());
        msg.setUserID(this.uid);
        msg.setUserName(this.userName);
        msg.setChattingUserID(this.vuid);
        msg.setChattingName(this.hostName);
        msg.setNumber("1");// 一心写死
        msg.setVlevel(this.vlevel);
        msg.setVgroupicon(this.vgroupicon);
        msg.setComplete(this.complete);
        return msg;
    }

    private static final long serialVersionUID = -730184335748035680L;
}
