/*
 * Hub screen that routes to the system, hot-news and user message screens and shows a badge for
 * each. In onResume it checks the user's VIP and car expiry dates against the stored
 * aging_remind_time to decide whether to show the system-message dot, then counts unread hot-news
 * and user messages on a background thread. The counts come back through the handler as messages
 * 1001 and 1002, one for each badge.
 */
package com.client.vshow.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.HotNewsDao;
import com.client.vshow.dao.MyMessageDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.vo.OperationType;

public class MessageCenterActivity extends BaseActivity implements OnClickListener {
    private View backButton;
    private View systemButton;
    private View hotNewsButton;
    private View userButton;

    private TextView systemDot;
    TextView hotNewsCount;
    TextView userMessageCount;

    int pendingAction;

    private void setListeners() {
        backButton.setOnClickListener(this);
        systemButton.setOnClickListener(this);
        hotNewsButton.setOnClickListener(this);
        userButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = findViewById(R.id.button_back);
        systemButton = findViewById(R.id.lin_system);
        systemButton = findViewById(R.id.lin_system);
        hotNewsButton = findViewById(R.id.lin_hot_news);
        systemDot = (TextView) findViewById(R.id.system_num);
        hotNewsCount = (TextView) findViewById(R.id.hot_news_count);
        userButton = findViewById(R.id.lin_hot_person);
        userMessageCount = (TextView) findViewById(R.id.person_count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.lin_system:
                if (systemDot.getVisibility() == View.VISIBLE) {
                    // Once the dot has been cleared by a tap, isDebug stays true, so later
                    // onResume calls skip the expiry reminder check.
                    isDebug = true;
                    systemDot.setVisibility(View.GONE);
                }
                openActivity(SystemMessageActivity.class);
                break;
            case R.id.lin_hot_news:
                openActivity(HotNewsActivity.class);
                break;
            case R.id.lin_hot_person:
                openActivity(UserMessageActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);

        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isDebug) {
            try {
                // The dot depends only on whether isRecentFutureDate holds for the VIP expiry or
                // the car expiry. Any exception here, such as a missing current user, is logged
                // and leaves the dot unchanged.
                if (isRecentFutureDate(getCurrentUser().getExpirydate()) || isRecentFutureDate(getCurrentUser().getCarExpireTime())) {
                    long lastTime = PreferenceUtil.getLong(context, "aging_remind_time", 0L);
                    // A stored time of 0 means the reminder was never shown, so the dot appears.
                    // SystemMessageActivity writes this time whenever it lists expiring items,
                    // which restarts the 24-hour window. For example, a time stored 25 hours ago
                    // gives 90,000,000 ms, which is more than 86,400,000 ms, so the dot shows
                    // again.
                    if (lastTime > 1) {
                        if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000) {
                            systemDot.setVisibility(View.VISIBLE);
                        } else {
                            systemDot.setVisibility(View.GONE);
                        }
                    } else {
                        systemDot.setVisibility(View.VISIBLE);
                    }
                } else {
                    systemDot.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        // The counts are reloaded on every resume, so badges reflect messages read on the screens
        // opened from here.
        pendingAction = OperationType.OPR_QUERY_NUM_HOT;
        runAction();
    }

    protected void runAction() {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                switch (pendingAction) {
                    case OperationType.OPR_QUERY_NUM_HOT:
                        loadCounts();
                        break;
                }
            }
        });
    }

    private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
            int unreadCount;
            switch (msg.what) {
                case 1001:
                    // obj holds the boxed int posted by loadCounts. A count of 0 or below hides
                    // the badge instead of showing "0".
                    unreadCount = (Integer) msg.obj;
                    if (unreadCount <= 0) {
                        hotNewsCount.setVisibility(View.GONE);
                    } else {
                        hotNewsCount.setVisibility(View.VISIBLE);
                        hotNewsCount.setText(unreadCount + "");
                    }
                    break;
                case 1002:
                    unreadCount = (Integer) msg.obj;
                    if (unreadCount <= 0) {
                        userMessageCount.setVisibility(View.GONE);
                    } else {
                        userMessageCount.setVisibility(View.VISIBLE);
                        userMessageCount.setText(unreadCount + "");
                    }
                    break;
            }
        }
    };

    protected void loadCounts() {
        // Runs on the background thread. Each count is posted separately, so each badge updates as
        // soon as its own query finishes.
        int unreadCount = HotNewsDao.getInstance().getUnreadCount(getApplicationContext());
        handler.obtainMessage(1001, unreadCount).sendToTarget();

        int count = MyMessageDao.getInstance().countUnreadMessages(context, BaseApplication.getInstance().getCurrentUser().getUserID());
        handler.obtainMessage(1002, count).sendToTarget();
    }
}
