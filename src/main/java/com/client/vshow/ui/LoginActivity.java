/*
 * Signs the user in by account, Facebook or Twitter, and every path ends in login() on a
 * background thread. The account path validates the fields. The Facebook path starts from
 * onFragmentResult. The Twitter path fetches a request token, opens TwitterLoginActivity with its
 * URL, then trades the returned verifier for an access token in onActivityResult. scheduleLoad
 * reads the shared loginStep to pick the path, so loginStep must be set before each call. login()
 * posts 1001 or 1002 to resultHandler. On success the handler saves the user and opens
 * HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.client.vshow.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.bind.BindEmailActivity;
import com.client.vshow.ui.bind.BindMobileActivity;
import com.client.vshow.ui.fragments.FacebookFragment;
import com.client.vshow.ui.fragments.LoginListener;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.web.TwitterLoginActivity;
import com.client.vshow.ui.web.TwitterManager;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.User;
import com.client.vshow.vo.UserResult;
import com.facebook.widget.LoginButton;

import java.util.Arrays;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**登录*/

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginListener{
	private ImageButton backButton;
	private Button loginButton;
	private Button registerButton;
	EditText usernameField;
	EditText passwordField;
	private TextView forgotPasswordView;
	private LoginButton facebookButton;
	private String action;
	/**
	 * Set on the main thread or the Twitter worker just before scheduleLoad, and read by the
	 * background task to choose the login kind.
	 */
	int loginStep;
	private FacebookFragment facebookFragment;

	private ImageView twitterLoginView;
   
	Twitter twitter;
	/**
	 * Set by startTwitterLogin and used again in onActivityResult to trade the verifier for an
	 * access token, so the two steps must share this instance.
	 */
	RequestToken requestToken;
	String authUrl;

	private ImageView facebookLoginView;
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Success path: a null user is not saved, but loading still ends and HomeActivity
			// still opens.
			case 1001:				
				try {
					User user = (User) msg.obj;
					if (user != null) {
						saveUser(user);
						setLoggedIn(true);
						
					}
					isLoading = false;
					dismissLoading();
					showToastText(getResources().getString(R.string.login_success));
					openActivityWithFlagsAndFinish(HomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			// the Twitter authentication URL is ready
			case 1111111:
				isLoading = false;
				dismissLoading();
				Intent intent = new Intent(LoginActivity.this, TwitterLoginActivity.class);
				String url = (String)msg.obj;
				intent.putExtra("url", url);
				startActivityForResult(intent, 111);
				break;
			case 1002:
				try {	
					isLoading = false;
					dismissLoading();
					String errorMsg = (String) msg.obj;
					showToastText(errorMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

	/**
	 * Lets only the first successful Facebook result start a login; it is reset only in onCreate.
	 */
	private boolean fbLoginHandled;


	private void startTwitterLogin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Clears the stored request token so TwitterManager hands out a new one for
					// this attempt.
					TwitterManager.setRequestToken(null);
					requestToken = TwitterManager.getRequestToken();
					authUrl = requestToken.getAuthenticationURL();
					resultHandler.obtainMessage(1111111, authUrl).sendToTarget();
				} catch (Exception e) {
	
					e.printStackTrace();
				}
			}
		}).start();
	}


	private void openRegister() {
		openActivity(RegisterActivity.class);
	}

	/**
	 * Only checks that both fields are non-blank. The background task reads the fields again when
	 * it calls login.
	 */
	private void attemptLogin() {
		String username = usernameField.getText().toString();
		String password = passwordField.getText().toString();

		if (isBlank(username)) {
			showToastText(getResources().getString(R.string.prompt_username_not_empty));
		} else {
			username.trim();
			if (isBlank(password)) {
				showToastText(getResources().getString(R.string.prompt_password_not_empty));
			} else {
				showLoading(R.string.login_start);
				loginStep = OperationType.OPR_LOGIN;
				scheduleLoad();
			}
		}
	}

	/**
	 * token, password and type come from scheduleLoad: "0" with the typed account, "1" with the
	 * Facebook user id and token, "2" with the Twitter user id and "token|secret". On success the
	 * three values are remembered under the "user" preferences, the session token is saved and the
	 * image cache is cleared before the user is posted. A blank server error falls back to the
	 * login-failed text. A null result posts the server-connection text.
	 */
	private void login(String token, String password, String type,String channel) {
		try {
			UserResult result = UserDao.login(token, password, type,channel);
			if (result != null) {
				if ("0".equals(result.getResultCode())) {
					//记住账号密码
					PreferenceUtil.putString(context,"user","username", token);
					PreferenceUtil.putString(context,"user","password", password);
					PreferenceUtil.putString(context,"user","logintype", type);
					
					User user = result.getUser();
					String lastToken = result.getToken();
					saveSessionToken(lastToken);
					AsyncImageLoader.clearCache();
					Message msg = resultHandler.obtainMessage(1001, user);
					msg.sendToTarget();
				} else {
					String errorMessage = result.getErrorDescription();
					if (StringUtils.isBlank(errorMessage)) {
						errorMessage = getStringRes(R.string.login_fail);
					}
					resultHandler.obtainMessage(1002, errorMessage).sendToTarget();
				}
			} else {
				resultHandler.obtainMessage(1002, getStringRes(R.string.server_connection))
						.sendToTarget();
			}
		} catch (Exception e) {
			dismissLoading();
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		findViewById(R.id.reset_password_sms).setOnClickListener(this);
		facebookLoginView.setOnClickListener(this);
		twitterLoginView.setOnClickListener(this);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.left_icon);
		loginButton = (Button) findViewById(R.id.login_button);
		registerButton = (Button) findViewById(R.id.register_button);
		usernameField = (EditText) findViewById(R.id.username_edittext);
		passwordField = (EditText) findViewById(R.id.password_edittext);
		passwordField.setTypeface(Typeface.DEFAULT);
		forgotPasswordView = (TextView) findViewById(R.id.reset_password_txt);
		facebookLoginView = (ImageView) findViewById(R.id.fb_img);
		facebookButton = (LoginButton) findViewById(R.id.fb_loginBtn);
		forgotPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		
		// Prefills the form from the values login() remembered.
		String username = PreferenceUtil.getString(context,"user","username", null);
		String password = PreferenceUtil.getString(context,"user","password", null);
		String loginType = PreferenceUtil.getString(context,"user","logintype", null);
		// After a Facebook or Twitter login these hold its user id and token, not an account's.
		if("1".equals(loginType) || "2".equals(loginType)){
			username = null;
			password = null;
		}
		if(!isBlank(username)){
			usernameField.setText(username);
		}
		if(!isBlank(password)){
			passwordField.setText(password);
		}
		twitterLoginView = (ImageView) findViewById(R.id.tw_img);
		try {
			twitter = TwitterManager.getTwitter();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFragmentResult(Object result, int type) {
		// type 1: Facebook login result
		if (result instanceof Boolean && type == 1) {
			boolean success = (Boolean) result;
			if (success && !fbLoginHandled) {
				fbLoginHandled = true;
				showLoading(R.string.login_start);
				loginStep = OperationType.OPR_FACEBOOK_LOGIN;
				scheduleLoad();
			}
		}
	}

	@Override
	protected void scheduleLoad() {
		runInBackground(new Thread() {
			@Override
			public void run() {
				switch (loginStep) {
				// account login
				case OperationType.OPR_LOGIN:
					login(usernameField.getText().toString(),
							passwordField.getText().toString(),"0",getLocalIpAddress());
					break;
				// Facebook login
				case OperationType.OPR_FACEBOOK_LOGIN:
					// The Facebook user id goes in the username slot and the token in the password
					// slot.
					String token = PreferenceUtil.getString(context,"key_fb_token", null);
					String userId = PreferenceUtil.getString(context,"key_fb_user", null);
					login(userId, token, "1",getLocalIpAddress());
					break;
				// Twitter login
				case OperationType.OPR_TWITTER_LOGIN:
					// Holds the "token|secret" string written by onActivityResult.
					String twitterToken = PreferenceUtil.getString(context,"key_twitter_token", null);
					String twitterUserId = PreferenceUtil.getString(context,"key_twitter_user", null);
					Log.i("tokenId", ""+twitterUserId);
					login(twitterUserId, twitterToken, "2",getLocalIpAddress());
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("TEST", "Twitter onActivityResult()");
		// Only the Twitter sign-in started from the 1111111 case reaches this branch. The exchange
		// runs on its own thread because it goes over the network, and then it starts the login
		// through scheduleLoad.
		if (111==requestCode && RESULT_OK==resultCode) {
			final String oauthVerifier = data.getStringExtra("oauth_verifier");
			showLoading(R.string.login_start);
			isLoading = true;
			handler.sendEmptyMessageDelayed(7877, 15000);
			Log.i("oauthVerifier", oauthVerifier+"");
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						AccessToken at = twitter.getOAuthAccessToken(requestToken, oauthVerifier);
						String token = at.getToken();
						String tokenSecret = at.getTokenSecret();
						String uid = String.valueOf(at.getUserId());

						Log.i("uid", uid+"");
						// The pair is joined with "|": token T and secret S are stored as "T|S".
						// The user id is stored only alongside them.
						if (null!=token && null!=tokenSecret) {
							String tokenAndSecret = token+"|"+tokenSecret;
							PreferenceUtil.putString(context,"key_twitter_token",tokenAndSecret);
							if (uid!=null) {
								PreferenceUtil.putString(context,"key_twitter_user", uid);
							}
						}
						
						twitter.setOAuthAccessToken(at);
						loginStep = OperationType.OPR_TWITTER_LOGIN;
						scheduleLoad();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {	
			if("login_out".equals(action)){
				BaseApplication.getInstance().setUser(User.getVisitUser(getStringRes(R.string.visit)));
				BaseApplication.getInstance().setSessionToken(null);
				openActivityWithFlags(HomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) { 
		case R.id.left_icon:
			// Same visitor reset as onBackPressed, because the back icon finishes the activity
			// directly.
			finish();
			try {	
				if("login_out".equals(action)){
					BaseApplication.getInstance().setUser(User.getVisitUser(getStringRes(R.string.visit)));
					BaseApplication.getInstance().setSessionToken(null);
					openActivityWithFlags(HomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.login_button:
			attemptLogin();
			break;
		case R.id.reset_password_txt:
			// Marks the next bind screen's flow as a forgotten-password flow; the SMS option below
			// sets the same mark.
			PreferenceUtil.putString(context,"user","bindOrForgotP", "forget_pwd");
			Intent in = new Intent(this,BindEmailActivity.class);
			in.putExtra("action", "forget");
			startActivity(in);
			break;
		case R.id.reset_password_sms:
			PreferenceUtil.putString(context,"user","bindOrForgotP", "forget_pwd");
			openActivity(BindMobileActivity.class);
			break;
		case R.id.register_button:
			openRegister();
			break;
		case R.id.fb_img:
			// The visible image forwards to the SDK's LoginButton: it is tied to facebookFragment
			// and given the read permissions, then clicked in code.
			facebookButton.setFragment(facebookFragment);
			facebookButton.setReadPermissions(Arrays.asList("email", "user_likes", "user_status", "public_profile"));
			facebookButton.callOnClick();
			break;
		case R.id.tw_img:
			showLoading(R.string.login_start);
			isLoading = true;
			// Same loading state and delayed 7877 message as the Twitter return in
			// onActivityResult.
			handler.sendEmptyMessageDelayed(7877, 15000);
			startTwitterLogin();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		fbLoginHandled = false;
		// The fragment is added only on first creation. On recreation the existing one is found by
		// its container id, so no duplicate is added.
		if (savedInstanceState == null) {
			facebookFragment = new FacebookFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, facebookFragment).commit();
		} else {
			facebookFragment = (FacebookFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
		initViews();
		bindListeners();
		action = getIntent().getStringExtra("action"); 
	}
}
