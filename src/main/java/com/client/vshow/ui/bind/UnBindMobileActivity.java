/*
 * Shows the phone number bound to the signed-in user and unbinds it on request. The unbind button
 * sets pendingAction to 1010, and unbindInBackground shows a loading indicator and starts a thread
 * that calls unbindMobile. That call posts 1000 or 1001 to resultHandler, which dismisses the
 * indicator. On 1000 it toasts, broadcasts vshow_user_update and finishes.
 */
package com.client.vshow.ui.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.vo.User;
import com.client.vshow.vo.UserResult;

public class UnBindMobileActivity extends BaseActivity implements
        View.OnClickListener {
    private View phoneRow;
    private View unbindButton;
    private TextView phoneText;
    private View backView;

    /**
     * This is set on the main thread before the worker starts, and the thread's switch reads it.
     */
    int pendingAction = 0;

    protected int actionCode = -1;

    /**
     * The handler is created while the activity is constructed on the main thread, so the toasts
     * and finish run there.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The loading indicator shown by unbindInBackground is dismissed before any result
            // is handled.
            dismissLoading();

            switch (msg.what) {
            case 1000:
                Toast.makeText(UnBindMobileActivity.this,getString(R.string.unbind_success), Toast.LENGTH_SHORT).show();
                //更新信息
                sendBroadcast(new Intent("vshow_user_update"));
                finish();
                break;
            case 1001:
                // This shows the fixed unbind_fail text; the handler never reads the error
                // description that some 1001 messages carry in obj.
                Toast.makeText(UnBindMobileActivity.this,getString(R.string.unbind_fail), Toast.LENGTH_SHORT).show();
                break;
            }

        }
    };

    /**
     * Calls the unbind request for this session token. On success it stores the returned user and
     * posts 1000; otherwise it posts 1001.
     */
    final void unbindMobile() {
        try {
        	UserResult result = UserDao.unbindMobile(BaseApplication.getInstance().getSessionToken());

            // A null result or an exception posts 1001 too.
            if (result != null) {
                if ("0".equals(result.getResultCode())) {
                	User user = result.getUser();
                	// The user is saved on the worker thread before 1000 is posted, so it is
                	// already stored when the handler broadcasts the update.
                	saveUser(user);
                	resultHandler.obtainMessage(1000, user).sendToTarget();
                } else {
                	String errorDescription = result.getErrorDescription();
                	resultHandler.obtainMessage(1001, errorDescription).sendToTarget();
                }
            } else {
                resultHandler.obtainMessage(1001).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultHandler.obtainMessage(1001).sendToTarget();
        }
    }

    private void bindClickListeners() {
        // Taps on the phone row reach onClick but have no case there, so they fall to default and
        // do nothing.
        phoneRow.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    private void initViews() {
        phoneRow = findViewById(R.id.unbindPhoneRow);
        unbindButton = findViewById(R.id.unbindButton);
        phoneText = (TextView) findViewById(R.id.unbindPhoneText);
        backView = findViewById(R.id.backButton);
        User user = getCurrentUser();
        // append keeps any text already in the view and adds the bound number after it. Without a
        // current user, the view keeps only that text.
        if (user != null)
        	phoneText.append(user.isdnbinding);
    }

    public void onClick(View view) {
    	switch (view.getId()) {
        case R.id.backButton:
        	onBackPressed();
            break;
        case R.id.unbindButton:
            pendingAction = 1010;
            unbindInBackground();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbind_mobile_layout);

        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void unbindInBackground() {
        // The indicator is shown before the thread starts. For action 1010, unbindMobile posts a
        // message on every path, so the handler always dismisses it.
        showLoadingNoMessage();
        startThread(new Thread() {
			public void run() {
				switch (pendingAction) {
				case 1010:
					unbindMobile();
					break;
				default:
					break;
				}
			}
		});
    }
}
