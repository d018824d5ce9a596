/*
 * Shows a paged, pull-to-refresh list of stored hot-news push messages and lets the user open,
 * mark read, delete one, or clear all of them. Every data operation follows one path: a caller
 * sets pendingAction, runAction shows a loader and runs the matching DAO method on a background
 * thread, and that method posts a numbered message to the handler. The handler runs on the main
 * thread, dismisses the loader and updates the list or shows a toast. The adapter holds the same
 * handler, so row taps and row deletes come back through it and start the next action.
 */
package com.client.vshow.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.client.vshow.R;
import com.client.vshow.dao.HotNewsDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.adapters.MessagePopupAdapter;
import com.client.vshow.ui.pull.OnRefreshListener2;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.client.vshow.ui.pull.PullToRefreshBase.Mode;
import com.client.vshow.ui.pull.PullToRefreshListView;
import com.client.vshow.ui.web.WebViewFromHtmlActivity;
import com.client.vshow.util.DateUtil;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class HotNewsActivity extends BaseActivity implements OnClickListener {
    private View backButton;
    private View clearButton;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private MessagePopupAdapter adapter;

    private View emptyView;
    private View clickedView;
    /**
     * Action code for the next background run. Always assign it just before runAction: the
     * runnable reads the field when it executes, not when it is posted.
     */
    int pendingAction;
    /**
     * Index into messages for the delete and mark-read actions. It is set from msg.arg1 for a row
     * delete, or by openMessage.
     */
    int clickedPosition;
    /**
     * Newest message first. Pull-down inserts newer messages at index 0 and pull-up appends older
     * ones at the end. The adapter is given this same list.
     */
    private List<PushMessage> messages = new ArrayList<PushMessage>();

    private void setListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = findViewById(R.id.button_back);
        clearButton = findViewById(R.id.button_newfriend_clear);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        emptyView = findViewById(R.id.empty_view);

        setupListView();
    }

    private void setupListView() {
        // BOTH allows both gestures: pull-down posts action 1007 (newer messages) and pull-up
        // posts action 1009 (older messages, through loadMessages).
        refreshListView.setMode(Mode.BOTH);
        refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pendingAction = 1007;
                runAction();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pendingAction = 1009;
                runAction();
            }
        });

        listView = refreshListView.getRefreshableView();
        // The adapter receives the handler so that row actions come back as OPR_CLEAR_SINGLE_HOT
        // or OPR_UPDATE_STATU_HOT messages carrying the row position in arg1.
        adapter = new MessagePopupAdapter(getApplicationContext(), messages, handler);
        listView.setAdapter(adapter);
    }

    final void refreshList() {
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.VISIBLE);
        // Ends the pull gesture's spinner on every refresh, including the failure path (1002).
        refreshListView.onRefreshComplete();

        // An empty list swaps the list for the empty view, which the code in this class never
        // hides again.
        if (messages == null || messages.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
    }

    final void loadMessages() {
        try {
            String id;
        	int size = messages.size();
            List<PushMessage> newerMessages = null;
            // The first load asks for a page starting at offset 0. Later loads page backwards from
            // the id of the last, oldest message held.
            if ( size <= 0) {
            	newerMessages = HotNewsDao.getInstance().getMessagesPage(getApplicationContext(), size);
            }else{
            	id = messages.get(size - 1).getId();
            	newerMessages = HotNewsDao.getInstance().getMessagesBeforeId(getApplicationContext(), 0, id);
            }
            // A null page changes nothing. The loader is dismissed, but no refresh runs, so a
            // pull-up spinner is not completed here.
            if (newerMessages != null) {
                messages.addAll(newerMessages);
                handler.obtainMessage(1001).sendToTarget();
            } else {
                dismissLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1002).sendToTarget();
        }
    }

    /**
     * clickedView is the row view saved by openMessage. This runs only after markAsRead posts 1010
     * for that row.
     */
    final void showReadIcon() {
        ImageView readIcon = (ImageView) clickedView.findViewById(R.id.flag);
        readIcon.setImageResource(R.drawable.msg_cell_flag);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message dismisses the loader first, because each one ends an action started by
            // runAction.
            dismissLoading();
            switch (msg.what) {
                case 1001:
                    refreshList();
                    break;
                case 1002:
                    refreshList();
                    showToastRes(R.string.getmessage_fail);
                    break;
                case 1004:
                    showToastRes(R.string.info_has_logout_message);
                    refreshList();
                    break;
                case 1006:
                    showToastRes(R.string.info_has_logout_message);
                    refreshList();
                    break;
                case 1010:
                	showReadIcon();
                	break;
                case OperationType.OPR_CLEAR_SINGLE_HOT:
                	// arg1 carries the row position to delete, which deleteMessage reads through
                	// clickedPosition.
                	clickedPosition = msg.arg1;
                	pendingAction = 1003;
                	runAction();
                	break;
                case OperationType.OPR_UPDATE_STATU_HOT:
                	openMessage((View) msg.obj, msg.arg1);
                	break;
            }
        }
    };

    protected void runAction() {
        showLoadingNoMessage();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Actions 1009 and OPR_QUERY_ALL_HOT share loadMessages. An empty list takes the
                // first-page branch and a non-empty one appends the page before its last id.
                switch (pendingAction) {
                    case OperationType.OPR_QUERY_ALL_HOT:
                    	loadMessages();
                        break;
                    case 1003:
                    	deleteMessage();
                        break;
                    case 1005:
                    	clearAll();
                    	break;
                    case 1009:
                        loadMessages();
                        break;
                    case 1007:
                        loadNewerMessages();
                        break;
                    case 1008:
                    	// Dismissed here because markAsRead returns without posting any message
                    	// when the row is already read.
                    	dismissLoading();
                    	markAsRead();
                    	break;
                }
            }
        });
    }

    protected void loadNewerMessages() {
        try {
            List<PushMessage> newerMessages = null;
            // The newest held id is at index 0, so only messages after it are fetched and then
            // inserted at the front.
            if (messages.size() > 0) {
                String newestMessageId = messages.get(0).getId();
                newerMessages = HotNewsDao.getInstance().getMessagesAfterId(getApplicationContext(), newestMessageId);
            }
            messages.addAll(0, newerMessages);
            handler.obtainMessage(1001).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1002).sendToTarget();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotnews_message);

        initViews();
        setListeners();

        // Initial load: messages is still empty, so loadMessages fetches the first page.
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
                // The confirm dialog appears only when there is something to clear.
                if (messages != null && messages.size() > 0) {
                    showConfirmDialog(getString(R.string.info_confirm_clear), confirmClearListener, false);
                }
                break;
        }
    }

    private View.OnClickListener confirmClearListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_positive:
                    pendingAction = 1005;
                    runAction();
                    dismissDialog(getConfirmDialog());
                    break;
                default:
                    break;
            }
        }
    };

	protected void deleteMessage() {
		// The entry is read before removal and deleted from the DAO first, then from memory.
		// Message 1004 then redraws the list with a toast.
		PushMessage mes = messages.get(clickedPosition);
        HotNewsDao.getInstance().deleteMessage(getApplicationContext(), mes);
        messages.remove(clickedPosition);
        handler.obtainMessage(1004).sendToTarget();
	}

	protected void markAsRead() {
		try {
            PushMessage mes = messages.get(clickedPosition);
            // Flag "1" means already read and changes nothing. Flag "0" is saved as read in the
            // DAO. Any other flag is set to "1" in memory only, before the icon update.
            if("1".equals(mes.getFlag())){
                return;
            }else if("0".equals(mes.getFlag())){
                HotNewsDao.getInstance().markAsRead(getApplicationContext(), mes);
            }
            mes.setFlag("1");
            handler.obtainMessage(1010).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	protected void clearAll() {
		// Clears the stored messages and the in-memory list. Message 1006 then refreshes, which
		// shows the empty view.
		HotNewsDao.getInstance().clearMessages(getApplicationContext());
		messages.clear();
		handler.obtainMessage(1006).sendToTarget();
	}

	public void openMessage(View view, int position) {
		try {
			clickedPosition = position;
			clickedView = view;
            PushMessage msg = messages.get(position);
            
            Intent intent = new Intent(this, WebViewFromHtmlActivity.class);
            intent.putExtra("hot_html", msg.getMessage());
            intent.putExtra("Hot_title", msg.getDesc());
            // Begin and end times are reformatted by DateUtil with the pattern yyyy-MM-dd and
            // joined with two em dashes for the title line.
            String starttime = DateUtil.reformatDate((msg.getBeginTime()),"yyyy-MM-dd");
            String endtime = DateUtil.reformatDate((msg.getEndTime()),"yyyy-MM-dd");
            intent.putExtra("Hot_time", starttime+"\u2014\u2014"+endtime);
            startActivity(intent);
            
            // The read mark runs in the background after the viewer activity starts, using the
            // clickedPosition and clickedView saved above.
            pendingAction = 1008;
            runAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
