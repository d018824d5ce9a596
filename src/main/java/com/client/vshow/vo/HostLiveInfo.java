/*
 * Holds a host's live-session figures read by XStream from a hostLiveInfo element, each field
 * aliased to an element named exactly like it, including the underscored next_zlevel and
 * next_zlevelIcon, with all values kept as raw strings behind plain getters and setters.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("hostLiveInfo")
public class HostLiveInfo implements Serializable {

    /**
     * needCoin, receiveCoin and thisTimeUpgrade are stored as text, so any arithmetic or flag test
     * on them is up to the caller, and a missing element leaves the field null.
     */
    @XStreamAlias("needCoin")
    private String needCoin;

    @XStreamAlias("next_zlevel")
    private String next_zlevel;

    @XStreamAlias("next_zlevelIcon")
    private String next_zlevelIcon;

    @XStreamAlias("nickName")
    private String nickName;

    @XStreamAlias("receiveCoin")
    private String receiveCoin;

    @XStreamAlias("roomId")
    private String roomId;

    @XStreamAlias("thisTimeUpgrade")
    private String thisTimeUpgrade;

    @XStreamAlias("userId")
    private String userId;

    @XStreamAlias("zlevel")
    private String zlevel;

    @XStreamAlias("zlevelIcon")
    private String zlevelIcon;

    public String getNeedCoin() {
        return this.needCoin;
    }

    public String getNext_zlevel() {
        return this.next_zlevel;
    }

    public String getNext_zlevelIcon() {
        return this.next_zlevelIcon;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getReceiveCoin() {
        return this.receiveCoin;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getThisTimeUpgrade() {
        return this.thisTimeUpgrade;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * zlevel and next_zlevel are separate strings with no ordering check here; nothing ties them
     * or their icons together.
     */
    public String getZlevel() {
        return this.zlevel;
    }

    public String getZlevelIcon() {
        return this.zlevelIcon;
    }

    public void setNeedCoin(String needCoin) {
        this.needCoin = needCoin;
    }

    public void setNext_zlevel(String next_zlevel) {
        this.next_zlevel = next_zlevel;
    }

    public void setNext_zlevelIcon(String next_zlevelIcon) {
        this.next_zlevelIcon = next_zlevelIcon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceiveCoin(String receiveCoin) {
        this.receiveCoin = receiveCoin;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setThisTimeUpgrade(String thisTimeUpgrade) {
        this.thisTimeUpgrade = thisTimeUpgrade;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZlevel(String zlevel) {
        this.zlevel = zlevel;
    }

    public void setZlevelIcon(String zlevelIcon) {
        this.zlevelIcon = zlevelIcon;
    }

    /**
     * Fixed for Java serialization; changing it stops earlier serialized instances from loading.
     */
    private static final long serialVersionUID = 416438578859743441L;
}
