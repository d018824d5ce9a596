/*
 * Holds a host's profile as XStream reads it from a userInformation element, together with two
 * seat lists and static helpers that flatten seats into string maps. Most fields are public and
 * also have getters and setters, so code may read or write either way. Aliased fields take element
 * names equal to the field names, and the unaliased private fields map by name too. All values
 * stay raw strings except ishd, which getIshd turns into a boolean, and listSeatToListMap relies
 * on getString to replace null or empty seat values with empty strings.
 */
package com.client.vshow.vo;

import android.text.TextUtils;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主播信息
 * 
 */
@XStreamAlias("userInformation")
public class HostInfomation implements Serializable {

    /**
     * Returns "" for both null and an empty string, since TextUtils.isEmpty treats them alike, and
     * the argument unchanged otherwise, so a single space stays a space.
     */
    public static String getString(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    /**
     * Builds one map per seat in list order with the six keys pos, price, nextPrice, url, userID
     * and sitName, each value passed through getString so none is null; e.g. a seat with pos "3"
     * and no url gives pos="3", url="". The list and each seat must be non-null, and an empty list
     * yields an empty result.
     */
    public static List<Map<String, String>> listSeatToListMap(List<Seat> seats) {
        // Sized to the seat count up front because exactly one map is added per seat.
        List<Map<String, String>> data = new ArrayList<>(seats.size());
        for (int i = 0; i < seats.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("pos", getString(seats.get(i).getPos()));
            map.put("price", getString(seats.get(i).getPrice()));
            map.put("nextPrice", getString(seats.get(i).getNextPrice()));
            map.put("url", getString(seats.get(i).getUrl()));
            map.put("userID", getString(seats.get(i).getUserID()));
            map.put("sitName", getString(seats.get(i).getSitName()));
            data.add(map);
        }
        return data;
    }

    @XStreamAlias("avatar")
    public String avatar;

    private String bindExpireTime;

    @XStreamAlias("follow")
    public String follow;

    @XStreamAlias("formhash")
    public String formhash;

    /**
     * Kept as text, unlike the heart counts in HeartResult, which are parsed to int on read.
     */
    @XStreamAlias("heartTotal")
    public String heartTotal;

    @XStreamAlias("hostressLevel")
    public String hostressLevel;

    /**
     * isBind stays a raw string, unlike ishd, which is exposed only as a boolean through getIshd.
     */
    private String isBind;

    private String ishd;

    @XStreamAlias("name")
    public String name;

    // 下一个鲜花等级图标
    @XStreamAlias("nextvgroupicon")
    public String nextvgroupicon;

    // 下一个守护等级图标
    @XStreamAlias("nextzgroupicon")
    public String nextzgroupicon;

    private String parentuid;

    @XStreamAlias("parkList")
    private List<Seat> parkList;

    @XStreamAlias("popularityNum")
    public String popularityNum;

    @XStreamAlias("regalLevel")
    public String regalLevel;

    @XStreamAlias("seatList")
    private List<Seat> seatList;

    @XStreamAlias("songStatus")
    private String songStatus;

    @XStreamAlias("username")
    public String username;

    // 下一个鲜花等级所需花朵数
    @XStreamAlias("vcreditshigher")
    public String vcreditshigher;

    // 当前鲜花等级所需花朵数
    @XStreamAlias("vcreditslower")
    public String vcreditslower;

    // 鲜花等级icon
    @XStreamAlias("vgroupicon")
    public String vgroupicon;

    // 鲜花等级级别
    @XStreamAlias("vlevel")
    public String vlevel;

    // 下一个守护等级所需经验
    @XStreamAlias("zcreditshigher")
    public String zcreditshigher;

    // 当前守护等级所需经验
    @XStreamAlias("zcreditslower")
    public String zcreditslower;

    // 守护等级icon
    @XStreamAlias("zgroupicon")
    public String zgroupicon;

    // 守护等级级别
    @XStreamAlias("zlevel")
    public String zlevel;

    public String getAvatar() {
        return this.avatar;
    }

    public String getBindExpireTime() {
        return this.bindExpireTime;
    }

    public String getFollow() {
        return this.follow;
    }

    public String getFormhash() {
        return this.formhash;
    }

    public String getHeartTotal() {
        return this.heartTotal;
    }

    public String getHostressLevel() {
        return this.hostressLevel;
    }

    public String getIsBind() {
        return this.isBind;
    }

    /**
     * True only for the exact string "1"; null, "0", "true" or any other value gives false.
     */
    public boolean getIshd() {
        return "1".equals(this.ishd);
    }

    public String getName() {
        return this.name;
    }

    public String getNextvgroupicon() {
        return this.nextvgroupicon;
    }

    public String getNextzgroupicon() {
        return this.nextzgroupicon;
    }

    public String getParentuid() {
        return this.parentuid;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; it is null
     * when no parkList element was read.
     */
    public List<Seat> getParkList() {
        return this.parkList;
    }

    public String getPopularityNum() {
        return this.popularityNum;
    }

    public String getRegalLevel() {
        return this.regalLevel;
    }

    public List<Seat> getSeatList() {
        return this.seatList;
    }

    public String getSongStatus() {
        return this.songStatus;
    }

    public String getUsername() {
        return this.username;
    }

    public String getVcreditshigher() {
        return this.vcreditshigher;
    }

    public String getVcreditslower() {
        return this.vcreditslower;
    }

    public String getVgroupicon() {
        return this.vgroupicon;
    }

    public String getVlevel() {
        return this.vlevel;
    }

    public String getZcreditshigher() {
        return this.zcreditshigher;
    }

    public String getZcreditslower() {
        return this.zcreditslower;
    }

    public String getZgroupicon() {
        return this.zgroupicon;
    }

    public String getZlevel() {
        return this.zlevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindExpireTime(String bindExpireTime) {
        this.bindExpireTime = bindExpireTime;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
    }

    public void setHeartTotal(String heartTotal) {
        this.heartTotal = heartTotal;
    }

    public void setHostressLevel(String hostressLevel) {
        this.hostressLevel = hostressLevel;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    /**
     * Accepts any string; only "1" later reads as true through getIshd.
     */
    public void setIshd(String ishd) {
        this.ishd = ishd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextvgroupicon(String nextvgroupicon) {
        this.nextvgroupicon = nextvgroupicon;
    }

    public void setNextzgroupicon(String nextzgroupicon) {
        this.nextzgroupicon = nextzgroupicon;
    }

    public void setParentuid(String parentuid) {
        this.parentuid = parentuid;
    }

    public void setParkList(List<Seat> parkList) {
        this.parkList = parkList;
    }

    public void setPopularityNum(String popularityNum) {
        this.popularityNum = popularityNum;
    }

    public void setRegalLevel(String regalLevel) {
        this.regalLevel = regalLevel;
    }

    /**
     * Stores the given reference without copying, so later changes by the caller show through
     * getSeatList.
     */
    public void setSeatList(List<Seat> seatList) {
        this.seatList = seatList;
    }

    public void setSongStatus(String songStatus) {
        this.songStatus = songStatus;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVcreditshigher(String vcreditshigher) {
        this.vcreditshigher = vcreditshigher;
    }

    public void setVcreditslower(String vcreditslower) {
        this.vcreditslower = vcreditslower;
    }

    public void setVgroupicon(String vgroupicon) {
        this.vgroupicon = vgroupicon;
    }

    public void setVlevel(String vlevel) {
        this.vlevel = vlevel;
    }

    public void setZcreditshigher(String zcreditshigher) {
        this.zcreditshigher = zcreditshigher;
    }

    public void setZcreditslower(String zcreditslower) {
        this.zcreditslower = zcreditslower;
    }

    public void setZgroupicon(String zgroupicon) {
        this.zgroupicon = zgroupicon;
    }

    public void setZlevel(String zlevel) {
        this.zlevel = zlevel;
    }

    /**
     * Java serialization checks this value against stored instances, so it must stay fixed for
     * earlier serialized forms to load.
     */
    private static final long serialVersionUID = 496069464633016994L;
}
