/*
 * Lets the user enter an email address and either bind it to the account or, in forget mode,
 * request a password reset mail. Forget mode is chosen by the launching intent's "action" extra;
 * it changes the title and hides the tip. A valid click stores the operation in action, shows a
 * loading indicator and runs the matching server call on a background thread. That call posts 1000
 * on success, or 1001 with a message on failure, to resultHandler, which dismisses the indicator
 * and shows a toast.
 */
package com.client.vshow.ui.bind;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.SimpleResult;
import com.client.vshow.vo.User;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener{

			
    private View confirmButton;
    private View backButton;
    private View tipView;
    private EditText emailInput;
    private TextView titleView;
    
    int action = 0;    
    protected int lastState = -1;    
    
	boolean forgetMode = false;
	
	/**
	 * Bound to the looper of the thread that creates the activity, so messages posted by the
	 * background calls are handled there; the calls below post only 1000 and 1001.
	 */
	private Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissLoading();
			switch (msg.what) {
			case 1000:
				if(forgetMode)
					showToastText(getString(R.string.msg_send_email_ok));
				else
					showToastText(getString(R.string.bind_email_ok));
				break;
			case 1001:
				showToastText((String) msg.obj);
				break;
			case 1002:
				showToastText(getString(R.string.msg_send_email_ok));
				break;
			case 1003:
				showToastText((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Runs on the background thread from submit. A null result or an exception sends 1001.
	 */
	final void bindEmail() {
		try {

			// Passes the session token with the trimmed address. A result code of "0" counts as
			// success; any other code forwards the server's error description.
			SimpleResult result = UserDao.bindEmail(getSessionToken(), emailInput
					.getText().toString().trim());

			if (result != null) {
				if ("0".equals(result.getResultCode())) {
					resultHandler.obtainMessage(1000)
							.sendToTarget();
				} else {
					String status = result.getErrorDescription();

					resultHandler.obtainMessage(1001, status)
							.sendToTarget();
				}
			} else {
				resultHandler.obtainMessage(1001, getString(R.string.server_connection)).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultHandler.obtainMessage(1001, getString(R.string.server_connection)).sendToTarget();
		}
	}
	
	/**
	 * Uses the same outcome mapping as bindEmail but sends no session token. It is reached only in
	 * forget mode, so its success shows the send-mail toast.
	 */
	final void sendResetEmail() {
		try {
			SimpleResult result = UserDao.resetEmail(emailInput.getText()
					.toString().trim());

			if (result != null) {
				if ("0".equals(result.getResultCode())) {
					resultHandler.obtainMessage(1000)
							.sendToTarget();
				} else {
					String status = result.getErrorDescription();
					resultHandler.obtainMessage(1001, status)
							.sendToTarget();
				}
			} else {
				resultHandler.obtainMessage(1001, getString(R.string.server_connection)).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultHandler.obtainMessage(1001, getString(R.string.server_connection)).sendToTarget();
		}
	}
	
	private boolean isEmailValid(){
		if(StringUtils.isBlank(emailInput.getText().toString().trim()))
			return false;
		if(emailInput.getText().toString().trim().matches("([A-Za-z0-9_]+)((([\\.])([A-Za-z0-9_]+))*)([@])((([A-Za-z0-9_-]+)([\\.]))+)([A-Za-z0-9]{2,})")){
			return true;
		}
		return false;
	}
	
    private void bindListeners() {
    	confirmButton.setOnClickListener(this);
    	backButton.setOnClickListener(this);
    }
    
    private void initViews(){
    	confirmButton = findViewById(R.id.btn_email_confirm);
    	emailInput = (EditText)findViewById(R.id.edit_email);
    	backButton = findViewById(R.id.layout_back);
    	
    	tipView = findViewById(R.id.bind_email_tip);
    	titleView = (TextView) findViewById(R.id.text_title2);
    	
    	if(forgetMode){
    		titleView.setText(getString(R.string.forget_password));
    		tipView.setVisibility(View.GONE);
    	}
    	
    	// Prefills the field with the account's email when it has one.
    	User user = getCurrentUser();
    	if(!StringUtils.isBlank(user.getEmail())){
    		emailInput.setText(user.getEmail());
    	}
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.btn_email_confirm:
			if(isEmailValid()){
				// OPR_FORGET_PASSWORD sends the reset mail, OPR_BIND_EMAIL binds the address
				if(forgetMode){
					this.action = OperationType.OPR_FORGET_PASSWORD;
				}else
					this.action = OperationType.OPR_BIND_EMAIL;
				this.submit();
			}else{
				showToastText(getString(R.string.msg_email_invalid));
			}
			break;
			
		}
		
	}
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_email);
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Must be set before initViews, which reads forgetMode to pick the title and hide the tip.
		if("forget".equals(getIntent().getStringExtra("action"))){
			forgetMode = true;
		}
        initViews();
        bindListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	  protected void submit() {
		  showLoadingNoMessage();
	        // The action chosen in onClick picks the call, and both calls report back through
	        // resultHandler.
	        runInBackground(new Thread() {
	            @Override
	            public void run() {
	                switch (action) {
					case OperationType.OPR_BIND_EMAIL:
						bindEmail();
						break;
						case OperationType.OPR_FORGET_PASSWORD:
							sendResetEmail();
							break;
					default:
						break;
					}
	            }
	        });

	    }
}
