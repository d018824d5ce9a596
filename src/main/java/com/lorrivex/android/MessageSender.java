/*
 * Sends one RequestMessage to the configured server as an HTTP POST when run on a worker thread,
 * and reports progress to an optional MessageListener. The constructor copies the stored isdn
 * preference into the message. run() then checks connectivity, builds a fresh HTTP client with its
 * own connection manager and scheme registry, and posts the message JSON as a form field. It hands
 * the wrapped response to the listener, and isWapConnType decides whether the request goes through
 * a fixed proxy. beforeSend always comes first; afterSend follows a received response, and
 * sendError follows a missing network or a protocol or I/O failure.
 */
package com.lorrivex.android;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import com.lorrivex.android.help.TraceUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

class MessageSender implements Runnable {
	private static final String TAG = "MessageSender";

	/**
	 * May be null; every callback below is guarded by a null check.
	 */
	private MessageListener listener;
	private RequestMessage requestMessage;
	private Context context;
	
	public MessageSender(Context context, RequestMessage crMessage, MessageListener listener) {
		this.context = context;
		this.requestMessage = crMessage;
		this.listener = listener;	
		// getString falls back to an empty string, so the message's phone number is never null
		// after this. constructMessageHeader treats an empty number as a reason to reuse its
		// cached header, and only a null one makes it read the number from TelephonyManager.
		SharedPreferences agentStatePrefer = TraceUtil.getAgentStatePrefer(context);
		requestMessage.setPhoneNumber(agentStatePrefer.getString("isdn", ""));
	}

	/**
	 * Answers true only when mobile or Wi-Fi is in the CONNECTED state, checked in that order.
	 * Without ACCESS_NETWORK_STATE it answers false without querying connectivity at all.
	 */
	protected boolean isNetworkConnected(Context context) {
		if (context.getPackageManager().checkPermission(
				Manifest.permission.ACCESS_NETWORK_STATE,
				context.getPackageName()) == PackageManager.PERMISSION_DENIED) {
			return false;
		}

		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mgr == null) {
			return false;
		}
		// getNetworkInfo gives null on devices without that network type; the null state then
		// fails the CONNECTED comparison and the check moves on to Wi-Fi.
		NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobile = mobileInfo == null ? null : mobileInfo.getState();
		if (mobile == NetworkInfo.State.CONNECTED) {
			return true;
		}
		NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifi = wifiInfo == null ? null : wifiInfo.getState();
		if (wifi == NetworkInfo.State.CONNECTED) {
			return true;
		}
		
		return false;
	}

	/**
	 * 根據網路連接類型，判斷是否需要使用cmwap
	 * 
	 * @param context
	 * @return false: 不需要使用cmwap ，反之true
	 */
	public boolean isWapConnType(Context context) {
		boolean isWapConn = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			Log.d("MessageSender|isNotWapConnType","activeNetInfo is null, so will use default httpsConnection");
			return isWapConn;
		}
		
		// No active network or a Wi-Fi one means a direct connection; only a non-Wi-Fi network
		// whose extra info equals "cmwap", ignoring case, selects the proxy.
		String typeName = activeNetInfo.getTypeName();
		if (typeName.equalsIgnoreCase("wifi")) {
			Log.d("MessageSender|isNotWapConnType","activeNetType is wifi , so will use default httpsConnection");
			return isWapConn;
		}
		
		String extraInfo = activeNetInfo.getExtraInfo();
		Log.d("MessageSender|isNotWapConnType","activeNetType: activeNetInfo.getExtraInfo.name="+extraInfo+", typeName="+typeName);
		
		if ("cmwap".equalsIgnoreCase(extraInfo)) {
			isWapConn = true;
			Log.d("MessageSender|isNotWapConnType","activeNetType is "+extraInfo+", so will use default httpsConnection");
		} else {
			Log.d("MessageSender|isNotWapConnType","activeNetType is "+extraInfo+", so will use httpConnection");
		}
		return isWapConn;
	}

	/**
	 * 执行請求的任务线程
	 */
	@Override
	public void run() {
		if (listener != null) {
			listener.beforeSend(context, requestMessage);
		}

		if (!this.isNetworkConnected(context) && listener != null) {
			listener.sendError(context, requestMessage);
			return;
		}

		try {
			// getJsonMessage rebuilds or reloads the header on every call, so this logging call
			// runs the same preference and device lookups as the call that builds the entity
			// below.
			Log.i(TAG, "" + requestMessage.getJsonMessage());

			HttpPost httpPost =new HttpPost(Config.getInstance().getServerUrl());
			HttpParams httpParamsConn=new BasicHttpParams();	
		    		// 10 s to obtain a pooled connection, 10 s socket read timeout and 20 s to
		    		// connect. The limit of 10 connections belongs to this manager, and a new
		    		// manager is created on every run.
		    		ConnManagerParams.setTimeout(httpParamsConn, 10000);       
		    		ConnManagerParams.setMaxTotalConnections(httpParamsConn, 10);           
		    		HttpConnectionParams.setSoTimeout(httpParamsConn, 10000);
		    		HttpConnectionParams.setConnectionTimeout(httpParamsConn, 20000);
		    
		    		HttpConnectionParams.setTcpNoDelay(httpParamsConn, true);
		    		HttpConnectionParams.setSocketBufferSize(httpParamsConn, 8*1024);
		    
		    		HttpProtocolParams.setVersion(httpParamsConn, HttpVersion.HTTP_1_1);
		    		SchemeRegistry schemeRegistry = new SchemeRegistry();
		    		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		    		// load(null, null) initialises an empty default-type key store, which KeyStore
		    		// requires before the store can be handed to the socket factory.
		    		KeyStore tStore = KeyStore.getInstance(KeyStore.getDefaultType());
		    		tStore.load(null,null);
		    		SSLSocketFactory socketFactory = new JSSLSocketFactory(tStore);
		    		socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		    
		    		schemeRegistry.register(new Scheme("https", socketFactory, 443));
		    
		    		ClientConnectionManager httpcm = new ThreadSafeClientConnManager(httpParamsConn, schemeRegistry);
		    		DefaultHttpClient httpClient = new DefaultHttpClient(httpcm, httpParamsConn);
			
			// 创建参数队列，用于存入数据包内的内容
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The whole message JSON travels as a single url-encoded form field, so the request
			// body reads content=<encoded JSON>.
			params.add(new BasicNameValuePair("content", requestMessage.getJsonMessage().toString()));
			// 设置成UTF-8的数据格式，保证数据的力度和传输正确
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			
			HttpResponse httpResponse;
			// For cmwap the proxy is set as the default route and is also passed as the execute
			// target.
			if (isWapConnType(context)) {
				HttpHost proxy = new HttpHost(
						"10.0.0.172",
						80);// 此处设置的是cmwap代理的地址和端口号
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
				
				// 执行Post方法
				httpResponse=httpClient.execute(proxy,httpPost);;
				
			} else {
				// 执行Post方法
				httpResponse = httpClient.execute(httpPost);
			}
			Log.i(TAG, "Sent message to " + Config.getInstance().getServerUrl());
		    // The entity is not read here; ResponseMessage parses it only when the listener first
		    // asks for a result.
		    ResponseMessage crMessage = new ResponseMessage(httpResponse);
			if (listener != null) {
				Log.i(TAG, "response received");
				listener.afterSend(context, requestMessage, crMessage);
			}
		
		} catch (ClientProtocolException e) {
			Log.i(TAG, "ClientProtocolException,Failed to send message.", e);
			if (listener != null) {
				listener.sendError(context, requestMessage);
			}
		} catch (IOException e) {
			Log.i(TAG, "IOException,Failed to send message.", e);
			if (listener != null) {
				listener.sendError(context, requestMessage);
			}
		} catch (KeyManagementException e) {
			Log.i(TAG, "KeyManagementException,Failed to send message.", e);
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			Log.i(TAG, "NoSuchAlgorithmException,Failed to send message.", e);
			e.printStackTrace();
		} catch (KeyStoreException e) {
			Log.i(TAG, "KeyStoreException,Failed to send message.", e);
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			Log.i(TAG, "UnrecoverableKeyException,Failed to send message.", e);
			e.printStackTrace();
		} catch (CertificateException e) {
			Log.i(TAG, "CertificateException,Failed to send message.", e);
			e.printStackTrace();
		}
	}
	
}
