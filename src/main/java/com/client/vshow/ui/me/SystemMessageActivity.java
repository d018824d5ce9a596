/*
 * Lists the current user's soon-expiring VIP and car entitlements and lets the user renew them. In
 * onResume, buildPropList rebuilds the list from the User fields and records aging_remind_time,
 * which MessageCenterActivity reads for its reminder dot. A VIP row opens the purchase screen. A
 * car row confirms through a dialog, then runs buyCar in the background. The handler either
 * updates the cached user's car, credit and expiry and removes the row, or reports the error.
 */
package com.client.vshow.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.CarDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BuyVipActivity;
import com.client.vshow.ui.adapters.PropRenewAdapter;
import com.client.vshow.ui.adapters.PropRenewListener;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.BuyCarResult;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.Prop;
import com.client.vshow.vo.User;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements OnClickListener, PropRenewListener {
    private View backButton;
    private ListView listView;
    private TextView emptyView;

    List<Prop> props;
    PropRenewAdapter adapter;

    int pendingAction;
    /**
     * Row removed from props after a successful car renewal. It is set when the renewal dialog is
     * requested, not when it is confirmed.
     */
    int selectedPosition;
    /**
     * Car id passed to buyCar. It is read by the background runnable, so it must be set before
     * runAction.
     */
    String selectedPropId;

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = findViewById(R.id.button_back);
        emptyView = (TextView) findViewById(R.id.system_message_empty);
        listView = (ListView) findViewById(R.id.system_message_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message);

        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            buildPropList();
            // Any exception, including a failed buildPropList, leaves the empty view as it was.
            if (props == null || props.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    private void buildPropList() {
        // A new list and adapter are made on every resume, so earlier rows and selectedPosition
        // refer to the old list.
        props = new ArrayList<Prop>();
        adapter = new PropRenewAdapter(context, props, this);
        try {
            if (isLoggedIn()) {
                User user = getCurrentUser();

                if (isRecentFutureDate(user.getExpirydate())) {
                    Prop p = new Prop();
                    // The VIP row's id is taken from getComplete. A value of "5" gives type "3"
                    // with the first name resource, and any other value gives type "1".
                    p.setId(user.getComplete());
                    p.setValidity(getCurrentUser().getExpirydate());
                    if ("5".equals(user.getComplete())) {
                        p.setName(getStringRes(R.string.first));
                        p.setPropType("3");
                    } else {
                        p.setName(getStringRes(R.string.fifth));
                        p.setPropType("1");
                    }
                    props.add(p);
                }

                if (isRecentFutureDate(user.getCarExpireTime())) {
                    Prop p = new Prop();
                    p.setId(user.getCarId());
                    p.setName(user.getCarName());
                    p.setImage(user.getCarImg());
                    // Type "2" marks a car row, the only type that onPropAction renews here.
                    p.setPropType("2");
                    p.setValidity(user.getCarExpireTime());
                    props.add(p);
                }
                // The reminder time is written only when at least one expiring row was listed,
                // which restarts MessageCenterActivity's 24-hour dot window.
                if (props.size() > 0) {
                    PreferenceUtil.putLong(context, "aging_remind_time", System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
        }

        listView.setAdapter(adapter);
    }

    @Override
    public void onPropAction(String type, final int position) {
        // Both VIP types, "1" and "3", go to the same purchase screen. Any other type besides "2"
        // is ignored.
        if ("1".equals(type) || "3".equals(type)) {
            openActivityWithType(BuyVipActivity.class, "buyVip");
        } else if ("2".equals(type)) {
            selectedPosition = position;
            showActionDialog(5, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(getConfirmDialog());
                    // The id is read by the captured position when the dialog is confirmed.
                    selectedPropId = props.get(position).getId();
                    pendingAction = OperationType.OPR_EXTEND_CAR;
                    runAction();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }

    protected void runAction() {
        showLoadingNoMessage();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                switch (pendingAction) {
                    case OperationType.OPR_EXTEND_CAR:
                        buyCar(selectedPropId);
                        break;
                }
            }
        });
    }

    protected void buyCar(String carid) {
        // Runs on the background thread. Only result code "0" counts as success, and a null result
        // is posted as a failure (1004).
        BuyCarResult result = CarDao.buyCar(getSessionToken(), carid, null, null, null);
        if (result != null && "0".equals(result.getResultCode())) {
            handler.obtainMessage(1003, result).sendToTarget();
        } else {
            handler.obtainMessage(1004, result).sendToTarget();
        }
    }

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1004:
                    try {
                        BuyCarResult result = (BuyCarResult) msg.obj;
                        // Nothing is shown when the error description is null. Code "2001039"
                        // opens action dialog 4 instead of a toast.
                        String errorInfo = result.getErrorDescription();
                        if (errorInfo != null) {
                            if ("2001039".equals(result.getResultCode())) {
                                showActionDialog(4, null);
                            } else {
                                showToastText(errorInfo);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        String creditAfterPurchase;
                        BuyCarResult result = (BuyCarResult) msg.obj;
                        creditAfterPurchase = result.getUserLiveInfo().getBalance();
                        Car car = result.getCar();
                        if (getCurrentUser() != null) {
                            if (!StringUtils.isEmpty(getCurrentUser().getCarCharge())) {
                                // The user's displayed car is replaced only when the bought car's
                                // charge is numerically higher. For example, current "300" and new
                                // "500" replaces it, while new "200" keeps the current car. A
                                // non-numeric charge throws and is caught below.
                                if (Integer.parseInt(car.getCarCharge()) > Integer.parseInt(getCurrentUser().getCarCharge())) {
                                    getCurrentUser().setCarId(car.getCarId());
                                    getCurrentUser().setCarName(car.getCarName());
                                    getCurrentUser().setCarImg(car.getCarImage());
                                    getCurrentUser().setCarLogo(car.getCarLogo());
                                    getCurrentUser().setCarType(car.getCarType());
                                    getCurrentUser().setCarFlash(car.getCarFlash());
                                }
                            } else {// 没车
                                getCurrentUser().setCarId(car.getCarId());
                                getCurrentUser().setCarName(car.getCarName());
                                getCurrentUser().setCarImg(car.getCarImage());
                                getCurrentUser().setCarLogo(car.getCarLogo());
                                getCurrentUser().setCarType(car.getCarType());
                                getCurrentUser().setCarFlash(car.getCarFlash());
                            }
                        }
                        // Credit and car expiry are updated even when the displayed car is kept.
                        getCurrentUser().setCredit(creditAfterPurchase);
                        getCurrentUser().setCarExpireTime(result.getExpirydate());
                        // The renewed row is removed so it no longer shows as expiring, without
                        // rebuilding the list.
                        props.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                        showToastText(getString(R.string.info_buy_car_success));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            // Runs for every message, which ends the loader shown by runAction.
            dismissLoading();
           }
        };
}
