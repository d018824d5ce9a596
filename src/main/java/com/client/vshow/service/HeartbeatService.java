/*
 * Every five minutes, while the user is logged in, asks the server on a background thread whether
 * the session is still valid. If the server reports it is not, the service logs in again with
 * credentials stored in preferences and installs the new user and token in BaseApplication. The
 * cycle starts in onCreate, and each timer tick schedules the next one. onDestroy sets a flag that
 * ends the chain at its next tick. Binding returns a HeartbeatBinder that exposes this instance.
 */
package com.client.vshow.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.UserResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳服务
 */
public class HeartbeatService extends Service {

	private HeartbeatBinder binder = new HeartbeatBinder(this);
	int action;
	boolean destroyed = false;

	@Override
	public IBinder onBind(Intent intent) {
		Logger.info("onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("onCreate");
		checkHeartbeat();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("onDestroy");
		destroyed = true;
	}

	/**
	 * 定时获取心跳
	 */
	public void checkHeartbeat() {
		// Rescheduling happens before the login check, so the chain keeps running while logged out
		// and resumes heartbeats after a later login; each call creates a new Timer thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				if (destroyed)
					return;

				checkHeartbeat();
			}
		}, 5 * 60 * 1000);

		if (!BaseApplication.getInstance().isLoggedIn()) {
			return;
		}

		// action is shared with the worker thread, which reads it when it runs; only
		// OPR_CHECK_SESSION is handled there.
		action = OperationType.OPR_CHECK_SESSION;
		startHeartbeat();
	}

	/**
	 * 在后台线程发送心跳
	 */
	private void startHeartbeat() {
		runInThread(new Runnable() {
			@Override
			public void run() {
				switch (action) {
				case OperationType.OPR_CHECK_SESSION:
					try {
						UserResult result = UserDao
								.heartbeat(BaseApplication
										.getInstance()
										.getSessionToken());

						if (result == null) {
							return;
						}
						
						/** 用户不是登录状态，则自动进行登录 */
						if (!"1".equals(result.getIsLogin())) {
							//自动进行登录
							String username = PreferenceUtil.getString(BaseApplication.getInstance().getApplicationContext(),
									"user","username", null);
							String password = PreferenceUtil.getString(BaseApplication.getInstance().getApplicationContext(),
									"user","password", null);
							String loginType = PreferenceUtil.getString(BaseApplication.getInstance().getApplicationContext(),
									"user","logintype", null);
							UserResult logResult = UserDao.login(username,password,loginType,BaseApplication.getLocalIpAddress());
							// Only result code "0" replaces the session; any other code leaves the
							// app state unchanged until the next tick retries.
							if("0".equals(logResult.getResultCode())){
								PreferenceUtil.putLong(BaseApplication.getInstance().getApplicationContext(),"last_heartbeat_time",System.currentTimeMillis());
								BaseApplication.getInstance().setUser(logResult.getUser());
								BaseApplication.getInstance().setSessionToken(logResult.getToken());
								BaseApplication.getInstance().setLoggedIn(true);
							}
						}
					} catch (NullPointerException e) {
						Logger.error(e, "NullPointerException");
					} catch (Exception e) {
						Logger.error(e);
					}

					break;

				default:
					break;
				}
			}
		});
	}
	
	public void runInThread(Runnable runnable) {
		new Thread(runnable).start();
	}
}
