/*
 * Checks an SMS code for the phone number passed in the intent, in one of two modes read from
 * preferences: binding the phone to the signed-in user, or resetting a forgotten password. A
 * button click sets action and starts a worker thread through runInBackground, which calls
 * requestSmsCode or verifyCode. Those methods post numbered messages to resultHandler, which shows
 * toasts on the main thread. On success it either broadcasts a user update or opens the password
 * screen in forget mode.
 */
package com.client.vshow.ui.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.UpdatePwdActivity;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.vo.CheckSmsResult;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.SimpleResult;

public class MsgCodeCheckActivity extends BaseActivity implements View.OnClickListener {
	private TextView phoneText;
	private EditText codeEdit;
	private Button sendCodeButton;
	private View backView;
	private View confirmButton;
	private String phone;
	/**
	 * This is written on the main thread before runInBackground starts, and the worker thread
	 * reads it when it runs.
	 */
	int action = 0;
	boolean isBind = true; // true bind, false forget

	/**
	 * These flags tell the server which mode the request belongs to: "1" for bind, "0" for forget
	 * password.
	 */
	private final String flagTrue  = "1";
	private final String flagFalse = "0";

	private void initViews() {
		phoneText = (TextView) findViewById(R.id.phoneText);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		backView = findViewById(R.id.backButton);
		confirmButton = findViewById(R.id.confirmButton);
		phoneText.setText(phone);
	}

	private void initListeners() {
		sendCodeButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 向服务器获取短信验证码
	 */
	final void requestSmsCode() {
		String bindFlag = isBind ? flagTrue : flagFalse;	
		// Runs on the worker thread from runInBackground, so the outcome is passed to resultHandler
		// and shown on the main thread.
		SimpleResult result = UserDao.sendSmsCode(BaseApplication.getInstance().getSessionToken(), phone, bindFlag);
		Message msg = resultHandler.obtainMessage();		
		// Only result code "0" counts as sent. A null result has no error text, so the
		// server_connection string is shown instead.
		if(result != null && "0".equals(result.getResultCode())){
			msg.what = 1002;// 发送短信成功
			resultHandler.sendMessage(msg);
		} else {
			msg.what = 1003;// 发送失败
			msg.obj = result != null ? result.getErrorDescription() : getString(R.string.server_connection);
			resultHandler.sendMessage(msg);
		}
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there. The codes are: 1000 verified, 1001 verify error text, 1002 code
	 * sent, 1003 send error text, 1005 empty or invalid code.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				// The activity finishes first. In bind mode it then toasts and broadcasts the
				// update; in forget mode it opens UpdatePwdActivity with isForgetPwd set.
				finish();
				if(isBind) {
					Toast.makeText(MsgCodeCheckActivity.this, R.string.profile_user_info_bind_success, Toast.LENGTH_LONG).show();
					sendBroadcast(new Intent("vshow_user_update"));
				} else {
					Intent intent = new Intent(MsgCodeCheckActivity.this, UpdatePwdActivity.class);
					intent.putExtra("isForgetPwd", true);
					startActivity(intent);
				}
				break;
			case 1001:
				Toast.makeText(MsgCodeCheckActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 1002:
				Toast.makeText(MsgCodeCheckActivity.this, R.string.sms_sent, Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				Toast.makeText(MsgCodeCheckActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 1005:
				Toast.makeText(MsgCodeCheckActivity.this, R.string.msg_code_empty, Toast.LENGTH_LONG).show();
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		showActionDialog(6, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			showActionDialog(6, null);
			break;
		case R.id.confirmButton:
			action = OperationType.CHECKED_SMS;
			runInBackground();
			break;
		case R.id.sendCodeButton:
			// 【发送验证码】
			action = OperationType.TO_MSG_CHECK;
			runInBackground();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_msg_code_check_layout);
		phone = getIntent().getStringExtra("phone");
		// Any stored value other than the two known ones leaves isBind at its default of true.
		String bindOrForgot = PreferenceUtil.getString(context, "user", "bindOrForgotP", null);
		if(bindOrForgot.equals("bind_mobile")) {
			isBind = true;
		} else if(bindOrForgot.equals("forget_pwd")) {
			isBind = false;
		}
		initViews();
		initListeners();
	}

	protected void runInBackground() {
		// Either network call runs off the main thread, and only through resultHandler do results
		// reach the UI.
		startThread(new Thread() {
			public void run() {
				switch (action) {
				case OperationType.TO_MSG_CHECK:	// 发送验证码
					requestSmsCode();
					break;
				case OperationType.CHECKED_SMS:
					verifyCode();	// 验证验证码
				default:
					break;
				}
			}
		});
	}

	public void verifyCode() {
		// The text is read on the worker thread, at the moment the thread runs.
		String code = codeEdit.getText().toString();
		if (code != null) {
			code = code.trim();
		}

		if(code != null && !code.equals("")){
			// The pattern accepts any non-empty run of digits, such as "123" or "1234567". Text
			// like "12a4" fails and posts 1005.
			if(!code.matches("([0-9]{1,6})+"))
			{
				showCodeEmptyError();
				return;
			}
		} else {
			showCodeEmptyError();
			return;
		}

		CheckSmsResult result;
		if(isBind){
			// In bind mode the user must be signed in. Without a current user, 1001 is posted with
			// the no-login text and no request is sent.
			if(null==getCurrentUser()){
				resultHandler.obtainMessage(1001, getString(R.string._sys_no_login)).sendToTarget();
				return;
			}
			result = UserDao.checkSmsCode(BaseApplication.getInstance().getSessionToken(), code, phone, flagTrue);
		} else {
			// The reset flow sends no session token.
			result = UserDao.checkSmsCode(null, code, phone, flagFalse);
		}

		Message msg = resultHandler.obtainMessage();
		// Both the result code and the check field must be "0"; a valid response with any other
		// check value is treated as a failure.
		if(result != null && "0".equals(result.getResultCode()) && "0".equals(result.getCheck())){
			if(isBind){		// 绑定手机
				// Binding stores the updated user returned by the server. Forget mode stores the
				// returned session token instead.
				saveUser(result.getUser());
			} else {		// 忘记密码
				saveSessionToken(result.getToken());
			}
			msg.what = 1000;
			resultHandler.sendMessage(msg);
		} else{
			msg.what = 1001;
			msg.obj = result != null ? result.getErrorDescription() : getString(R.string.server_connection);
			resultHandler.sendMessage(msg);
		}
	}
	/**
	 * A toast cannot be shown from the worker thread, so the error is posted as 1005 for the
	 * handler to display.
	 */
	public void showCodeEmptyError(){
		Message msg = new Message();
		msg.setData(new Bundle());
		msg.what = 1005;
		resultHandler.sendMessage(msg);
	}
}
