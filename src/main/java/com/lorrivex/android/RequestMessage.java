/*
 * Assembles the JSON envelope {"header": ..., "body": ...} that MessageSender posts. The header
 * has two layers. The first is a device and app profile that constructMessageHeader builds from
 * telephony, settings, package, display and TrackAgent data and caches in preferences for 60
 * seconds. fillHeader then writes the per-message attributes from headerAttrs over it. The phone
 * number should be set before getJsonMessage runs, because it decides both cache reuse and the
 * isdn field.
 */
package com.lorrivex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lorrivex.android.help.TraceUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestMessage {
	private static final String TAG = "RequestMessage";
	
	/**
	 * Per-message header fields; they are never part of the cached profile.
	 */
	Map<String, String> headerAttrs = new HashMap<String, String>();
	JSONObject body;
	/**
	 * null means read the number from TelephonyManager; "" means any cached profile is reused.
	 */
	String phoneNumber;
	Context context;
	
	/**
	 * The MessageType specifies the request type.
	 */
	public enum MessageType {

		/**
		 * Notification, sent as messageType "0".
		 */
		NOTIFY,

		/**
		 * Request, sent as messageType "1".
		 */
		REQUEST

	}
	
	/**
	 * Any type other than NOTIFY, including null, is sent as messageType "1".
	 */
	public RequestMessage(Context context, JSONObject body, MessageType type, String actionType) {
		this.body = body;
		this.context = context;
		if (type == MessageType.NOTIFY) {
			headerAttrs.put("messageType", "0");
		} else {
			headerAttrs.put("messageType", "1");
		}
		headerAttrs.put("actionType", actionType);
	}
	
	/**
	 * Convert build version to recognizable string.
	 * 
	 * "s600" => "s600"
	 * "s600.01" => "s600.0"
	 * null => null
	 */
	private static String subVersion(String version) {
		// Keeps the text up to one character after the first dot. For "4.0.3" the dot is at 1 and
		// the length 5 is at least 3, giving "4.0"; "4." is too short and ".5" has its dot at 0,
		// so both come back unchanged.
		if (version == null) {
			return null;
		}
		
		int i = version.indexOf(".");
		if (i > 0 && version.length() >= i + 2) {
			return version.substring(0, i + 2);
		} else {
			return version;
		}
	}
	
	private void fillHeader(JSONObject headerObject) {
		// Entries overwrite same-named profile fields. A null value, such as a null actionType,
		// removes that key from the header, and a key that fails is logged and skipped.
		for (Map.Entry<String, String> e : headerAttrs.entrySet()) {
			try {
				headerObject.put(e.getKey(), e.getValue());
			} catch (JSONException ex) {
				Log.e(TAG, "failed to set header:" + e.getKey(), ex);
			}
		}
	}

	public void addHeaderAttr(String key, String value) {
		headerAttrs.put(key, value);
	}
	
	/**
	 * 
	 * @param context
	 * @return the cached header if still usable, otherwise a newly built one; null on failure.
	 */
	protected JSONObject constructMessageHeader(Context context) {
		SharedPreferences preferences = TraceUtil.getAgentHeaderPrefer(context);
		long headerTS = preferences.getLong("header_update_timestamp", -1);
		long now = System.currentTimeMillis();
		
		/* If less than 60s, reuse the cached message where possible. */
		if (preferences.contains("header") && now - headerTS < 60 * 1000) {
			String jsonMsg = preferences.getString("header",  null);
			if (jsonMsg != null) {
				try {
				    // checkUpdate requests never use the cache. Otherwise the cached profile is
				    // rebuilt only when its isdn is empty and a non-empty phone number is now
				    // known, so a number learned later replaces a cached blank.
				    if (!"checkUpdate".equals(headerAttrs.get("actionType"))) {					
						JSONObject o = new JSONObject(jsonMsg);
						String isdn = o.optString("isdn");
						if(!"".equals(isdn)||  phoneNumber == null )
							return o;
						if("".equals(phoneNumber))	//如果phoneNumber为空，也直接使用缓存
							return o;
				    }
				} catch (JSONException e) {
					Log.e(TAG, "Fail to parse cached message header, will try to contrust a new one");
				}
			}
		}
		
		
		JSONObject header = new JSONObject();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			Log.w(TAG, "No IMEI.");
			return null;
		}
		
		try {
			String imei = telephonyManager.getDeviceId();
		
			//device_id字段为IMEI加Android_id值
			String device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Built from the telephony IMEI before the fallback below, so the fallback never
			// reaches device_id; a null IMEI is concatenated as the text "null".
			device_id = imei + device_id;
		
			String ip = TraceUtil.getIp();
		
			if (TextUtils.isEmpty(imei)) {
				Log.w(TAG, "No IMEI.");
				imei = TrackAgent.getDeviceInfo().getDeviceId(context);
			
				if(null == imei){
					Log.w(TAG, "Failed to take mac as IMEI.");
					return null;
				}
			
			}

			//取手机号码
			if (phoneNumber == null) {
				// MessageSender always sets at least an empty string, so for its messages the SIM
				// number is not read here.
				phoneNumber = telephonyManager.getLine1Number();
			}

			//appkey
			String appKey = TrackAgent.getAppInfo().getAppKey(context);
			if (appKey == null) {
				Log.e(TAG, "No appkey");
				return null;
			}

			header.put("ip", ip);
			header.put("imei", imei);
			header.put("device_id", device_id);
			header.put("device_model", Build.MODEL);
			header.put("device_brand", Build.BRAND);
			header.put("isdn", phoneNumber);
			header.put("appkey", appKey);
			String channel = TrackAgent.getAppInfo().getChannelByConfig(context);
			header.put("channel", channel);

			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				String appVersion = info.versionName;
				header.put("app_version", appVersion);
			} catch (PackageManager.NameNotFoundException e) {
				header.put("app_version", "unknown");
			}

			header.put("sdk_type", "Android");
			header.put("sdk_version", Build.VERSION.SDK);
			header.put("os", "Android");
			header.put("os_version", subVersion(Build.VERSION.RELEASE));
			
			Configuration cfg = new Configuration();
			Settings.System.getConfiguration(context.getContentResolver(), cfg);
			if (null != cfg && null != cfg.locale)
			{
				header.put("country", cfg.locale.getCountry());
				header.put("language", cfg.locale.toString());
				
				
				Calendar calendar = Calendar.getInstance(cfg.locale);
				if (null != calendar)
				{
					TimeZone timeZone = calendar.getTimeZone();
					if (null != timeZone)
					{
						// Calendar.getInstance uses the default time zone whatever the locale.
						// getRawOffset excludes daylight saving, and integer division truncates
						// toward zero, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
						int offset = timeZone.getRawOffset();
						int timezone = offset/(3600 * 1000);
						header.put("timezone", timezone);
					}
					else
					{
						header.put("timezone", 8);
					}	
				}
				else
				{
					header.put("timezone", 8);
				}
			}
			else
			{
				header.put("country", "Unknown");
				header.put("language", "Unknown");
				header.put("timezone", 8);
			}
			
			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight =  dm.heightPixels;
				// Height comes first, e.g. 1920*1080 on a portrait phone; any failure, including a
				// null WindowManager, records Unknown.
				String resolution = (new StringBuilder()).append(String.valueOf(screenHeight)).append("*").append(String.valueOf(screenWidth)).toString();
				header.put("resolution", resolution);
			}
			catch(Exception e)
			{
				header.put("resolution", "Unknown");
			}

			try
			{
				String network = TrackAgent.getDeviceInfo().getNetworkType(context);
				header.put("access", network);
			}
			catch(Exception e)
			{
				header.put("access", "Unknown");
			}
			
			try
			{
				String carrier = telephonyManager.getNetworkOperatorName();
				header.put("carrier", carrier);
			}
			catch(Exception e)
			{
				header.put("carrier", "Unknown");
			}				
			
			Location location = TrackAgent.getDeviceInfo().getLocation(context);
			if (null != location)
			{		
				// Known coordinates are stored as strings and unknown ones as the number 0.0, so
				// the JSON type of lat and lng differs between the two cases.
				header.put("lat", String.valueOf(location.getLatitude()));
				header.put("lng", String.valueOf(location.getLongitude()));
			}
			else
			{
				header.put("lat", 0.0d);
				header.put("lng", 0.0d);
			}
			
			String cpu = TrackAgent.getDeviceInfo().getCpuInfo();			
			header.put("cpu", cpu);


			String[] glInfo = TrackAgent.getDeviceInfo().getOpenGLInfo();
			// getOpenGLInfo must return at least two elements; a null entry just omits its field.
			if(null != glInfo[0])
				header.put("gpu_vender", glInfo[0]);
			if(null != glInfo[1])
				header.put("gpu_renderer", glInfo[1]);			

		} catch (SecurityException e) {
			// Either caught failure returns null without touching the cache, so getJsonMessage
			// sends the simple message and the next call tries again.
			Log.e(TAG, "Failed to get IMEI. Forget to add permission READ_PHONE_STATE? ",
					e);
			return null;
		} catch (JSONException e) {
			return null;
		}
		
		/* Cache it. */
		SharedPreferences.Editor editor = preferences.edit();
		// Stored before getJsonMessage applies fillHeader, so the cache holds only the profile;
		// commit writes synchronously.
		editor.putString("header", header.toString());
		editor.putLong("header_update_timestamp", now);
		editor.commit();
		
		return header;
	}
	
	public String getHeaderAttr(String key) {
		return headerAttrs.get(key);
	}
	
	public JSONObject getJsonMessage() {
		JSONObject header = constructMessageHeader(context);
		if (header == null) {
			// Without the device header it goes out with its own attributes, as a cached message does.
			return getSimpleJsonMessage();
		}
		fillHeader(header);
		JSONObject o = new JSONObject();
		try {
			o.put("header", header);
			o.put("body", body);
		} catch (JSONException e) {
			Log.e(TAG, "failed to construct message", e);
		}
		return o;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public JSONObject getSimpleJsonMessage() {
		JSONObject header =  new JSONObject();
		fillHeader(header);
		JSONObject o = new JSONObject();
		try {
			o.put("header", header);
			o.put("body", body);
		} catch (JSONException e) {
			Log.e(TAG, "failed to construct message", e);
		}
		return o;
	}
	
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
