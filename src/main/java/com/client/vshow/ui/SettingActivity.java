/*
 * Settings screen for a signed-in user that links to email binding and password change, handles
 * logout and checks for a newer app version. The version check runs on a plain thread that writes
 * the local and server version codes into static UpdateInfo fields, then signals resultHandler
 * with 2005 (an update is offered) or 2006 (up to date or the check failed). On 2005,
 * showUpdateDialog compares the two version codes again, and either shows the update dialog, which
 * can start UpdateService, or deletes an earlier downloaded package and falls back to 2006.
 */
package com.client.vshow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.dao.UpdateDao;
import com.client.vshow.service.UpdateService;
import com.client.vshow.ui.bind.BindEmailActivity;
import com.client.vshow.ui.web.CookieHelper;
import com.client.vshow.vo.UpdateInfo;
import com.client.vshow.vo.UpdateResult;
import com.client.vshow.vo.User;
import com.facebook.Session;

import java.io.File;

/**
 * 个人设置（注册用户）
 */
public class SettingActivity extends BaseActivity implements OnClickListener {

	private TextView changePasswordItem;
	private View bindEmailItem;
	private TextView emailStatus;
	private View logoutItem;
	private View backButton;
	private View checkUpdateItem;
	
	private Button updateNowButton;
	private Button cancelButton;
	private TextView dialogTitle;
	private TextView dialogMessage;
	Dialog updateDialog;
	private View updateDialogView;
	
	UpdateResult updateResult;
	UpdateInfo updateInfo;
	/**
	 * Removes the package file named after the app inside UpdateInfo.downloadDir on external
	 * storage; called only when the server version is not newer than the installed one.
	 */
	private void deleteDownloadedApk() {
		File apkFileDir = new File(Environment.getExternalStorageDirectory(),
				UpdateInfo.downloadDir
						+ getResources().getString(R.string.app_name) + ".apk");
		if (apkFileDir.exists()) {
			apkFileDir.delete();
		}
	}

	/**
	 * Shows the unbound icon and text when the current user's email is blank, otherwise the bound
	 * ones; bounds must be set by hand because setCompoundDrawables, unlike the
	 * WithIntrinsicBounds variant, draws with the bounds each drawable already has.
	 */
	private void refreshEmailStatus() {
		User currentUser = getCurrentUser();
		Drawable unbind = getDrawableRes(R.drawable.icon_email_unbind);
		Drawable next = getDrawableRes(R.drawable.layer_mylove_next);
		Drawable bind = getDrawableRes(R.drawable.icon_email_bind);
		unbind.setBounds(0, 0, unbind.getMinimumWidth(), unbind.getMinimumHeight());
		next.setBounds(0, 0, next.getMinimumWidth(), next.getMinimumHeight());
		bind.setBounds(0, 0, bind.getMinimumWidth(), bind.getMinimumHeight());
		if(StringUtils.isBlank(currentUser.getEmail())){
			emailStatus.setText(R.string.unbind_account);
			emailStatus.setCompoundDrawables(unbind, null, next, null);
		}else{
			emailStatus.setText(R.string.bind_account);
			emailStatus.setCompoundDrawables(bind, null, next, null);
		}
	}

	private void setDialogWidth(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Dialog width becomes four fifths of the screen width, for example 1080 px wide gives 864
		// px; integer division drops any fraction.
		lp.width = d.getWidth() * 4 / 5; // 宽度设置为屏幕的4/5
		dialogWindow.setAttributes(lp);
	}
	
	private String getResourceText(int resId){
		Resources resources = getResources();
		return resources.getString(resId);
	}
	private void bindClickListeners() {
		changePasswordItem.setOnClickListener(this);
		bindEmailItem.setOnClickListener(this);
		logoutItem.setOnClickListener(this);
		backButton.setOnClickListener(this);
		checkUpdateItem.setOnClickListener(this);
	}

	private void initViews() {
		changePasswordItem = (TextView) findViewById(R.id.changePassword);
		bindEmailItem = findViewById(R.id.bindEmail);
		emailStatus = (TextView) findViewById(R.id.emailStatus);
		logoutItem = findViewById(R.id.logoutBtn);
		backButton = findViewById(R.id.backBtn);
		checkUpdateItem = findViewById(R.id.checkUpdate);
		refreshEmailStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindEmail:
			startActivity(new Intent(context, BindEmailActivity.class));
			break;
		case R.id.changePassword:
			startActivity(new Intent(context, UpdatePwdActivity.class));
			break;
		// Logout clears the saved password, Twitter token and user, the web cookie, and the
		// in-memory user and session token before opening the login screen with a "login_out"
		// action, then closes any active Facebook session.
		case R.id.logoutBtn:
			SharedPreferences.Editor prefEditor = context.getSharedPreferences("user", Activity.MODE_PRIVATE).edit();
			prefEditor.putString("password", null);
			prefEditor.commit();
			PreferenceUtil.putString(context, "key_twitter_token", null);
			PreferenceUtil.putString(context, "key_twitter_user", null);
			CookieHelper.setCookie(null);
			BaseApplication.getInstance().setUser(null);
			BaseApplication.getInstance().setSessionToken(null);
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("action", "login_out");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Session session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
				Session.setActiveSession(null);
			}
			break;
		case R.id.backBtn:
			onBackPressed();
			break;
		case R.id.checkUpdate:
			showLoadingNoMessage();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread, so its results reach the UI only through
					// resultHandler messages.
					try {
						PackageManager pm = getPackageManager();
						PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
						// Stored in a static field, so showUpdateDialog can compare it with
						// serverVersion later.
						UpdateInfo.localVersion = pi.versionCode;

						updateResult = UpdateDao.checkClientVersion(
								"1",
								String.valueOf(UpdateInfo.localVersion), // versionCode
								pi.packageName);// PackageName 客户端的包名

						if (updateResult != null) {
							String newVersion = updateResult.getNewVersion();
							// Only a newVersion of "1" leads to the update dialog; a blank value,
							// any other value, a null result or a missing package name all end in
							// 2006.
							if (StringUtils.isBlank(newVersion)) {
								resultHandler.sendEmptyMessage(2006);
								return;
							}else if(newVersion.equals("1")){
								updateInfo = updateResult.getUpdateInfo();
								if (updateInfo != null) {
									// When updateInfo is null, serverVersion keeps whatever value
									// it held before, and showUpdateDialog compares against that.
									UpdateInfo.serverVersion = updateInfo.getVersionCode();
								}
								resultHandler.sendEmptyMessage(2005);
							} else {
								resultHandler.sendEmptyMessage(2006);
							}
						} else {
							resultHandler.sendEmptyMessage(2006);
						}
					} catch (NameNotFoundException e) {
						Logger.debug("local version not found!");
						resultHandler.sendEmptyMessage(2006);
					}
				}
			}).start();
			
			break;
		default:
			break;
		}
	}

	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// The loading indicator stays up here; it is dismissed when a dialog button is
			// pressed, or through 2006 if showUpdateDialog finds no newer version.
			case 2005:// 有新版本
				showUpdateDialog();
				break;
			case 2006:// 已是最新版本或检查失败
				showToastText(getString(R.string.is_newest_version));
				dismissLoading();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		initViews();
		bindClickListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void showUpdateDialog() {
		// Re-checks the version codes; for example local 12 against server 13 shows the dialog,
		// while equal codes delete the downloaded file and report the latest-version message.
		if (UpdateInfo.localVersion<UpdateInfo.serverVersion){
		updateDialog = new Dialog(this, R.style.dialog);
		updateDialogView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_push, null);

		updateNowButton = (Button) updateDialogView
				.findViewById(R.id.btn_dialog_push_reminder_set);
		cancelButton = (Button) updateDialogView
				.findViewById(R.id.btn_dialog_push_reminder_cancel);
		// A forceUpgrade value of 1 hides the cancel button; together with the disabled
		// outside-touch dismissal, the user is left with the update button.
		if(updateInfo != null && updateInfo.getForceUpgrade() == 1){
			cancelButton.setVisibility(View.GONE);
		}else{
			cancelButton.setVisibility(View.VISIBLE);
		}
		dialogTitle = (TextView) updateDialogView
				.findViewById(R.id.tv_dialog_push_reminder_title);
		dialogMessage = (TextView) updateDialogView
				.findViewById(R.id.tv_dialog_push_reminder_message);

		dialogTitle.setText(getResources().getString(R.string.update_app));
		if(updateInfo != null && !StringUtils.isBlank(updateInfo.getVersionName())){
			dialogMessage.setText(getResourceText(R.string.update_messgage)+"  "+getResourceText(R.string.newest_version)+updateInfo.getVersionName());
		}else{
			dialogMessage.setText(getResourceText(R.string.update_app));
		}
		
		updateNowButton.setText(getResources().getString(R.string.update_now));
		cancelButton.setText(getResources().getString(R.string.update_leater));
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(updateDialog);
				dismissLoading();
			}
		});
		updateDialog.setContentView(updateDialogView);
		updateDialog.setCanceledOnTouchOutside(false);
		setDialogWidth(updateDialog);
		updateNowButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissLoading();
				dismissDialog(updateDialog);
				Intent updateServiceIntent = new Intent(SettingActivity.this, UpdateService.class);
				updateServiceIntent.putExtra("titleId", R.string.app_name);
				updateServiceIntent.putExtra("updateInfo", updateInfo);
				startService(updateServiceIntent);
			}
		});
		// The time of showing is saved under "show_update_time" only when the dialog was not
		// already visible.
		if (!updateDialog.isShowing()) {
			updateDialog.show();
			PreferenceUtil.putLong(getApplicationContext(), "show_update_time", System.currentTimeMillis());
		}
	}else{
		deleteDownloadedApk();
		resultHandler.sendEmptyMessage(2006);
	}
	}
}
