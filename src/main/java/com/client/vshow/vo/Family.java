/*
 * Describes one family group as delivered in a family element and mapped field by field by
 * XStream. Host and member counts are held as ints, while level and creation time stay text.
 */
package com.client.vshow.vo;

import com.client.vshow.util.DateUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("family")
public class Family implements Serializable  {

	private static final long serialVersionUID = -8732116989333819424L;
	@XStreamAlias("createTime")
	private String createTime;
	@XStreamAlias("creatorName")
	private String creatorName;
	/**
	 * Public, unlike the other fields, so callers may read or write it directly as well as through
	 * its accessors.
	 */
	@XStreamAlias("familyLevelBackground")
	public String familyLevelBackground;
	@XStreamAlias("hostNum")
	private int hostNum;
	@XStreamAlias("id")
	private String id;
	@XStreamAlias("level")
	private String level;
	@XStreamAlias("logo")
	private String logo;
	@XStreamAlias("memberNum")
	private int memberNum;
	@XStreamAlias("name")
	private String name;
	@XStreamAlias("notice")
	private String notice;
	@XStreamAlias("poster")
	private String poster;
	
	
	
	/**
	 * Reformats the stored time to the "yyyy-MM-dd" pattern through DateUtil and writes the result
	 * back into the field, so reading has a side effect. The next call reformats the already
	 * reformatted value, and serialization after a read sees the new form. A null time skips the
	 * call and returns null.
	 */
	public String getCreateTime() {
		if(createTime!=null)
			createTime = DateUtil.reformatDate(createTime, "yyyy-MM-dd");
		return createTime;
	}
	/**
	 * The accessor pair for creatorName is named getCreator and setCreator, so the property name
	 * callers use differs from the element name.
	 */
	public String getCreator() {
		return creatorName;
	}
	
	public String getFamilyLevelBackground() {
		return familyLevelBackground;
	}
	public int getHostNum() {
		return hostNum;
	}
	public String getId() {
		return id;
	}
	public String getLevel() {
		return level;
	}
	public String getLogo() {
		return logo;
	}
	public int getMemberNum() {
		return memberNum;
	}
	public String getName() {
		return name;
	}
	public String getNotice() {
		return notice;
	}
	public String getPoster() {
		return poster;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setCreator(String creatorName) {
		this.creatorName = creatorName;
	}
	public void setFamilyLevelBackground(String familyLevelBackground) {
		this.familyLevelBackground = familyLevelBackground;
	}
	public void setHostNum(int hostNum) {
		this.hostNum = hostNum;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
	
	
}
