/*
 * Holds the server's configuration, filled in by XStream from a config element, with every value
 * kept as text. Most getters hand back the stored string untouched. Four of them parse it on each
 * call and fall back to a default when the text is missing or not a number, and three of those
 * also when it is out of range. A bad value is therefore never rejected when it is set, only
 * replaced when it is read. Setters store what they are given; the int setter stores its number as
 * text.
 */
package com.client.vshow.vo;

import android.text.TextUtils;

import com.client.vshow.util.Logger;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("config")
public class Config implements Serializable {

	private static final long serialVersionUID = -2796134363890808538L;

	@XStreamAlias("enable_invitation_code")
	private String enable_invitation_code;

	@XStreamAlias("flyscreenprice")
	private String flyscreenprice;

	@XStreamAlias("flyscreentime")
	private String flyscreentime;

	@XStreamAlias("fmsvideourl")
	private String fmsvideourl;

	@XStreamAlias("fmsvideourledge")
	private String fmsvideourledge;

	@XStreamAlias("frequency_of_message_by_normal_user")
	private String frequency_of_message_by_normal_user;

	@XStreamAlias("heart_send_interval")
	private String heart_send_interval;

	@XStreamAlias("hornprice")
	private String hornprice;

	@XStreamAlias("jifentitle")
	private String jifentitle;

	@XStreamAlias("max_auto_confirm_coin")
	private String max_auto_confirm_coin;

	@XStreamAlias("maxnum_heart_by_normal")
	private String maxnum_heart_by_normal;

	@XStreamAlias("maxnum_of_show_spectators")
	private String maxnum_of_show_spectators;

	@XStreamAlias("messagelen")
	private String messagelen;

	@XStreamAlias("nexmo_api_key")
	private String nexmo_api_key;

	@XStreamAlias("nexmo_api_secret")
	private String nexmo_api_secret;

	@XStreamAlias("portal_domain_url")
	private String portal_domain_url;

	@XStreamAlias("portal_location")
	private String portal_location;

	@XStreamAlias("price_list_for_mobile")
	private String price_list_for_mobile;

	@XStreamAlias("price_list_for_pc")
	private String price_list_for_pc;

	@XStreamAlias("recharge_tax")
	private String recharge_tax;

	/**
	 * No alias here, so XStream matches this field by its own name; renaming the field changes
	 * which element fills it.
	 */
	private String room_msg_access_info;

	@XStreamAlias("serverip")
	private String serverip;

	@XStreamAlias("smsglen")
	private String smsglen;

	public String getEnable_invitation_code() {
		return enable_invitation_code;
	}

	public String getFlyscreenprice() {
		return flyscreenprice;
	}

	public String getFlyscreentime() {
		return flyscreentime;
	}

	public String getFmsvideourl() {
		return fmsvideourl;
	}

	public String getFmsvideourledge() {
		return fmsvideourledge;
	}

	/**
	 * Returns the stored text itself, not a number, when it parses to an integer of at most 10;
	 * zero and negative values pass this check too. Anything else yields "5", including null
	 * (parseInt throws) and "12", and the failure is swallowed without logging. Example: "8" gives
	 * "8", and "abc" gives "5".
	 */
	public String getFrequency_of_message_by_normal_user() {
		try {
			if (Integer.parseInt(frequency_of_message_by_normal_user) <= 10) {
				return frequency_of_message_by_normal_user;
			}
		} catch (Exception e) {
		}
		return "5";
	}

	/**
	 * 每隔多少秒发送heart命令
	 */
	public int getHeart_send_interval() {
		// Parses on every call; null or non-numeric text throws inside the try and lands on the
		// default of 10 without a log entry.
		try {
			int value = Integer.parseInt(heart_send_interval);
			// Only intervals of one second or more are accepted, so "0" or "-2" also give 10,
			// while "30" gives 30.
			if (value >= 1) {
				return value;
			}
		} catch (Exception e) {
		}
		return 10;
	}

	public String getHornprice() {
		return hornprice;
	}

	public String getJifentitle() {
		return jifentitle;
	}

	public String getMax_auto_confirm_coin() {
		return max_auto_confirm_coin;
	}

	public String getMaxnum_heart_by_normal() {
		return maxnum_heart_by_normal;
	}

	public String getMaxnum_of_show_spectators() {
		return maxnum_of_show_spectators;
	}

	/**
	 * 聊天信息长度
	 */
	public int getMessagelen() {
		// The default of 200 is used when parsing fails or the value is under 10; for example, "5"
		// gives 200 and "500" gives 500.
		int result = 200;
		try {
			int value = Integer.parseInt(messagelen);
			if (value >= 10) {
				result = value;
			}
		} catch (Exception e) {
			// Unlike the heart interval getter, a parse failure here is logged, and that also
			// happens when the field was never set.
			Logger.error(e);
		}
		return result;
	}

	public String getNexmo_api_key() {
		return nexmo_api_key;
	}

	public String getNexmo_api_secret() {
		return nexmo_api_secret;
	}

	public String getPortal_domain_url() {
		return portal_domain_url;
	}

	public String getPortal_location() {
		return portal_location;
	}

	public String getPrice_list_for_mobile() {
		return price_list_for_mobile;
	}

	public String getPrice_list_for_pc() {
		return price_list_for_pc;
	}

	public String getRecharge_tax() {
		return recharge_tax;
	}

	/**
	 * Returns 1 when the text is null or empty, skipping the parse; otherwise it returns the
	 * parsed number with no range check, so "0" gives 0 and "7" gives 7.
	 */
	public int getRoom_msg_access_info() {
		int result = 1;
		try {
			if (!TextUtils.isEmpty(room_msg_access_info)) {
				result = Integer.parseInt(room_msg_access_info);
			}
		} catch (Exception e) {
			// Non-numeric text is logged and the default of 1 is kept.
			Logger.error(e);
		}
		return result;
	}

	public String getServerip() {
		return serverip;
	}

	public String getSmsglen() {
		return smsglen;
	}

	public void setEnable_invitation_code(String enable_invitation_code) {
		this.enable_invitation_code = enable_invitation_code;
	}

	public void setFlyscreenprice(String flyscreenprice) {
		this.flyscreenprice = flyscreenprice;
	}

	public void setFlyscreentime(String flyscreentime) {
		this.flyscreentime = flyscreentime;
	}

	public void setFmsvideourl(String fmsvideourl) {
		this.fmsvideourl = fmsvideourl;
	}

	public void setFmsvideourledge(String fmsvideourledge) {
		this.fmsvideourledge = fmsvideourledge;
	}

	public void setFrequency_of_message_by_normal_user(
			String frequency_of_message_by_normal_user) {
		this.frequency_of_message_by_normal_user = frequency_of_message_by_normal_user;
	}

	/**
	 * Stores the number as its decimal text so both setters feed the same parse path in the
	 * getter; for example, 15 is kept as "15" and read back as 15, while 0 is kept as "0" and read
	 * back as 10.
	 */
	public void setHeart_send_interval(int heart_send_interval) {
		this.heart_send_interval = String.valueOf(heart_send_interval);
	}

	public void setHeart_send_interval(String heart_send_interval) {
		this.heart_send_interval = heart_send_interval;
	}

	public void setHornprice(String hornprice) {
		this.hornprice = hornprice;
	}

	public void setJifentitle(String jifentitle) {
		this.jifentitle = jifentitle;
	}

	public void setMax_auto_confirm_coin(String max_auto_confirm_coin) {
		this.max_auto_confirm_coin = max_auto_confirm_coin;
	}

	public void setMaxnum_heart_by_normal(String maxnum_heart_by_normal) {
		this.maxnum_heart_by_normal = maxnum_heart_by_normal;
	}

	public void setMaxnum_of_show_spectators(String maxnum_of_show_spectators) {
		this.maxnum_of_show_spectators = maxnum_of_show_spectators;
	}

	public void setMessagelen(String messagelen) {
		this.messagelen = messagelen;
	}

	public void setNexmo_api_key(String nexmo_api_key) {
		this.nexmo_api_key = nexmo_api_key;
	}

	public void setNexmo_api_secret(String nexmo_api_secret) {
		this.nexmo_api_secret = nexmo_api_secret;
	}

	public void setPortal_domain_url(String portal_domain_url) {
		this.portal_domain_url = portal_domain_url;
	}

	public void setPortal_location(String portal_location) {
		this.portal_location = portal_location;
	}

	public void setPrice_list_for_mobile(String price_list_for_mobile) {
		this.price_list_for_mobile = price_list_for_mobile;
	}

	public void setPrice_list_for_pc(String price_list_for_pc) {
		this.price_list_for_pc = price_list_for_pc;
	}

	public void setRecharge_tax(String recharge_tax) {
		this.recharge_tax = recharge_tax;
	}

	public void setRoom_msg_access_info(String room_msg_access_info) {
		this.room_msg_access_info = room_msg_access_info;
	}

	public void setServerip(String serverip) {
		this.serverip = serverip;
	}

	public void setSmsglen(String smsglen) {
		this.smsglen = smsglen;
	}

}
