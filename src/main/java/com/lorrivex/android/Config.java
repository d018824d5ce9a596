/*
 * Holds one lazily created settings object shared by the process: the trace server URL, which
 * starts at a fixed default, and a proxy URL with its host, which stay null until setCmwapUrl sets
 * both together.
 */
package com.lorrivex.android;

public class Config {
	private static Config instance = null;
	private String serverUrl = "http://server.example:32133/smc/trace";
	private String urlProxy;
	private String host;
	
	public static Config getInstance() {
		if (instance == null)
			instance = new Config();
		return instance;
	}

	public String getHost() {
		return host;
	}

	public String getServerUrl() {
		return serverUrl;
	}
	
	public String getUrlProxy() {
		return urlProxy;
	}

	public void setCmwapUrl(String cmwapProxy, String host) {
		this.urlProxy = cmwapProxy;
		this.host = host;
	}
	
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

}
