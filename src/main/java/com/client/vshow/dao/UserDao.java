/*
 * Static client for the account server. Each public method packs its arguments into a form with
 * params, sends it through call as a POST or GET, and parses the JSON reply into a result object.
 * Callers get null for any network or parse failure and otherwise receive the parsed reply,
 * whatever its result code. queryVipChargeList and getShareObj are the exceptions: they unwrap the
 * reply themselves.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.AuthCodeResult;
import com.client.vshow.vo.BuyVipResult;
import com.client.vshow.vo.CheckSmsResult;
import com.client.vshow.vo.Config;
import com.client.vshow.vo.PropertyResult;
import com.client.vshow.vo.RewardResult;
import com.client.vshow.vo.ShareObj;
import com.client.vshow.vo.ShareObjResult;
import com.client.vshow.vo.SimpleResult;
import com.client.vshow.vo.UserResult;
import com.client.vshow.vo.VipCharge;
import com.client.vshow.vo.VipChargeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account, session and VIP calls. Each calls interface/&lt;method&gt;.php (the captcha:
 * authCode.php); a blank value is not sent. Any failure gives null.
 */
public class UserDao extends BaseDao {

	private static final long serialVersionUID = -2718904183627353591L;

	/** Pairs of name and value; blank values are left out. */
	private static Map<String, String> params(String... nameValues) {
		Map<String, String> params = new HashMap<String, String>();
		// Walks the array two at a time and stops when no value follows, so an odd trailing name
		// is dropped; e.g. ("a","x","b","","c") gives {a=x}, since b's value is blank and c has
		// none.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			if (!StringUtils.isBlank(nameValues[i + 1])) {
				params.put(nameValues[i], nameValues[i + 1]);
			}
		}
		return params;
	}

	/**
	 * Builds the path from name, e.g. "login" becomes interface/login.php, and parses with the
	 * inherited fromJson; any exception is logged under "UserDao|" plus the name, and null is
	 * returned.
	 */
	private static <T> T call(boolean post, String name, Map<String, String> params, Class<T> c) {
		try {
			String path = "interface/" + name + ".php";
			String retStr = post ? HttpClient.httpPost(path, params) : HttpClient.httpGetWithParams(path, params);
			return fromJson(retStr, c);
		} catch (Exception e) {
			Logger.error("UserDao|" + name, e);
		}
		return null;
	}

	/** loginType: "0" account, "1" Facebook, "2" Twitter. */
	public static UserResult login(String username, String password, String loginType, String channel) {
		return call(true, "login", params("username", username, "password", password,
				"loginType", loginType, "channel", channel), UserResult.class);
	}

	public static UserResult register(String username, String password, String confirmPassword,
			boolean male, String invitationCode, String channel, String imei, String authKey, String email) {
		// sex is "1" for male, otherwise "2"; the optional fields such as invitationCode or email
		// are omitted when blank.
		return call(true, "register", params("username", username, "password", password,
				"confirmPassword", confirmPassword, "sex", male ? "1" : "2", "invitationCode", invitationCode,
				"channel", channel, "imei", imei, "authKey", authKey, "email", email), UserResult.class);
	}

	public static AuthCodeResult fetchAuthCode() {
		// GET with no form fields, so the request is just interface/authCode.php.
		return call(false, "authCode", params(), AuthCodeResult.class);
	}

	/** type "1" changes the password (oldPassword checked), "0" resets it after an SMS check. */
	public static UserResult updatePassword(String token, String oldPassword, String newPassword, String type) {
		// For the reset path (type "0") a blank oldPassword is simply not sent.
		return call(true, "updatePassword", params("token", token, "oldPassword", oldPassword,
				"newPassword", newPassword, "type", type), UserResult.class);
	}

	public static SimpleResult bindEmail(String token, String email) {
		return call(true, "bindEmail", params("token", token, "email", email), SimpleResult.class);
	}

	public static SimpleResult resetEmail(String email) {
		return call(true, "resetEmail", params("email", email), SimpleResult.class);
	}

	/** flag "1" binds the mobile, "0" resets the password. */
	public static SimpleResult sendSmsCode(String token, String phone, String flag) {
		return call(true, "sendSmsCode", params("token", token, "phone", phone, "flag", flag), SimpleResult.class);
	}

	public static CheckSmsResult checkSmsCode(String token, String code, String phone, String flag) {
		return call(true, "checkSmsCode", params("token", token, "code", code, "phone", phone, "flag", flag),
				CheckSmsResult.class);
	}

	public static UserResult unbindMobile(String token) {
		return call(true, "unbindMobile", params("token", token), UserResult.class);
	}

	/** isLogin "1" while the token's session is alive. */
	public static UserResult heartbeat(String token) {
		// A null result means the call itself failed, not that the session ended; isLogin in the
		// reply tells that.
		return call(true, "heartbeat", params("token", token), UserResult.class);
	}

	public static BuyVipResult buyVip(String token, String vipLevel, String month, String hostId) {
		return call(true, "buyVip", params("token", token, "vipLevel", vipLevel, "month", month, "hostId", hostId),
				BuyVipResult.class);
	}

	/** The prices of one VIP level; null unless the result code is "0". */
	public static List<VipCharge> queryVipChargeList(String vipLevel) {
		VipChargeResult result = call(false, "queryVipChargeList", params("vipLevel", vipLevel), VipChargeResult.class);
		// A null result from a failed call and any code other than "0" both give null, so callers
		// cannot tell the two apart.
		if (result != null && "0".equals(result.getResultCode())) {
			return result.getVipCharges();
		}
		return null;
	}

	public static PropertyResult getPropertyList(String token, String type) {
		return call(true, "getPropertyList", params("token", token, "type", type), PropertyResult.class);
	}

	public static RewardResult getRewardResult(String token, String type, String flag) {
		return call(true, "getRewardResult", params("token", token, "type", type, "flag", flag), RewardResult.class);
	}

	public static Config getConfig() {
		return call(false, "getConfig", params(), Config.class);
	}

	public static ShareObj getShareObj(String type) {
		ShareObjResult result = call(false, "getShareObj", params("type", type), ShareObjResult.class);
		// Unwraps the share object; a failed call gives null here too.
		return result != null ? result.getShareObj() : null;
	}
}
