/*
 * Describes a version element for an app update: package name, system, version code and name,
 * description, distribution channel, forced-upgrade flag and download url. It also keeps static
 * constants and counters. These are shared by every instance and are kept apart from the parsed
 * fields.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("version")
public class UpdateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@XStreamAlias("pkgName")
	private String pkgName;
	/**
	 * system, versionCode and forceUpgrade are ints, so XStream has to convert their element text
	 * into numbers; each reads 0 when its element is absent.
	 */
	@XStreamAlias("system")
	private int system;
	@XStreamAlias("versionCode")
	private int versionCode;
	@XStreamAlias("distributeChannel")
	private String distributeChannel;
	@XStreamAlias("versionDesc")
	private String versionDesc;
	@XStreamAlias("versionName")
	private String versionName;
	@XStreamAlias("forceUpgrade")
	private int forceUpgrade;
	@XStreamAlias("url")
	private String url;
	/**
	 * Timeout constants for the update connection. They are static and final, so they are never
	 * part of the parsed XML.
	 */
	public final static int CONNECT_TIME_OUT = 10000;

	public final static int READ_TIME_OUT = 20000;

	/**
	 * A relative download path. Being static and not final, it is shared across the whole process,
	 * and any caller can reassign it.
	 */
	public static String downloadDir = "app/download/";

	/**
	 * Static, so these values belong to the class rather than to a parsed instance. They start at
	 * 0, and Java serialization does not write them.
	 */
	public static int localVersion = 0;
	public static int serverVersion = 0;

	public String getDistributeChannel() {
		return distributeChannel;
	}

	public int getForceUpgrade() {
		return forceUpgrade;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getSystem() {
		return system;
	}

	public String getUrl() {
		return url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setDistributeChannel(String distributeChannel) {
		this.distributeChannel = distributeChannel;
	}
	public void setForceUpgrade(int forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
