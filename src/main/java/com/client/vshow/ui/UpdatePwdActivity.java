/*
 * Password change screen that either checks the old password against the stored one or, when
 * opened with the "isForgetPwd" extra, skips it and only asks for the new password twice. After
 * local validation, startTask sends the request on a worker thread with the session token.
 * resultHandler receives 1001 on success, stores the new password in the "user" preferences,
 * clears the "bindOrForgotP" entry and closes the screen, or 1002 on failure.
 */
package com.client.vshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;

import com.client.vshow.R;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.dao.UserDao;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.UserResult;

/**
 * 更新密码界面
 */
public class UpdatePwdActivity extends BaseActivity implements OnClickListener {

	/**
	 * Selects the worker task in startTask; only OPR_UPDATE_PASSWORD is handled.
	 */
	int action;
	SharedPreferences userPrefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Read from the launching intent in onCreate before initViews, which uses it to hide the
	 * old-password row.
	 */
	boolean forgetPwd = false;
	
	private ImageButton backButton;
	private ImageButton submitButton;

	EditText oldPassword, newPassword;
	private EditText confirmPassword;
	private View oldPasswordLayout;

	/**
	 * Fields are compared untrimmed; in normal mode the old password must equal the value stored
	 * under "password", so if nothing is stored the comparison with null always fails.
	 */
	private void submitPassword() {
		String oldPwdString = oldPassword.getText().toString();
		String newPwdString = newPassword.getText().toString();
		String confirmPwdString = confirmPassword.getText().toString();
		if (!forgetPwd) {
			if (isBlank(oldPwdString)) {
				showToastText(getResources().getString(
						R.string.pwd_cant_be_null));
				return;
			}
			if (!oldPwdString.equals(userPrefs.getString("password", null))) {
				showToastText(getResources().getString(
						R.string.wrong_old_pwd));
				return;
			}
		}

		// New password rules: not blank, at least 6 characters (the filters cap it at 16), and
		// equal to the confirmation text.
		if (isBlank(newPwdString)) {
			showToastText(getResources().getString(R.string.pwd_cant_be_null));
		} else if (newPwdString.length() < 6) {
			showToastText(getResources().getString(R.string.pwd_ge6));
		} else if (isBlank(confirmPwdString)) {
			showToastText(getResources().getString(R.string.pwd_cant_be_null));
		} else if (!confirmPwdString.equals(newPwdString)) {
			showToastText(getResources().getString(R.string.pwd_not_match));
		} else {
			action = OperationType.OPR_UPDATE_PASSWORD;// 提交新密码
			startTask();
		}
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		oldPasswordLayout = findViewById(R.id.oldPasswordLayout);
		if (forgetPwd) {
			oldPasswordLayout.setVisibility(View.GONE);
		} else {
			oldPasswordLayout.setVisibility(View.VISIBLE);
		}

		oldPassword = (EditText) findViewById(R.id.oldPassword);
		oldPassword.setTypeface(Typeface.SANS_SERIF);

		newPassword = (EditText) findViewById(R.id.newPassword);
		newPassword.setTypeface(Typeface.SANS_SERIF);

		confirmPassword = (EditText) findViewById(R.id.confirmPassword);
		confirmPassword.setTypeface(Typeface.SANS_SERIF);

		oldPassword.setFilters(new InputFilter[] { new LengthFilter(16) });
		newPassword.setFilters(new InputFilter[] { new LengthFilter(16) });
		confirmPassword.setFilters(new InputFilter[] { new LengthFilter(16) });

		backButton = (ImageButton) findViewById(R.id.backBtn);
		submitButton = (ImageButton) findViewById(R.id.btn_modify);
		// Must be assigned before submitPassword or the 1001 handler runs, since both read or
		// write the stored password through it.
		userPrefs = getSharedPreferences("user", Activity.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.btn_modify:
			submitPassword();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		Intent intent = getIntent();
		if (intent != null) {
			forgetPwd = intent.getBooleanExtra("isForgetPwd", false);
		}
		initViews();
		bindClickListeners();
	}

	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:// 修改成功
				// On success the new password replaces the stored one, so the next old-password
				// check in this screen compares against it.
				showToastText(getResources().getString(
						R.string.modify_password_success));
				prefsEditor = userPrefs.edit();
				prefsEditor.putString("password", newPassword.getText()
						.toString());
				prefsEditor.commit();
				PreferenceUtil.putString(context, "user", "bindOrForgotP", null);
				finish();
				break;
			case 1002:// 修改失败
				// Shows a fixed failure text; the error description carried in msg.obj is not
				// displayed.
				showToastText(getResources().getString(
						R.string.modify_password_fail));
				break;
			default:
				break;
			}
		};
	};

	protected void startTask() {
		startThread(new Thread() {
			public void run() {
				switch (action) {
				case OperationType.OPR_UPDATE_PASSWORD:// 提交新密码
					try {
						UserResult result;
						// The last argument is "0" in forgot-password mode, where no old password
						// is sent, and "1" otherwise, where the typed old password is sent as
						// well.
						if (forgetPwd) {
							result = UserDao.updatePassword(
									getSessionToken(), 
									null, 
									newPassword.getText().toString(), 
									"0");
						} else {
							result = UserDao.updatePassword(
									getSessionToken(), 
									oldPassword.getText().toString(), 
									newPassword.getText().toString(), 
									"1");
						}
						if ("0".equals(result.getResultCode())) {
							resultHandler.obtainMessage(1001).sendToTarget();
						} else {
							String errorCode = result.getErrorDescription();
							resultHandler.obtainMessage(1002, errorCode).sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		});
	}
}
