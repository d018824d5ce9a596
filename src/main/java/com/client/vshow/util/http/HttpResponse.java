/*
 * Holds the outcome of one HTTP request: the body, the status code and the response headers, each
 * filled in through its setter after the request.
 */
package com.client.vshow.util.http;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {

	private String requestUrl;
	private String body;
	/**
	 * -1 marks a response whose status was never set.
	 */
	private int statusCode = -1;
	private Map<String, Object> responseHeaders;
	private boolean useCache;
	private boolean keepAlive;
	private int retryCount;

	/**
	 * This form leaves requestUrl null; both constructors create the header map, so putHeader
	 * stores from the start.
	 */
	public HttpResponse() {
		this.responseHeaders = new HashMap<String, Object>();
	}

	public HttpResponse(String requestUrl) {
		this.requestUrl = requestUrl;
		this.retryCount = 0;
		this.useCache = false;
		this.keepAlive = false;
		this.responseHeaders = new HashMap<String, Object>();
	}

	public String getBody() {
		return this.body;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * A repeated header name replaces the earlier value, because a HashMap keeps one value per
	 * key.
	 */
	public void putHeader(String headerName, String headerValue) {
		if (responseHeaders != null) {
			responseHeaders.put(headerName, headerValue);
		}
	}
}
