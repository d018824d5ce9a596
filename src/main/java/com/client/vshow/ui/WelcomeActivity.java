/*
 * Runs the startup sequence. onCreate fills in a missing channel value and installs analytics and
 * an uncaught-exception reporter. Each onResume that passes the network check queues the delayed
 * timeout message on the base handler. It then starts a worker that loads config and share data,
 * caches car images and tries to log in. The worker never touches views: it only posts 1001 (saved
 * account accepted) or 1002 (visitor) to resultHandler, which saves the user on the main thread
 * and switches to HomeActivity. shouldLogin, dataSaved and backPressed decide which of these steps
 * run.
 */
package com.client.vshow.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.Constants;
import com.client.vshow.R;
import com.client.vshow.dao.CarDao;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.fragments.FragmentClickListener;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.util.FileCache;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PhoneInfoUtils;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.Config;
import com.client.vshow.vo.ShareObj;
import com.client.vshow.vo.User;
import com.client.vshow.vo.UserResult;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.List;

/**
 * Entry screen: checks the network, loads config on a worker thread, auto-logs in, then opens
 * HomeActivity through resultHandler.
 */
public class WelcomeActivity extends BaseActivity implements
		FragmentClickListener {

	private TextView statusText;
	private View progressView;
	/**
	 * Set by onBackPressed; once true, login results in resultHandler are dropped.
	 */
	boolean backPressed;
	/**
	 * Makes onFragmentClick write the version flag and start the background login at most once per
	 * activity instance.
	 */
	private boolean dataSaved;
	/**
	 * Written by the worker thread in loadConfigAsync. When the server returns null, it is
	 * replaced there by a default Config.
	 */
	Config config = null;
	/**
	 * Starts true and is only ever set to true again, so the timeout and autoLogin always run.
	 */
	private boolean shouldLogin = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
	}

	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (backPressed)
				return;

			switch (msg.what) {
			case 1001: // 登录成功
				// Both cases clear isLoading, the flag onResume sets when it queues the timeout
				// message.
				isLoading = false;
				showToastText(getResources().getString(R.string.success_user));
				User user = (User) msg.obj;
				saveUser(user);
				setLoggedIn(true);
				openActivityAndFinish(HomeActivity.class);
				break;
			case 1002: // 以游客身份进入
				isLoading = false;
				showToastText(getResources().getString(R.string.success_visitor));
				user = (User) msg.obj;
				saveUser(user);
				setLoggedIn(false);
				openActivityAndFinish(HomeActivity.class);
				break;
			default:
				break;
			}
		}
	};

	protected View.OnClickListener wifiSettingsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissDialog(getConfirmDialog());
			// If the Wi-Fi settings screen cannot be opened, the general settings screen is tried
			// next; a toast appears only if both fail.
			try {
				startActivity(new Intent("android.settings.WIFI_SETTINGS"));
			} catch (Throwable e) {
				Log.w("UpdateAbstractActivity|netWorkOnClickListener",
						"to wireless setting page failed", e);
				try {
					startActivity(new Intent("android.settings.SETTINGS"));
				} catch (Throwable e1) {
					Log.w("UpdateAbstractActivity|netWorkOnClickListener",
							"to setting page failed", e1);
					Toast.makeText(WelcomeActivity.this,
							R.string.open_setting_failed, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	};

	protected View.OnClickListener exitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissDialog(getConfirmDialog());
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate. A missing channel reads as "" here and so counts as empty,
		// which makes the app_channel resource get stored.
		if (isChannelEmpty()) {
			// 从资源中读取渠道号
			PreferenceUtil.putString(this, "key_channel",
					getStringRes(R.string.app_channel));
		}

		Logger.info("channel:"
				+ PreferenceUtil.getString(this, "key_channel", null));
		// 跟踪日志
		com.lorrivex.android.Config.getInstance().setServerUrl(
				Constants.TRACE_SERVER_URL);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);

		// The channel line above is logged before Logger is disabled here.
		Logger.setEnabled(false);
		initViews();

		EasyTracker easyTracker = EasyTracker.getInstance(this
				.getApplicationContext());

		// 设置参数，以键值对形式
		easyTracker.set("&cd", "com.client.vshow.ui.WelcomeActivity");

		// 发送视图更新
		easyTracker.send(MapBuilder.createAppView().build());

		// ExceptionReporter wraps the previous default handler, so a crash is reported to
		// analytics and then passed on to that handler.
		Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
				easyTracker, GAServiceManager.getInstance(),
				Thread.getDefaultUncaughtExceptionHandler(),
				this.getApplicationContext());

		// Make myHandler the new default uncaught exception handler.
		Thread.setDefaultUncaughtExceptionHandler(myHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the progress view and hides the status text before checkNetwork may switch them.
		setPanelVisibility(true, false, false);
		// When this is false, neither the timeout nor the loader starts. The next resume, for
		// example after returning from settings, checks again.
		if (checkNetwork()) {

			if (shouldLogin) {
				// Message 78777 goes to handler, not resultHandler, so the backPressed guard does not
				// cover it.
				isLoading = true;

				// 如果20秒之后还没有返回，提示上网超时
				handler.sendEmptyMessageDelayed(78777, 20000L);
			}

			// Runs on every resume that passes the network check, so each such resume starts a new
			// loader thread.
			loadConfigAsync();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 启动时间跟踪(goole Analytics)
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 结束时间跟踪(goole Analytics)
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Returns false only when there is no connection. A WAP connection shows the same dialog with
	 * a WAP-specific status text but returns true, so startup goes on behind the dialog.
	 */
	private boolean checkNetwork() {
		boolean canContinue;
		if (PhoneInfoUtils.isWapConnection(getApplicationContext())) {
			setPanelVisibility(false, true, true);
			statusText.setText(R.string.info_wap_net_error);
			showDialog(getStringRes(R.string.network_not_available),
					getStringRes(R.string.no_network),
					getStringRes(R.string.wireless_setting),
					getStringRes(R.string.exit), wifiSettingsListener,
					exitListener);

			canContinue = true;
		} else if (!PhoneInfoUtils.isNetworkConnected(this)) {
			setPanelVisibility(false, true, true);
			statusText.setText(R.string.no_network);
			showDialog(getStringRes(R.string.network_not_available),
					getStringRes(R.string.no_network),
					getStringRes(R.string.wireless_setting),
					getStringRes(R.string.exit), wifiSettingsListener,
					exitListener);
			canContinue = false;
		} else {
			canContinue = true;
		}
		return canContinue;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		statusText = (TextView) findViewById(R.id.status_text);
		progressView = findViewById(R.id.progress);

		statusText = (TextView) findViewById(R.id.status_text);

		// 初始化图片加载器
		AsyncImageLoader.clearCache();
	}

	/**
	 * Runs on the loader thread. It stores the car list in the application, then downloads each
	 * car's image and logo in turn, so the login that follows waits for all downloads. A null list
	 * skips both steps.
	 */
	final void loadCarImages() {
		// 加载车型图片
		List<Car> carList = CarDao.queryCarList("2");
		if (carList != null) {
			BaseApplication.getInstance().setCars(carList);
			for (Car car : carList) {
				String carImageUrl = "http://id.media.example/" + car.getCarImage();
				FileCache.downloadToCache(context, carImageUrl);

				String carLogoUrl = "http://id.media.example/" + car.getCarLogo();
				FileCache.downloadToCache(context, carLogoUrl);
			}
		}
	}

	private void setPanelVisibility(boolean showProgress, boolean showText,
			boolean showUpdateButton) {
		progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		statusText.setVisibility(showText ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFragmentClick(int id, Object... object) {
		Logger.debug("onFragmentClik:" + id);
		switch (id) {
		case 7:
			shouldLogin = true;
			if (!dataSaved) {
				PreferenceUtil.putBoolean(context, getVersionName(), true);
				dataSaved = true;
				runInBackground(new Runnable() {
					@Override
					public void run() {
						autoLogin();
					}
				});
			}
			break;
		}
	}

	/**
	 * Any exception while reading the preference leaves the result false, so the resource channel
	 * is then not written.
	 */
	public boolean isChannelEmpty() {
		boolean empty = false;
		try {
			empty = StringUtils.isEmpty(PreferenceUtil.getString(this,
					"key_channel", ""));
		} catch (Exception e) {

		}
		return empty;
	}

	protected void loadConfigAsync() {

		startThread(new Thread() {
			public void run() {

				/**
				 * 拿到配置文件内容
				 */
				config = UserDao.getConfig();

				// Each address is taken only when non-blank, and a trailing slash is appended so
				// paths can be joined directly: "abc" becomes "abc/", while "abc/" is kept as is.
				if (config != null) {
					if (!StringUtils.isBlank(config.getFmsvideourledge())) {
						Constants.videoUrl = config.getFmsvideourledge();
						if (!Constants.videoUrl.endsWith("/")) {
							Constants.videoUrl += "/";
						}
					}

					if (!StringUtils.isBlank(config.getServerip())) {
						Constants.serverUrl = config.getServerip();
						if (!Constants.serverUrl.endsWith("/")) {
							Constants.serverUrl += "/";
						}
					}
				}

				/**
				 * 下载分享内容
				 */
				ShareObj drinkWater = UserDao.getShareObj("3");

				ShareObj registAwardVipInfo = UserDao.getShareObj("2");

				saveShareObj(drinkWater);

				saveSecondaryShare(registAwardVipInfo);

				// After this branch the application always holds a non-null Config. The default
				// has smsglen "10" and a normal-user message frequency of "5".
				if (config != null) {
					((BaseApplication) getApplication()).setConfig(config);

				} else {
					config = new Config();
					config.setSmsglen("10");
					config.setFrequency_of_message_by_normal_user("5");
					((BaseApplication) getApplication()).setConfig(config);
				}

				// Image caching comes first, so the login result reaches the UI only after every
				// download returns.
				loadCarImages();
				autoLogin();

			}
		});

	}

	/**
	 * 登录
	 */
	public void autoLogin() {

		// Called here from background threads; results reach the UI only as resultHandler messages 1001
		// and 1002.
		if (shouldLogin) {
			// 读取已保存的账号，自动登录
			String username = PreferenceUtil.getString(context,
					"user", "username", null);

			String password = PreferenceUtil.getString(context,
					"user", "password", null);

			String loginType = PreferenceUtil.getString(context,
					"user", "logintype", null);

			// A blank username or password skips the server call and enters at once as a visitor.
			if (isBlank(username) || isBlank(password)) {
				// 直接进入主界面
				resultHandler.obtainMessage(
						1002,
						User.getVisitUser(getStringRes(R.string.user_visitor_name)))
						.sendToTarget();
				return;
			}

			UserResult result = UserDao.login(username, password, loginType,
					getLocalIpAddress());
			// Success requires result code "0". The token is saved even when the user is null, and
			// that case falls through to the visitor message.
			if (result != null && "0".equals(result.getResultCode())) {
				User user = result.getUser();
				saveSessionToken(result.getToken());
				// 跳转到用户内容Activity
				if (user != null) {
					resultHandler.obtainMessage(1001, user)
							.sendToTarget();
					return;
				}
			}

			// Reached on a null result, a code other than "0", or a null user; each of these
			// enters as a visitor.
			resultHandler.obtainMessage(
					1002,
					User.getVisitUser(getStringRes(R.string.user_visitor_name)))
					.sendToTarget();
		}

	}

}
