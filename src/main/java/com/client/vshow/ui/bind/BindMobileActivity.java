/*
 * Collects a phone number with an area choice and asks the server to send an SMS code, either to
 * bind the number or for a forgotten password. The mode comes from the stored "bindOrForgotP"
 * preference and sets the title and the flag sent with the request. A valid number starts sendCode
 * on a background thread, and its result reaches resultHandler. On success the handler opens
 * MsgCodeCheckActivity with the full number and closes this screen; otherwise it shows the error.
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
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.SimpleResult;

import java.util.Arrays;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

	private TextView errorView;
    private View areaLayout;
    EditText areaCodeInput;
    private EditText phoneInput;
    private Button nextButton;
    private View areaArrow;
    /**
     * Parallel to areaCodes: the name at an index belongs to the code at the same index, and
     * areaIndex selects it.
     */
    private String[] areaNames;
    private String[] areaCodes;
    ItemPopupWindow areaPopup;
    private TextView titleView;
    /**
     * Holds the digits the user typed after validatePhone, then the area code plus those digits
     * after sendCode.
     */
    String phone;
    int action = 0;
    int areaIndex = 0;
    private View backButton;
    
    protected int lastState = -1;
    
	/**
	 * True unless the preference selects forget mode; it is sent as flag "1" for bind and "0" for
	 * forget.
	 */
	private boolean bindMode = true;
    
    private final String bindFlag = "1";
    
    private final String forgetFlag = "0";
	

    private void loadAreaData() {
    	areaNames = getResources().getString(R.string.text_areacodes).split(",");
        // Only indices 0 and 1 have a code; validatePhone also accepts only these two.
        final String countries = "66,86";
        areaCodes = countries.split(",");
    }

    private void bindClickListeners() {
        areaLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        areaCodeInput.setOnClickListener(this);
        areaArrow.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    
	private Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			dismissLoading();
			switch (msg.what) {
			//发送短信成功
			case 1000:
				Toast.makeText(BindMobileActivity.this, R.string.text_tip_send_message, Toast.LENGTH_LONG).show();			
				Intent intent = new Intent(getApplicationContext(), MsgCodeCheckActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				finish();
				break;
				//发送失败
			case 1001:
				showToastText((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	final void sendCode() {
		
		// validatePhone rereads the input before each submit, so the code is prefixed once per
		// attempt. For example, with index 0 and input 812345678 the number sent is 66812345678.
		phone = areaCodes[areaIndex] + phone;

		String bindOrForgot = bindMode ? bindFlag : forgetFlag;
		
		SimpleResult result = UserDao.sendSmsCode(BaseApplication.getInstance().getSessionToken(), phone, bindOrForgot);
		// Each branch sends one message to this handler, which dismisses the loading indicator.
		Message msg = resultHandler.obtainMessage();

		if (result != null) {
			if ("0".equals(result.getResultCode())) {
				msg.what = 1000;
				resultHandler.sendMessage(msg);
			} else {
				msg.what = 1001;
				msg.obj = result.getErrorDescription();
				resultHandler.sendMessage(msg);
			}
		} else {
			msg.what = 1001;
			msg.obj = getStringRes(R.string.dialog_content_service_in_manage);
			resultHandler.sendMessage(msg);
		}
	}
    
    
    
    private boolean validatePhone(){
    	boolean validate = false;
    	phone = phoneInput.getText().toString().trim(); 
        // matches() requires the whole input to match, so index 0 accepts 9, 10 or 11 digits and
        // index 1 exactly 11. For example, 0812345678 passes only at index 0.
        boolean hasOneRight = areaIndex == 0 &&  phone.matches("^(\\d{9})|(\\d{10})|(\\d{11})$");
        boolean hasTwoRight = areaIndex == 1 &&  phone.matches("^(\\d{11})$");
        
    	if(!hasOneRight && !hasTwoRight){
    		errorView.setText(getResources().getString(R.string.text_tip_phone_number_error));
			errorView.setVisibility(View.VISIBLE);
    	}else{
    		validate = true;
    	}
    	
    	return validate;
    }

    private void showAreaPopup() {
        // Built once and reused; each opening marks the current areaIndex as selected.
        if (areaPopup == null) {
            areaPopup = new ItemPopupWindow(this, Arrays.asList(areaNames), areaCodeInput, new PopupItemClickListener(this));
        }
        areaPopup.setSelectedIndex(areaIndex);
        areaPopup.showAsDropDown(areaCodeInput);
    }

    private void initViews() {
    	
    	errorView = (TextView) findViewById(R.id.tv_mobile_tip);
        areaLayout = findViewById(R.id.layout_area);
        // Runs before the area field is filled, because that step reads areaNames[0], which
        // matches the default areaIndex of 0.
        loadAreaData();
        phoneInput = (EditText) findViewById(R.id.edit_phone);
        nextButton = (Button) findViewById(R.id.btn_next);
        areaCodeInput = (EditText) findViewById(R.id.edit_areacode);
        areaCodeInput.setText(areaNames[0]);
        areaArrow = findViewById(R.id.img_areacode_arrow);
        backButton = findViewById(R.id.layout_back);
        titleView = (TextView) findViewById(R.id.text_title2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.layout_area: 	
            case R.id.edit_areacode:
                showAreaPopup();
                break;
            case R.id.btn_next:
                if (validatePhone()){
                	// TO_MSG_CHECK requests the SMS code
                	action = OperationType.TO_MSG_CHECK;
                	submit();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        initViews();
        
        // Values other than the two handled leave bindMode true and the title unchanged.
        String bindOrForgot = PreferenceUtil.getString(context, "user", "bindOrForgotP", null);
        if(bindOrForgot.equals("bind_mobile")){
        	titleView.setText(R.string.bind_mobile);
        	bindMode = true;
        }else if(bindOrForgot.equals("forget_pwd")){
        	bindMode = false;
        	titleView.setText(R.string.text_title_change_password);
        }
        
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
	  /**
	   * Only TO_MSG_CHECK runs a request, and onClick sets no other action.
	   */
	  protected void submit() {
		  showLoadingNoMessage();
	        runInBackground(new Thread() {
	            @Override
	            public void run() {
	                switch (action) {	                
	                case OperationType.TO_MSG_CHECK:
	                	sendCode();
	                	break;
	                }
	            }
	        });
	        
	    }

}
