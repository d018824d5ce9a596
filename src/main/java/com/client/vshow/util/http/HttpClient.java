/*
 * Builds and runs blocking HTTP GET and POST requests over HttpURLConnection. The string helpers
 * httpGetWithParams, httpGetFromBase and httpPost join a base URL to a path and add the
 * application's "sign" value. They then hand an HttpRequest to executeGet or executePost and
 * return the response body or null. The execute methods apply the request's headers and timeouts,
 * read the whole body, then record the status code and two caching headers into an HttpResponse.
 * Every failure is printed or logged and turned into a null result rather than thrown.
 */
package com.client.vshow.util.http;

import com.client.vshow.Constants;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.CollectionUtils;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class HttpClient {
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z",
			Locale.ENGLISH);

	public static HttpResponse executeGet(HttpRequest request) {
		// A null request gives null, the same result as a network failure, so callers cannot tell
		// the two apart.
		if (request == null) {
			return null;
		}
		HttpURLConnection connection = null;
		URL url = null;
		HttpResponse response = null;
		BufferedReader rd = null;
		
		try {
			url = new URL(request.getUrl());
			response = new HttpResponse(request.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			// Headers and timeouts must be set before getInputStream, which opens the connection.
			applyRequestSettings(request, connection);

			// getInputStream throws IOException for error statuses such as 404, so those land in
			// the catch and return null instead of a response carrying the code.
			rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			StringBuilder builder = new StringBuilder();
			// readLine strips line terminators and none are put back, so a multi-line body comes
			// back joined into one line.
			while ((line = rd.readLine()) != null) {
				builder.append(line);
			}
			response.setBody(builder.toString());
			// Status and headers are read only after the body, so they are recorded only when the
			// read succeeds.
			populateResponseMeta(connection, response);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally { 
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response;
	}

	public static String httpGet(String path) {
		// An empty map means only the sign parameter is added to the URL.
		Map params = new HashMap();
		return httpGetWithParams(path, params);
	}

	public static String appendQueryParam(String url, String param, String value) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		StringBuilder builder = new StringBuilder(url);
		// The separator depends on whether a query already exists: adding page=2 to "list" gives
		// "list?page=2", and then sign=x gives "list?page=2&sign=x". Only the value is encoded;
		// the name is appended as given.
		if (url.contains("?")) {
			builder.append("&");
		} else {
			builder.append("?");
		}

		builder.append(param).append("=").append(StringUtils.urlEncodeIfNeeded(value));
		return builder.toString();
	}

	public static String httpGetWithParams(String path, Map<String, String> params) {

		String url = "http://api.service.example/app/" + path;
		Logger.verbose("GET:" + url);
		// Parameters are appended in the map's iteration order, which for a HashMap is
		// unspecified.
		if (!CollectionUtils.isEmpty(params)) {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				url = appendQueryParam(url, entry.getKey(), entry.getValue());
			}
		}
		String sign = BaseApplication.getInstance().getSign();
		// The sign is always appended last, after the caller's parameters.
		url = appendQueryParam(url, "sign", sign);
		HttpRequest request = new HttpRequest(url);
		HttpResponse response = HttpClient.executeGet(request);
		String responseStr = null;
		try{			
			// executeGet returns null on any failure; the NullPointerException from getBody is
			// caught here, so the method returns null instead of throwing.
			Logger.info("Response:" +response.getBody());
			responseStr = response.getBody();
		}catch(NullPointerException e){
			Logger.error("httpGet|response: NullPointerException");
		}
		return responseStr;
	}

	public static String buildQueryString(Map<String, String> params) {
		// Pairs are joined with "&" and no leading "?", giving a form body such as "a=1&b=x+y";
		// null or empty params give "".
		StringBuilder sb = new StringBuilder("");
		if (params != null && params.size() > 0) {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			try {
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					sb.append(entry.getKey());
					sb.append("=");
					sb.append(StringUtils.urlEncodeIfNeeded(entry.getValue()));
					if (iterator.hasNext()) {
						sb.append("&");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return sb.toString();
	}

	private static void applyRequestSettings(HttpRequest request, HttpURLConnection connection) {
		if ((request != null) && (connection != null)) {
			applyHeaders(request.getHeaders(), connection);
			// A negative timeout leaves the connection's own default in place.
			if (request.getConnectTimeout() >= 0) {
				connection.setConnectTimeout(request.getConnectTimeout());
			}
			if (request.getReadTimeout() >= 0) {
				connection.setReadTimeout(request.getReadTimeout());
			}
		}
	}

	private static void populateResponseMeta(HttpURLConnection connection, HttpResponse response) {
		if ((response == null) || (connection == null)) {
			return;
		}
		try {
			// getResponseCode can throw when no valid response is available; -1 marks that case.
			int responseCode = connection.getResponseCode();
			response.setStatusCode(responseCode);
		} catch (IOException e) {
			response.setStatusCode(-1);
		}
		// getHeaderField returns null for an absent header, so these entries may hold null values.
		response.putHeader("expires", connection.getHeaderField("Expires"));
		response.putHeader("cache-control", connection.getHeaderField("Cache-Control"));
	}

	public static void applyHeaders(Map<String, String> headers, HttpURLConnection connection) {

		if ((!CollectionUtils.isEmpty(headers)) && (connection != null)) {
			Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				// Entries with a null or empty name are skipped, and values are passed as given.
				if (!StringUtils.isEmpty(entry.getKey())) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
		}
	}


	public static HttpResponse executePost(HttpRequest request) {
		if (request == null) {
			return null;
		}
		HttpURLConnection connection = null;
		URL url = null;
		HttpResponse response = null;
		BufferedReader rd = null;
		
		
		try {
			url = new URL(request.getUrl());
			response = new HttpResponse(request.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			applyRequestSettings(request, connection);
			// The method and the output flag must be set before getOutputStream or getInputStream
			// is called, since either one starts the request.
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			String params = request.getEncodedParams();
			if (!StringUtils.isEmpty(params)) {
				// The body is written only when there are encoded parameters; otherwise nothing is
				// written to the output stream.
				OutputStream os = connection.getOutputStream();
				// getBytes uses the platform default charset; values are ASCII after URL encoding,
				// while keys are written as given.
				os.write(params.getBytes());
			}
			rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			StringBuilder builder = new StringBuilder();
			while ((line = rd.readLine()) != null) {
				builder.append(line);
			}
			response.setBody(builder.toString());
			populateResponseMeta(connection, response);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response;
	}

	public static String httpGetFromBase(String path, Map<String, String> params) {

		// Follows the same flow as httpGetWithParams, but the base URL comes from
		// Constants.API_URL.
		String url = Constants.API_URL + path;
		Logger.verbose("GET:" + url);
		if (!CollectionUtils.isEmpty(params)) {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				url = appendQueryParam(url, entry.getKey(), entry.getValue());
			}
		}
		String sign = BaseApplication.getInstance().getSign();
		url = appendQueryParam(url, "sign", sign);
		HttpRequest request = new HttpRequest(url);
		HttpResponse response = HttpClient.executeGet(request);
		String responseStr = null;
		try{			
			Logger.info("Response:" +response.getBody());
			responseStr = response.getBody();
		}catch(NullPointerException e){
			Logger.error("httpGet|response: NullPointerException");
		}
		return responseStr;
	}

	public static String httpPost(String path, Map<String, String> params) {

		String url = "http://api.service.example/app/" + path;
		Logger.verbose("POST:" +url);
		// The sign is put into the caller's own map, so the map must be mutable and is changed by
		// this call; with null params, neither a sign nor a body is sent.
		if(params != null){
			params.put("sign", BaseApplication.getInstance().getSign());
		}
		HttpRequest request = new HttpRequest(url, params);
		String responseStr = null;
		HttpResponse response =HttpClient.executePost(request);
		try{			
			Logger.info("Response:" +response.getBody());
			responseStr = response.getBody();
		}catch(NullPointerException e){
			Logger.error("httpPost|response: NullPointerException");
		}
		return responseStr;
	}


}
