/*
 * Holds process-wide client state: a static singleton, the shared image loader, and session data
 * such as the user, tokens, uid, login flag, pay items, cars, gifts, share objects and chat URL,
 * which other code stores and reads through plain setters and getters. onCreate runs initApp
 * first, which publishes the singleton, initializes the image loader, marks the app initialized
 * and applies a saved locale, and then computes and caches the sign. The display-option helpers
 * enable memory and disk caching only once initialized is true. A static helper also looks up the
 * device's IPv4 address.
 */
package com.client.vshow.ui;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.util.TextHelper;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.Config;
import com.client.vshow.vo.GiftData;
import com.client.vshow.vo.PayChooseItem;
import com.client.vshow.vo.ShareObj;
import com.client.vshow.vo.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class BaseApplication extends Application {
	/**
	 * Null until initApp runs, so getInstance and appResources depend on onCreate having run.
	 */
	private static BaseApplication instance;
	/**
	 * Set to true at the end of image loader setup in initApp; the display-option helpers pass it
	 * as both cache flags.
	 */
	private boolean initialized;
	private Config config;
	private List<String> tags = null;
	private ShareObj shareObj,secondaryShare;
	private ImageLoader imageLoader;
	private boolean debug = false;
	private String sessionToken;
	private User user;
	private List<PayChooseItem> payItems;
	
	private List<Car> cars;
	private String sign;
	
	private String token;
	private String uid;
	private boolean loggedIn;
	private boolean pending = false;
	private List<GiftData> gifts;
	private String channel;
	private String chatUrl;
	
	// Prefers the first public IPv4 address, then a site-local one, then loopback.
	public static String getLocalIpAddress() {
		String address = null;
	    String site = null;
	    try { 
	        // Once a public IPv4 address is found, both loop conditions stop, so the first such
	        // address wins; each site-local match overwrites the last, so the last one seen is
	        // kept.
	        boolean found = false; 
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements() && !found;) { 
	            NetworkInterface intf = en.nextElement(); 
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements() && !found;) { 
	                InetAddress inetAddress = enumIpAddr.nextElement(); 
	                // A colon in the host address marks IPv6, which both branches reject.
	                if (!inetAddress.isSiteLocalAddress()&&!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(":") == -1) { 
	                    found = true;
	                    address = inetAddress.getHostAddress();
	                }else if(inetAddress.isSiteLocalAddress()&&!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(":") == -1){
	                	site = inetAddress.getHostAddress();
	                }
	            } 
	        } 
	    } catch (SocketException ex) { 
	        // After a failure, the fallbacks below still produce a result.
	        ex.printStackTrace(); 
	    }
	    Logger.debug("net:"+address);
	    Logger.debug("local:"+site);
	    if(TextUtils.isEmpty(address)){
	    	if(!TextUtils.isEmpty(site)){
	    		address = site;
	    	}else{
	    		address = "127.0.0.1";
	    	}
	    }
	    return address;
	}
	
	public static Resources appResources(){
		return instance.getResources();
	}
	public static BaseApplication getInstance(){
		return instance;
	}
	private void initApp(){
		// The singleton is published before the rest of setup, so getInstance already works while
		// startup continues.
		instance = this;
		imageLoader = ImageLoader.getInstance();
		L.disableLogging();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
		imageLoader.init(config);
		initialized = true;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);  
		// An empty or missing saved value leaves the system locale untouched.
		String lang = pref.getString("set_locale", "");  
		if (lang != null && !lang.equals("")) {  
			Locale locale;
			// Any code starting with zh, such as zh_TW, maps to Locale.CHINA; another value such
			// as fr becomes new Locale("fr").
			if (lang.startsWith("zh")) {  
				locale = Locale.CHINA;  
			}else{
				locale = new Locale(lang);
			}
			Locale.setDefault(locale);  
			Configuration localeConfig = new Configuration();  
			localeConfig.locale = locale;  
			// The new locale is applied to the base context's resources, using their current
			// display metrics.
			getBaseContext().getResources().updateConfiguration(localeConfig, getBaseContext().getResources().getDisplayMetrics());
		}
	}
	
	public DisplayImageOptions getDisplayOptions(int resource){
		// Both cache flags follow initialized, so options built before initApp finishes turn
		// caching off.
		return buildDisplayOptions(resource, initialized, initialized);
	}
	
	public DisplayImageOptions buildDisplayOptions(int resource,boolean memory,boolean disk){
		// The same resource is shown while loading, for an empty URI and on failure; RGB_565 uses
		// two bytes per pixel.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(resource)
		.showImageForEmptyUri(resource)
		.showImageOnFail(resource)
		.cacheInMemory(memory)
		.cacheOnDisc(disk).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	public DisplayImageOptions buildUncachedDisplayOptions(boolean memory,boolean disk){
		// No placeholder images are set, so nothing is shown while loading or on failure.
		return new DisplayImageOptions.Builder()
		.cacheInMemory(memory)
		.cacheOnDisc(disk).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	public void setConfig(Config config) {
		this.config = config;
	}
	
	public void setShareObj(ShareObj obj){
		this.shareObj = obj;
	}
	
	public void setSecondaryShare(ShareObj obj){
		this.secondaryShare = obj;
	}
	
	public void setUser(User u){
		// A null user clears loggedIn, but a non-null user does not set it; setLoggedIn is needed
		// for that.
		if(u==null){
			this.loggedIn = false;
		}
		this.user = u;
	}
	
	public void setToken(String token){
		this.token = token;
	}
	
	public void setPayItems(List<PayChooseItem> items){
		this.payItems = items;
	}

	public void setPending(boolean pending){
		this.pending = pending;
	}
	
	public boolean isPending(){
		return pending;
	}
	
	public String getSign(){
		if(sign==null){
			// Computed once and then cached: the current time in milliseconds is cut to its first
			// six digits, passed through TextHelper.encode, and Base64-encoded without line
			// breaks.
			sign = Base64.encodeToString(TextHelper.encode(String.valueOf(System.currentTimeMillis()).substring(0,6),false).getBytes(), Base64.NO_WRAP);
		}
		Logger.info("sign:"+sign);
		return sign;
	}
	
	public void setUid(String uid){
		this.uid = uid;
	}
	
	public void setCars(List<Car> cars){
		this.cars = cars;
	}
	
	public void setLoggedIn(boolean isLoggedIn){
		this.loggedIn = isLoggedIn;
	}

	public void setSessionToken(String token){
		this.sessionToken = token;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public List<PayChooseItem> getPayItems(){
		return payItems;
	}

	
	public void setChatUrl(String chatUrl){
		this.chatUrl = chatUrl;
	}

	public String getChatUrl(){
		return chatUrl;
	}

	public void setChannel(String channel){
		this.channel = channel;
	}

	public void setGifts(List<GiftData> gifts){
		this.gifts = gifts;
	}
	
	public List<Car> getCars(){
		return cars;
	}
	
	public String getToken(){
		return token;
	}
	
	public String getUid(){
		return uid;
	}

	public List<String> getTags() {
		return tags;
	}

	public boolean isLoggedIn(){
		return loggedIn;
	}

	public String getSessionToken(){
		// Never returns null; a missing or empty token comes back as an empty string.
		return !StringUtils.isEmpty(sessionToken) ? sessionToken : "";
	}
	
	public Config getConfig() {
		return config;
	}

	public boolean isDebug() {
		return debug;
	}

	public ImageLoader getImageLoader(){
		// Fills this object's field lazily from the library singleton.
		if(imageLoader==null){
			imageLoader = ImageLoader.getInstance();
		}
		// Returns the field of the instance set in initApp, which is this object once onCreate has
		// run.
		return getInstance().imageLoader;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// initApp must run before getSign so that the singleton and image loader exist first.
		initApp();
		getSign();
	}
	
	public User getCurrentUser(){
		return user;
	}
	
	public List<GiftData> getGifts(){
		return gifts;
	}

	public DisplayImageOptions getDefaultDisplayOptions() {
		// Caches the same way as getDisplayOptions, but without placeholder images.
		return buildUncachedDisplayOptions(initialized, initialized);
	}

	public String getChannel(){
		return channel;
	}

	public ShareObj getShareObj() {
		return shareObj;
	}
	public ShareObj getSecondaryShare(){
		return secondaryShare;
	}
}
