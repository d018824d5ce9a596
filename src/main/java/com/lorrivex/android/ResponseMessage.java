/*
 * Wraps an HTTP response and parses it lazily. The first result getter reads a 200 response as
 * JSON, takes returnCode and returnDesc from its header and the body object, then drops the
 * response so that parsing happens at most once. An unparsed or failed response keeps the code at
 * -1, distinct from RESULT_SUCCESS.
 */
package com.lorrivex.android;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class ResponseMessage {
	public final static int RESULT_SUCCESS = 0;

	private static final String TAG = "ResponseMessage";

	HttpResponse httpResponse;
	int resultCode = -1;
	String resultDesc;
	JSONObject bodyMessage;
	
	public ResponseMessage(HttpResponse response) {
		this.httpResponse = response;
	}

	/**
	 * Lines are rejoined with "\n"; after a read error the text read so far is returned, and the
	 * stream is always closed.
	 */
	private String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			Log.e(TAG, "Caught IOException in convertStreamToString()", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Log.e(TAG, "Caught IOException in convertStreamToString()", e);
			}
		}
		return sb.toString();
	}

	private void parseResponse() {
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				try {
					String resStr = convertStreamToString(httpEntity.getContent());
					JSONObject responseMessage = new JSONObject(resStr);
					JSONObject header = responseMessage.getJSONObject("header");
					// Fields are set in order, so a missing body after a valid header keeps the
					// code and description.
					this.resultCode = header.getInt("returnCode");
					this.resultDesc = header.getString("returnDesc");
					this.bodyMessage = responseMessage.getJSONObject("body");
				} catch (Exception e) {
					Log.e(TAG, "failed to parse response", e);
				}
			}
		}

		// Cleared even when parsing failed or was skipped, which stops the getters from parsing
		// again.
		this.httpResponse = null;
	}

	public JSONObject getBodyMessage() {
		if (this.httpResponse != null) {
			parseResponse();
		}
		return this.bodyMessage;
	}

	/**
	 * If called before any getter, the later getters no longer parse and return -1 and null.
	 */
	public HttpResponse getHttpResponse() {
		HttpResponse resp = this.httpResponse;
		this.httpResponse = null;
		return resp;
	}

	public int getResultCode() {
		if (this.httpResponse != null) {
			parseResponse();
		}
		return resultCode;
	}

	public String getResultDesc() {
		if (this.httpResponse != null) {
			parseResponse();
		}
		return resultDesc;
	}
}
