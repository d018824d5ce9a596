/*
 * Maps one room element into strings: title, host identity, live and chat status, family,
 * announcement texts, poster image and server ip. Each field is bound by an XStream alias equal to
 * its element name, so a field can be renamed only if the alias keeps the element's spelling, as
 * with categroyID and onlienum. Two getters reshape data: getNickName falls back to the user name,
 * and getUserName substitutes an empty string.
 */
package com.client.vshow.vo;

import com.client.vshow.util.StringUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * The class-level alias room names the element this type is written as; the field aliases below
 * bind its child elements.
 */
@XStreamAlias("room")
public class RoomInfo implements Serializable {

    /**
     * A fixed version id; Java serialization of stored instances depends on it, and changing it
     * makes previously serialized rooms unreadable.
     */
    private static final long serialVersionUID = 1L;

    @XStreamAlias("announcement")
    String announcement;

    @XStreamAlias("announcementLink")
    String announcementLink;

    @XStreamAlias("avatar")
    String avatar;

    /**
     * The alias, not the field name, decides the XML element, so it must stay spelled categroyID
     * to match.
     */
    @XStreamAlias("categroyID")
    String categroyID;

    @XStreamAlias("countnum")
    String countnum;

    /**
     * The family fields are private but mapped the same way; XStream reads fields by reflection,
     * so the access level does not affect binding.
     */
    @XStreamAlias("familyId")
    private String familyId;
    @XStreamAlias("familyLogo")
    private String familyLogo;
    @XStreamAlias("familyName")
    private String familyName;

    /**
     * Status values such as livestatus, rlock and pubchatstatus are kept as strings; no getter
     * here turns them into flags, so comparisons happen in callers.
     */
    @XStreamAlias("livestatus")
    String livestatus;

    /**
     * nickName and userName are package-private, so same-package code that reads them directly
     * skips the fallbacks in getNickName and getUserName.
     */
    @XStreamAlias("nickName")
    String nickName;

    /**
     * Likewise, the alias must keep the spelling onlienum to keep matching its element.
     */
    @XStreamAlias("onlienum")
    String onlienum;

    /**
     * There is no alias, so XStream binds this under the field name parentuid.
     */
    private String parentuid;

    /**
     * Held as plain text exactly as received; nothing here transforms it.
     */
    @XStreamAlias("password")
    String password;

    @XStreamAlias("pchatmsg")
    String pchatmsg;
    @XStreamAlias("pchatmsgLink")
    String pchatmsgLink;

    @XStreamAlias("posterimg")
    String posterimg;

    @XStreamAlias("property")
    String property;

    @XStreamAlias("pubchatstatus")
    String pubchatstatus;

    @XStreamAlias("pubchatswitch")
    String pubchatswitch;

    @XStreamAlias("recommend")
    private String recommend;

    /**
     * rlock and password are separate elements; nothing here checks one against the other.
     */
    @XStreamAlias("rlock")
    String rlock;

    @XStreamAlias("robot")
    String robot;

    @XStreamAlias("roomid")
    String roomid;

    @XStreamAlias("roomsignature")
    String roomsignature;

    @XStreamAlias("roomtitle")
    String roomtitle;

    /**
     * serverip is stored as text; no parsing or validation happens here.
     */
    @XStreamAlias("serverip")
    String serverip;

    @XStreamAlias("timeline")
    String timeline;

    @XStreamAlias("uid")
    String uid;

    @XStreamAlias("userName")
    String userName;

    @XStreamAlias("useraccessinfo")
    String useraccessinfo;

    @XStreamAlias("vxrBgurl")
    private String vxrBgurl;

    @XStreamAlias("vxrLeaveMessage")
    private String vxrLeaveMessage;
    @XStreamAlias("vxrWeight")
    private String vxrWeight;

    /*
     * 主播贵族信息
     */
    @XStreamAlias("zgroupicon")
    String zgroupicon;

    /*
     * 主播贵族等级
     */
    @XStreamAlias("zlevel")
    String zlevel;

    public String getAnnouncement() {
        return announcement;
    }

    public String getAnnouncementLink() {
        return announcementLink;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategroyID() {
        return categroyID;
    }

    public String getCountnum() {
        return countnum;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyLogo() {
        return familyLogo;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getLivestatus() {
        return livestatus;
    }

    /**
     * Returns nickName unless StringUtils.isEmpty reports it empty, and then returns the raw
     * userName field rather than getUserName, so no empty-string substitution is applied here. For
     * example, nickName "" and userName "abc" give "abc".
     */
    public String getNickName() {
        if (!StringUtils.isEmpty(nickName)) {
            return nickName;
        } else {
            return userName;
        }

    }

    public String getOnlienum() {
        return onlienum;
    }

    public String getParentuid() {
        return parentuid;
    }

    public String getPassword() {
        return password;
    }

    public String getPchatmsg() {
        return pchatmsg;
    }

    public String getPchatmsgLink() {
        return pchatmsgLink;
    }

    public String getPosterimg() {
        return posterimg;
    }

    public String getProperty() {
        return property;
    }

    public String getPubchatstatus() {
        return pubchatstatus;
    }

    public String getPubchatswitch() {
        return pubchatswitch;
    }

    public String getRlock() {
        return rlock;
    }

    public String getRobot() {
        return robot;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoomsignature() {
        return roomsignature;
    }

    public String getRoomtitle() {
        return roomtitle;
    }

    public String getServerip() {
        return serverip;
    }

    public String getTimeline() {
        return timeline;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        // Any value that StringUtils.isEmpty reports as empty comes back as the literal "". For
        // example, userName "bob" is returned as is.
        if (!StringUtils.isEmpty(userName)) {
            return userName;
        } else {
            return "";
        }

    }

    public String getUseraccessinfo() {
        return useraccessinfo;
    }

    public String getZgroupicon() {
        return zgroupicon;
    }

    public String getZlevel() {
        return zlevel;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAnnouncementLink(String announcementLink) {
        this.announcementLink = announcementLink;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategroyID(String categroyID) {
        this.categroyID = categroyID;
    }

    public void setCountnum(String countnum) {
        this.countnum = countnum;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyLogo(String familyLogo) {
        this.familyLogo = familyLogo;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    /**
     * An empty nickName set here makes getNickName fall back to userName.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlienum(String onlienum) {
        this.onlienum = onlienum;
    }

    public void setParentuid(String parentuid) {
        this.parentuid = parentuid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPchatmsg(String pchatmsg) {
        this.pchatmsg = pchatmsg;
    }

    public void setPchatmsgLink(String pchatmsgLink) {
        this.pchatmsgLink = pchatmsgLink;
    }

    public void setPosterimg(String posterimg) {
        this.posterimg = posterimg;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPubchatstatus(String pubchatstatus) {
        this.pubchatstatus = pubchatstatus;
    }

    public void setPubchatswitch(String pubchatswitch) {
        this.pubchatswitch = pubchatswitch;
    }

    public void setRlock(String rlock) {
        this.rlock = rlock;
    }

    public void setRobot(String robot) {
        this.robot = robot;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setRoomsignature(String roomsignature) {
        this.roomsignature = roomsignature;
    }

    public void setRoomtitle(String roomtitle) {
        this.roomtitle = roomtitle;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Setting userName also changes what getNickName returns whenever nickName is empty.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUseraccessinfo(String useraccessinfo) {
        this.useraccessinfo = useraccessinfo;
    }

    public void setZgroupicon(String zgroupicon) {
        this.zgroupicon = zgroupicon;
    }

    public void setZlevel(String zlevel) {
        this.zlevel = zlevel;
    }

}
