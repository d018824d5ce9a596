/*
 * Shows a room's contribution ranking in two tabs, each with its own cached user list and saved
 * scroll position. onCreate and tab switches lead to a load. refreshList shows a cached list at
 * once. When that list is empty, it sets loadState and calls scheduleLoad, so loadRanking runs off
 * the main thread. loadRanking posts its outcome to resultHandler, tagged with the tab that asked.
 * The handler runs on the main thread, stores the list for the current tab, and either fills the
 * adapter or shows the empty view. currentTab decides which list, scroll position and rankType
 * every helper uses, so it must change before refreshList runs.
 */
package com.client.vshow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.RoomDao;
import com.client.vshow.ui.adapters.RankAdapter;
import com.client.vshow.vo.FansRankResult;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.User;

import java.util.ArrayList;
import java.util.List;

/**贡献榜*/
public class FansRankingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Per-tab caches that setCurrentList replaces by reference; a null or empty list makes
	 * refreshList load that tab again.
	 */
	private List<User> firstRankUsers = new ArrayList<User>();
	private List<User> secondRankUsers = new ArrayList<User>();
	private int currentTab = TAB_ONE;
	private TextView firstTab;
	private TextView secondTab;
	private ImageView indicator;
	private View backView;
	private static final int TAB_ONE = 1;
	private static final int TAB_TWO = 2;
	private String roomId;
	/**
	 * Sent to the query as the rank type: onClick sets "2" for the first tab and "3" for the
	 * second, before refreshList.
	 */
	private String rankType = "2";
	/**
	 * Horizontal position the indicator was last slid to; it is the start point of the next slide.
	 */
	private float indicatorOffset = 0;
	RankAdapter adapter;
	ListView listView;
	private String pageSize = "20";
	
	
	TextView emptyView;
	ProgressBar progressBar;
	/**
	 * Chooses the work of scheduleLoad's background task; only OPR_GET_FANS_RANKING is handled.
	 */
	int loadState;

	/**
	 * Built by the default constructor while the activity is created on the main thread, so
	 * results posted from the background load are handled there. what 1001 carries a user list and
	 * 1002 an error text.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// the load of a tab the user has left is dropped; that tab loads again when shown
			if (msg.arg1 != currentTab) {
				return;
			}
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			switch (msg.what) {
			case 1001:
				// The list is stored even when it is null or empty, so coming back to this tab
				// later starts another load.
				setCurrentList((List<User>) msg.obj);
				List<User> users = currentList();
				if (users != null && users.size() > 0) {
					adapter.setUsers(users);
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
					
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			case 1002:
				try {
					emptyView.setVisibility(View.VISIBLE);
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
	 * Runs on the background thread started by scheduleLoad. The tab is read before the blocking
	 * query, so the message carries the tab that asked for it. A null result becomes a 1002 with
	 * the generic request-failed text.
	 */
	final void loadRanking() {
		int tab = currentTab;
		FansRankResult result = RoomDao.queryFansRanking(roomId, null, rankType, pageSize);
		if (result != null) {
			if ("0".equals(result.getResultCode())) {
				Message msg = resultHandler.obtainMessage();
				msg.what = 1001;
				msg.arg1 = tab;
				msg.obj = result.getUsers();
				resultHandler.sendMessage(msg);
			} else {
				Message msg = resultHandler.obtainMessage();
				msg.what = 1002;
				msg.arg1 = tab;
				msg.obj = result.getErrorDescription();
				resultHandler.sendMessage(msg);
			}
		} else {
			resultHandler.obtainMessage(1002, tab, 0, getStringRes(R.string.request_failed)).sendToTarget();
		}

	}

	/**
	 * Hides both the list and the empty view first, so after a switch only one of list, progress
	 * bar or empty view is visible. Example: the first switch to the second tab finds an empty
	 * list, shows the progress bar and schedules a load. Switching back shows the first tab's
	 * cached users and restores its saved scroll position.
	 */
	private void refreshList() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		List<User> users = currentList();
		if (users != null && users.size() > 0) {
			progressBar.setVisibility(View.GONE);
			adapter.setUsers(users);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			listView.setSelection(currentScrollPosition());
		} else {
			progressBar.setVisibility(View.VISIBLE);
			loadState = OperationType.OPR_GET_FANS_RANKING;
			scheduleLoad();
		}
	}

	final List<User> currentList() {
		return currentTab == TAB_ONE ? firstRankUsers : secondRankUsers;
	}

	private int currentScrollPosition() {
		return currentTab == TAB_ONE ? firstScrollPosition : secondScrollPosition;
	}

	private void setCurrentList(List<User> users) {
		if (currentTab == TAB_ONE) {
			firstRankUsers = users;
		} else {
			secondRankUsers = users;
		}
	}

	/**
	 * First visible row of each tab. onClick saves it just before currentTab changes, so it
	 * belongs to the tab being left.
	 */
	private int firstScrollPosition = 0;
	private int secondScrollPosition = 0;

	private void saveScrollPosition(int position) {
		if (currentTab == TAB_ONE) {
			firstScrollPosition = position;
		} else {
			secondScrollPosition = position;
		}
	}

	private void bindListeners() {
		secondTab.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		backView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initViews() {
		secondTab = (TextView) findViewById(R.id.tv_week_rank);
		firstTab = (TextView) findViewById(R.id.tv_day_rank);
		indicator = (ImageView) findViewById(R.id.iv_indicator_rank);
		ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
		// The indicator is made half the screen width, the width of one tab.
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() / 2;
		indicator.setLayoutParams(layoutParams);
		backView = findViewById(R.id.tv_back);
		progressBar = (ProgressBar) findViewById(R.id.rank_progress);
		emptyView = (TextView) findViewById(R.id.tv_rank_empty);
		adapter = new RankAdapter(getApplicationContext(), currentList());
		listView = (ListView) findViewById(R.id.list_rank);
		
		listView.setAdapter(adapter);
	}

	/**
	 * index, 0 or 1, is multiplied by the indicator width to get the target x. Example: on a
	 * 1080-pixel-wide screen the indicator is 540 wide, so moving to the second tab slides it from
	 * 0 to 540 and moving back slides it from 540 to 0.
	 */
	public void selectTab(TextView tab, int index) {
		firstTab.setTextColor(getResources().getColor(R.color.main_activity_title_color));
		secondTab.setTextColor(getResources().getColor(R.color.main_activity_title_color));
		tab.setTextColor(getResources().getColor(R.color.theme_color));
		int offset = indicator.getLayoutParams().width * index;
		slideView(indicator, new float[] { indicatorOffset, offset });
		indicatorOffset = offset;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.onBackPressed();
			break;
		case R.id.tv_day_rank:
			if (currentTab != TAB_ONE) {
				saveScrollPosition(listView.getFirstVisiblePosition());
				currentTab = TAB_ONE;
				selectTab(firstTab, 0);
				rankType = "2";
				refreshList();
			}
			break;
		case R.id.tv_week_rank:
			if (currentTab != TAB_TWO) {
				saveScrollPosition(listView.getFirstVisiblePosition());
				currentTab = TAB_TWO;
				selectTab(secondTab, 1);
				rankType = "3";
				refreshList();
			}
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		Intent intent = getIntent();
		if (intent != null) {
			roomId = intent.getStringExtra("roomId");
		}
		initViews();
		bindListeners();
		loadState=OperationType.OPR_GET_FANS_RANKING;
		scheduleLoad();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the current tab's list, which is the list the adapter was last given.
		User user = currentList().get(position);
		// Icon and avatar names are prefixed with the same media host to form full image
		// addresses.
		String url = "http://media.fanhost.example/" + user.getZgroupicon();
		String url1 = "http://media.fanhost.example/" + user.getVgroupicon();
		Intent intent = new Intent(context, PersonalActivity.class);
		intent.putExtra("wealth", user.getCredit());
		intent.putExtra("nickName", user.getNickName());
		intent.putExtra("uid",user.getUid());
		intent.putExtra("url", url);
		intent.putExtra("url1", url1);
		intent.putExtra("vipLevel", user.getComplete());
		intent.putExtra("family", user.getFamilyName());
		intent.putExtra("sex", user.sex);
		intent.putExtra("sign", user.getSign());
		// A missing avatar is passed as a null extra rather than as the bare prefix.
		intent.putExtra("avatar", user.getAvatar()!=null ? "http://media.fanhost.example/"+user.getAvatar():null);
		context.startActivity(intent);
	}
	
	@Override
	protected void scheduleLoad() {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				switch (loadState) {
				// load the ranking of the current tab
				case OperationType.OPR_GET_FANS_RANKING:
					loadRanking();
					break;
				}
			}
		});
	}
}
