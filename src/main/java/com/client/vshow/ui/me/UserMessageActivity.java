/*
 * Every operation follows the same path. A caller sets pendingAction, and clickedPosition for row
 * operations, then calls runAction. runAction reads what it needs on the UI thread and hands the
 * DAO work to a background task. That task posts exactly one result code to handler, which changes
 * messages and ends in refreshList. Row events from the adapter come back through the same handler
 * and start further actions. As a result, messages is only read or changed on the UI thread.
 */
package com.client.vshow.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.client.vshow.R;
import com.client.vshow.dao.MyMessageDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.adapters.MessageAdapter;
import com.client.vshow.ui.pull.OnRefreshListener;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.client.vshow.ui.pull.PullToRefreshBase.Mode;
import com.client.vshow.ui.pull.PullToRefreshListView;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.UserMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's private messages, newest first, from the local database that PushService
 * fills. Opening an unread message marks it read here and on the server; a long press deletes
 * one; pulling down adds the messages stored since; clear deletes them all. The database work
 * runs in the background and the list changes on the UI thread.
 */
public class UserMessageActivity extends BaseActivity implements OnClickListener {
    private PullToRefreshListView refreshListView;
    private MessageAdapter adapter;
    private View emptyView;
    /**
     * The action code for the next runAction call. It is always set just before that call.
     */
    int pendingAction;
    /**
     * The index into messages of the row reported in a message's arg1. It is read only for actions
     * 1003 and 1008.
     */
    int clickedPosition;
    /**
     * Shared with the adapter. It is changed only in handleMessage.
     */
    private List<UserMessage> messages = new ArrayList<UserMessage>();

    private void initViews() {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_newfriend_clear).setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        // Only a pull down at the top of the list starts a refresh.
        refreshListView.setMode(Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pendingAction = 1007;
                runAction();
            }
        });
        // handler is a field initializer, so it already exists when onCreate reaches this line.
        // The adapter gets it so it can post row events back here.
        adapter = new MessageAdapter(this, messages, handler);
        refreshListView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * Every result case ends here. It redraws the rows, lets the next pull start, and shows the
     * empty view in place of the list while messages is empty.
     */
    final void refreshList() {
        adapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
        boolean empty = messages.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        refreshListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the loading indicator first, including the two row codes, which
            // show it again at once through runAction.
            dismissLoading();
            switch (msg.what) {
                case 1001:
                    // Loaded messages go in front of those already shown. After a pull, they come
                    // from loadMessagesAfter with the id of the first message shown.
                    messages.addAll(0, (List<UserMessage>) msg.obj);
                    refreshList();
                    break;
                case 1004:
                    // Removal is by object rather than by index, so it drops the same instance
                    // runAction captured even if positions have since shifted.
                    messages.remove(msg.obj);
                    showToastRes(R.string.info_has_logout_message);
                    refreshList();
                    break;
                case 1006:
                    messages.clear();
                    showToastRes(R.string.info_has_logout_message);
                    refreshList();
                    break;
                case 1010:
                    ((UserMessage) msg.obj).setIsread("1");
                    refreshList();
                    break;
                case OperationType.OPR_CLEAR_SINGLE_HOT:
                    // The row's index arrives in arg1 and is stored before runAction reads it.
                    clickedPosition = msg.arg1;
                    pendingAction = 1003;
                    runAction();
                    break;
                case OperationType.OPR_UPDATE_STATU_HOT:
                    clickedPosition = msg.arg1;
                    pendingAction = 1008;
                    runAction();
                    break;
            }
        }
    };

    /**
     * Reads the action, user id, clicked message and newest id here on the UI thread, so the
     * background task never touches messages.
     */
    protected void runAction() {
        showLoadingNoMessage();
        final int action = pendingAction;
        final String userId = getCurrentUser().getUserID();
        // Only delete and mark-read need a row. For them clickedPosition must be a valid index
        // into messages, or get throws here.
        final UserMessage clicked = action == 1003 || action == 1008 ? messages.get(clickedPosition) : null;
        // With nothing shown yet, a pull loads everything, just like the first load.
        final String newestId = messages.isEmpty() ? null : messages.get(0).getId();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                MyMessageDao dao = MyMessageDao.getInstance();
                switch (action) {
                    case OperationType.OPR_QUERY_ALL_HOT:
                        handler.obtainMessage(1001, dao.loadMessagesForUser(context, 0, userId)).sendToTarget();
                        break;
                    case 1007:
                        handler.obtainMessage(1001, newestId == null ? dao.loadMessagesForUser(context, 0, userId)
                                : dao.loadMessagesAfter(context, newestId, userId)).sendToTarget();
                        break;
                    case 1003:
                        // Deletes the stored copy, then sends the same instance back so the
                        // handler can take it out of the list.
                        dao.deleteMessage(context, clicked);
                        handler.obtainMessage(1004, clicked).sendToTarget();
                        break;
                    case 1005:
                        dao.deleteMessagesForUser(context, userId);
                        handler.obtainMessage(1006).sendToTarget();
                        break;
                    case 1008:
                        dao.markAsRead(context, clicked);
                        // Both the stored row and the server's status for this id are updated
                        // before the list is told.
                        dao.updateMessageStatus(getSessionToken(), clicked.getId(), "1");
                        handler.obtainMessage(1010, clicked).sendToTarget();
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        initViews();
        // The first load calls loadMessagesForUser with 0, the same call a pull makes on an empty
        // list.
        pendingAction = OperationType.OPR_QUERY_ALL_HOT;
        runAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_newfriend_clear:
                // With nothing to clear, no confirmation is asked for.
                if (!messages.isEmpty()) {
                    showConfirmDialog(getString(R.string.info_confirm_clear), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog(getConfirmDialog());
                            pendingAction = 1005;
                            runAction();
                        }
                    }, false);
                }
                break;
        }
    }
}
