/*
 * Holds one request's URL, its optional form parameters, a header map and the connect and read
 * timeouts that the constructors set to DEFAULT_TIMEOUT. HttpClient reads these through the
 * getters when it runs the request.
 */
package com.client.vshow.util.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

	private String url;
	private Map<String, String> params;
	private Map<String, String> headers;
	private int connectTimeout;
	private int readTimeout;

	/**
	 * Milliseconds, passed to setConnectTimeout and setReadTimeout; being a mutable static, a
	 * change affects only requests built afterwards.
	 */
	public static int DEFAULT_TIMEOUT = 30000; // 30 seconds

	public HttpRequest(String url) {
		this.url = url;
		connectTimeout = DEFAULT_TIMEOUT;
		readTimeout = DEFAULT_TIMEOUT;
		this.headers = new HashMap<String, String>();
	}

	/**
	 * The map is stored by reference, so the caller's later changes, such as the added sign, show
	 * up in getEncodedParams.
	 */
	public HttpRequest(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
		connectTimeout = DEFAULT_TIMEOUT;
		readTimeout = DEFAULT_TIMEOUT;
		this.headers = new HashMap<String, String>();
	}

	public String getUrl() {
		return url;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public String getEncodedParams() {
		// The parameters are encoded on each call; with the one-argument constructor params is
		// null, and this yields "".
		return HttpClient.buildQueryString(params);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
