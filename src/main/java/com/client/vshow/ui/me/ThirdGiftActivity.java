/*
 * Shows the user's third-party gift cards and asks for confirmation when the adapter reports a tap
 * on a card. onCreate starts loadGifts on a background thread. It replaces the gifts field and
 * posts OPR_MY_THIRD_GIFT, and the handler then passes the new list to the adapter. The adapter
 * holds the same handler and posts OPR_GET_THIRD_GIFT_CARD with the row position in arg1 to open
 * the confirmation dialog.
 */
package com.client.vshow.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.GiftDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.adapters.ThirdGiftAdapter;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.ThirdGift;
import com.client.vshow.vo.ThirdGiftResult;

import java.util.ArrayList;
import java.util.List;

public class ThirdGiftActivity extends BaseActivity implements OnClickListener {
    private ImageButton backButton;
    private ListView listView;
    private TextView emptyView;

    private ThirdGiftAdapter adapter;
    private List<ThirdGift> gifts;

    int pendingAction;
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OperationType.OPR_SHOW_TOAST:
                    // A null obj, such as a null error description, falls back to the generic
                    // failure string.
                    if (msg.obj != null) {
                        showToastText((String) msg.obj);
                    } else {
                        showToastRes(R.string.info_common_fail);
                    }
                    break;
                case OperationType.OPR_MY_THIRD_GIFT:
                    refreshGifts();
                    break;
                case OperationType.OPR_GET_THIRD_GIFT_CARD:
                    confirmGift(msg.arg1);
                    break;
            }
        }
    };

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.button_back);
        emptyView = (TextView) findViewById(R.id.third_gift_empty);
        listView = (ListView) findViewById(R.id.third_gift_list);

        gifts = new ArrayList<ThirdGift>();
        // The adapter starts with an empty list. refreshGifts later passes it the list loaded in
        // the background.
        adapter = new ThirdGiftAdapter(context, gifts, handler);
        listView.setAdapter(adapter);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    public void confirmGift(int selectedPosition) {
        try {
            if (gifts != null && gifts.size() > 0) {
                // An out-of-range position throws and is only logged, so no dialog appears.
                String giftId = gifts.get(selectedPosition).getCardId();
                showConfirmDialogWithTip(getStringRes(R.string.tip_confirm_thirdgift), null, true, giftId, true);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_gift);

        initViews();
        setListeners();

        pendingAction = OperationType.OPR_MY_THIRD_GIFT;
        runAction();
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
        runInBackground(new Runnable() {
            @Override
            public void run() {
                switch (pendingAction) {
                    case OperationType.OPR_MY_THIRD_GIFT:
                        loadGifts();
                        break;
                }
            }
        });
    }

    public void loadGifts() {
        // Runs on the background thread. A non-"0" result code shows the error and returns without
        // refreshing. A null result still refreshes with the gifts already held.
        ThirdGiftResult result = GiftDao.queryThirdPartyGifts(getSessionToken(), null, "0", null);
        if (result != null) {
            if (!"0".equals(result.getResultCode())) {
                handler.obtainMessage(OperationType.OPR_SHOW_TOAST, result.getErrorDescription()).sendToTarget();
                return;
            }
            // The field is reassigned off the main thread. The adapter sees the new list only
            // after setGifts in refreshGifts.
            gifts = result.getList();
        }
        handler.sendEmptyMessage(OperationType.OPR_MY_THIRD_GIFT);
    }

    public void refreshGifts() {
        // A null or empty list shows the empty view, and the adapter is still given the list.
        if (null == gifts || gifts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setGifts(gifts);
        adapter.notifyDataSetChanged();
    }
}
