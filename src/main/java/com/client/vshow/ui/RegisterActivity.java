/*
 * Registration screen that validates the sign-up form, fetches a captcha and sends the
 * registration on a background thread. onCreate reads the invitation-code setting first, then
 * builds the views, and that step requests the first captcha at once. The shared field action
 * picks what the worker thread in startTask does, so it must be set before each startTask call.
 * Worker results go back to resultHandler as messages: the captcha bitmap, 1001 for success and
 * 1002 for failure, and the handler applies them to the views.
 */
package com.client.vshow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.client.vshow.R;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.vo.AuthCodeResult;
import com.client.vshow.vo.Config;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.User;
import com.client.vshow.vo.UserResult;
import com.thoughtworks.xstream.core.util.Base64Encoder;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {

	/**
	 * Read by the worker in startTask when run executes, not when startTask is called;
	 * OPR_GET_AUTH_CODE fetches a captcha and OPR_REGISTER submits the form.
	 */
	int action;
	private Button cancelButton;
	private Button submitButton;
	private ImageButton backButton;

	private View invitationCodeLayout;
	
	 ImageView captchaImage;
	EditText username,password,confirmPassword, invitationCodeInput, emailInput;
	boolean male;
	private RadioButton maleRadio,femaleRadio;

	/**
	 * Stays false unless applyInvitationSetting finds "1" in the app config; it controls both the
	 * field's visibility and whether register requires it.
	 */
	private boolean invitationCodeEnabled = false;
	private LinearLayout captchaLayout;
	/**
	 * Cleared at the start of fetchCaptcha and set again once the request has finished, whether it
	 * succeeded or not.
	 */
	private boolean captchaLoading = false;
	
	/**
	 * Key that comes with the current captcha image; fetchCaptcha replaces it and the register
	 * call sends it, and it stays null until a captcha fetch succeeds.
	 */
	String authKey;
	
	private void setListeners() {
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		submitButton = (Button) findViewById(R.id.btn_submit);
		username = (EditText) findViewById(R.id.username);
		confirmPassword = (EditText) findViewById(R.id.confirmPwd);
		password = (EditText) findViewById(R.id.password);
		confirmPassword.setTypeface(Typeface.SANS_SERIF);// 密码输入字体 不变;
		invitationCodeLayout = findViewById(R.id.invitationLayout);
		invitationCodeInput = (EditText) findViewById(R.id.invitationCode);
		
		// Username and password are capped at 15 characters and the confirmation at 16, so with
		// register's minimum of 6 a valid username is 6 to 15 characters long.
		username.setFilters(new InputFilter[] { new LengthFilter(15) });
		password.setFilters(new InputFilter[] { new LengthFilter(15) });
		confirmPassword.setFilters(new InputFilter[] { new LengthFilter(16) });
		backButton = (ImageButton) findViewById(R.id.btn_back);
		maleRadio = (RadioButton) findViewById(R.id.radioMale);
		femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
		
		// Depends on applyInvitationSetting having run before initViews, which onCreate
		// guarantees.
		if(invitationCodeEnabled){
			invitationCodeLayout.setVisibility(View.VISIBLE);
		}else{
			invitationCodeLayout.setVisibility(View.GONE);
		}
		emailInput = (EditText) findViewById(R.id.emailInput);
		captchaImage = (ImageView) findViewById(R.id.authcode);
		captchaLayout =(LinearLayout)findViewById(R.id.authcodeLayout);
		captchaLayout.setVisibility(View.VISIBLE);
		
		// Starts the first captcha request as soon as the views exist, so the image and authKey
		// can arrive while the user is typing.
		action = OperationType.OPR_GET_AUTH_CODE;// 获取验证码
		startTask();
	}

	/**
	 * 注册事件请求
	 */
	private void register() {
		// Checks run in a fixed order and only the first failure is shown, so nothing is sent
		// until all pass; for example a username "abc" passes the blank and whitespace checks and
		// stops at username_ge6.
		try {
			// Values are trimmed before the checks, so only whitespace inside the text reaches the
			// hasWhitespace checks; the worker later reads the fields again untrimmed.
			String usernameStr = username.getText().toString().trim();
			String passwordStr = password.getText().toString().trim();
			String confirmPwdString = confirmPassword.getText().toString().trim();
			String emailStr = emailInput.getText().toString().trim();
			
			if (isBlank(usernameStr)) {
				showToastText(getResources().getString(R.string.username_cant_be_null));
			} else if (StringUtils.hasWhitespace(usernameStr)) {
				showToastText(getResources().getString(R.string.username_cant_be_whitespace));
			}else if (isBlank(passwordStr)) {
				showToastText(getResources().getString(R.string.pwd_cant_be_null));
			} else if (StringUtils.hasWhitespace(passwordStr)) {
				showToastText(getResources().getString(R.string.pwd_cant_be_whitespace));
			} else if (usernameStr.length() < 6) {
				showToastText(getResources().getString(R.string.username_ge6));
			} else if (passwordStr.length() < 6) {
				showToastText(getResources().getString(R.string.register_pwd_ge6));
			} else if (isBlank(confirmPwdString)) {
				showToastText(getResources().getString(R.string.pwd_cant_be_null));
			} else if (confirmPwdString.length() < 6) {
				showToastText(getResources().getString(R.string.pwd_ge6));
			} else if(invitationCodeEnabled && StringUtils.isEmpty(invitationCodeInput.getText().toString().trim())){
				showToastText(getResources().getString(R.string.invitationcode_cant_be_null));
			}else if (StringUtils.isBlank(emailStr)) {
				showToastRes(R.string.email_cant_be_null);
			}
			else {
				// Gender is true only for the male radio button; any other state, including none
				// checked, counts as female.
				if (maleRadio.isChecked()) {
					male = true;
				}else {
					male = false;
				}
				// The loading view shown here is dismissed only by the 1001 or 1002 handler cases.
				showLoading(R.string.will_register);
				confirmPwdString.trim();
				action = OperationType.OPR_REGISTER;// 注册
				startTask();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_submit:
			register();
			break;
		case R.id.btn_back:
			finish();
			break;
		// Tapping the captcha image requests a fresh image and replaces authKey.
		case R.id.authcode:
			action = OperationType.OPR_GET_AUTH_CODE;// 获取验证码
			startTask();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Config value "0" disables the invitation code and "1" enables it; a null config or any other
	 * value leaves the current setting unchanged.
	 */
	private void applyInvitationSetting() {
		Config cfg = ((BaseApplication) getApplication()).getConfig();
		if (cfg != null) {
			if ("0".equals(cfg.getEnable_invitation_code())) {
				invitationCodeEnabled = false;
			} else if("1".equals(cfg.getEnable_invitation_code())) {
				invitationCodeEnabled = true;
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		applyInvitationSetting();
		initViews();
		setListeners();
	}

	/**
	 * Returns null for null input, and also when decoding fails or throws (out-of-memory errors
	 * included), because any Throwable is logged and bm is left null.
	 */
	public Bitmap decodeBase64Bitmap(String resultvalueBitMapCode) {
		Bitmap bm = null;
		byte[] temp = null;
		if (null != resultvalueBitMapCode) {
			Base64Encoder encoder = new Base64Encoder();
			try {
				temp = encoder.decode(resultvalueBitMapCode);
				for (int i = 0; i < temp.length; i++) {
					if (temp[i] < 0) {
						temp[i] += 256;
					}
				}
				bm = BitmapFactory.decodeByteArray(temp, 0, temp.length);
			} catch (Throwable e) {
				Logger.error(e);
				if (null != bm) {
					bm.recycle();
					bm = null;
				}
				System.gc();
			}
		}
		return bm;
	}
	/**
	 * 线程处理
	 */
	protected void startTask() {
		// Both tasks report back only through resultHandler, because the views must be changed on
		// the thread that owns them.
		startThread(new Thread() {
			@Override
			public void run() {
				switch (action) {
				case OperationType.OPR_GET_AUTH_CODE:// 获取验证码
					fetchCaptcha();
					break;
				case OperationType.OPR_REGISTER:// 注册
					try {
						UserResult regUser = UserDao.register(
								username.getText().toString(), // 用户名
								password.getText().toString(), // 密码
								confirmPassword.getText().toString(), // 重复密码 
								 male, // 性别
								 invitationCodeInput.getText().toString(),
								getLocalIpAddress(), // 渠道标识
								getDeviceImei(),
								authKey,
								emailInput.getText().toString()
							);
						// A null result means no usable response and is turned into the generic
						// data-error text sent as a 1002 failure.
						if (regUser != null) {
							// Result code "0" is success: the session token is saved and the
							// username, password and login type "0" are stored under the "user"
							// preferences before the UI is told.
							if ("0".equals(regUser.getResultCode())) {
								User user = regUser.getUser();
								String token = regUser.getToken();
								saveSessionToken(token);
								PreferenceUtil.putString(context, "user", "username", username.getText().toString());
								// The stored password is read from the confirmation field rather
								// than the password field.
								PreferenceUtil.putString(context, "user", "password", confirmPassword.getText().toString());
								PreferenceUtil.putString(context, "user", "logintype", "0");
								resultHandler.obtainMessage(1001, user).sendToTarget();
							} else {
								String errorCode = regUser.getErrorDescription();
								resultHandler.obtainMessage(1002, errorCode).sendToTarget();
							}
						} else {
							resultHandler.obtainMessage(1002, getStringRes(R.string.http_data_error)).sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		});
	}
	
	
	/**
	 * Runs on the worker thread; with result code "0" it stores the new authKey and posts the
	 * decoded bitmap, which may be null, and any other result posts a toast message instead.
	 */
	public void fetchCaptcha() {
		captchaLoading = false;
		AuthCodeResult authCode = UserDao.fetchAuthCode();
		if (authCode != null && "0".equals(authCode.getResultCode())) {
			authKey = authCode.getAuthKey();
			resultHandler.obtainMessage(OperationType.OPR_GET_AUTH_CODE, decodeBase64Bitmap(authCode.getAuthCode())).sendToTarget();
		} else {
			resultHandler.obtainMessage(OperationType.OPR_SHOW_TOAST, getStringRes(R.string.http_data_error))
				.sendToTarget();
		}
		captchaLoading = true;
	}
	
	/**
	 * 处理事件
	 */
	Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OperationType.OPR_GET_AUTH_CODE:// 验证码图片
				// A null bitmap from a failed decode keeps the previous captcha image on screen.
				if(msg.obj != null){
					captchaImage.setImageBitmap((Bitmap)msg.obj);
				}
				break;
			// Saves the user and marks the session logged in only when the result carried a user,
			// then opens the home screen with CLEAR_TOP and a "register" flag; this activity
			// itself is not finished here.
			case 1001:// 注册成功
				try {
					dismissLoading();
					User user = (User) msg.obj;
					if(user != null){
						saveUser(user);
						setLoggedIn(true);
					}
					showToastText(getResources().getString(R.string.register_success));
					Intent intent = new Intent(context, HomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("register", true);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1002:// 注册失败
				try {
					dismissLoading();
					String errorCode = (String) msg.obj;
					showToastText(errorCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case OperationType.OPR_SHOW_TOAST:// 获取验证码失败
				if(msg.obj != null){
					showToastText(msg.obj.toString());
				}
				break;
			}
		};
	};
}
