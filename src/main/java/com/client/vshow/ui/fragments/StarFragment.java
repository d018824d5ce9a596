/*
 * Shows rooms in a pull-to-refresh grid under four category tabs, and each tab keeps its own list
 * that grows page by page. A tab click or a pull sets pendingAction and calls refreshRooms, which
 * shows a loading dialog and runs requestPage on a background thread. requestPage fetches one
 * 15-item page for the current tab's category range and posts it to handler as GET_ROOMS. handler
 * appends the page to that tab's list, rebinds the adapter, shows an empty view if the list is
 * empty, and ends the loading and refresh state. pageNumber, currentTab and the category range are
 * set by UI code and read by the background fetch.
 */
package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.dao.RoomDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.adapters.RoomGridAdapter;
import com.client.vshow.ui.home.RoomActivity;
import com.client.vshow.ui.pull.OnRefreshListener2;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.client.vshow.ui.pull.PullToRefreshBase.Mode;
import com.client.vshow.ui.pull.PullToRefreshGridView;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class StarFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener {
	// Views
	private View rootView;
	View emptyView; 
	TextView emptyText;
	PullToRefreshGridView refreshGridView;
	private GridView gridView;
	RoomGridAdapter gridAdapter;
	private ImageView indicatorView;
	// Tabs
	private TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;
	private TextView fourthTab;
	// Lists
	private List<RoomInfo> allRooms = new ArrayList<RoomInfo>();
	private List<RoomInfo> hotRooms = new ArrayList<RoomInfo>();
	private List<RoomInfo> newRooms = new ArrayList<RoomInfo>();
	private List<RoomInfo> featuredRooms = new ArrayList<RoomInfo>();
	/**
	 * Reassigned from currentList() before it is read, so it follows currentTab.
	 */
	List<RoomInfo> currentRooms = new ArrayList<RoomInfo>();
	// Tab data
	private int currentTab = 1;
	private String categoryStart = "21";
	private String categoryEnd = "34";
	// Others
	private Context context;
	private int screenWidth;
	private float indicatorOffset = 0;
	// Refresh data
	int pageNumber;
	
	/**
	 * Set to GET_ROOMS before each refreshRooms call. The background task runs requestPage only
	 * for that value, and onCreateView checks it to avoid a second first-page request.
	 */
	int pendingAction;
	private static final int GET_ROOMS = 24576;


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_ROOMS:
				// The page is appended only to the tab it was fetched for (arg1), and the list is
				// re-read when the message arrives, so a tab switched during loading shows that
				// tab's list.
				if (msg.arg1 == currentTab)
					appendPage(currentList(), (List) msg.obj);
				currentRooms = currentList();
				gridAdapter.setRooms(currentRooms);
				gridAdapter.notifyDataSetChanged();
				refreshGridView.setVisibility(View.VISIBLE);
				if (currentRooms == null || currentRooms.size() == 0) {
					emptyText.setText(context.getResources().getString(R.string.rooms_noMore));				
					refreshGridView.setEmptyView(emptyView);
				}
				break;
			default:
				break;
			}
			// Runs for every message, so the loading dialog and the pull indicator end even when
			// the page belonged to another tab. Errors from onRefreshComplete are ignored.
			dismissLoading();
			try {
				refreshGridView.onRefreshComplete();
			} catch (Exception e) {
			}

		}
	};

	// Add a new page to list
	private void appendPage(List currentList, List pageList) {
		// Pages hold 15 rooms. With 37 rooms, 37 % 15 = 7, so indices 36 down to 30 are removed
		// and 30 rooms remain before the new page is added. A pull-up at 37 rooms requests page 37
		// / 15 + 1 = 3, which replaces those 7. A null page leaves the list unchanged, and errors
		// are logged.
		try {
			if (pageList != null) {
				if (currentList.size() != 0) {
					int newPageCount = currentList.size() % 15;
					int lastIndex = currentList.size();
					// Drop a partial last page before appending
					for (int i = 1; i <= newPageCount; i++) {
						currentList.remove(lastIndex - i);
					}
				}
				currentList.addAll(pageList);
			}
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(),
					"addNewPageList:" + e.getMessage());
		}
	}

	// Initiate views
	private void initViews() {
		pageNumber = 1;
		context = rootView.getContext();
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		// On a 1080-pixel screen a cell is 432 wide and 1080 * 3 / 10 - 1 = 323 high.
		int gridCellWidth = screenWidth * 2 / 5;
		int gridCellHeight = (screenWidth * 3 / 10 - 1);
		LinearLayout.LayoutParams bottomImgViewParam = new LinearLayout.LayoutParams(
				gridCellWidth, gridCellHeight);
		bottomImgViewParam.setMargins(0, 0, 0, 4);
		firstTab = (TextView) rootView.findViewById(R.id.category_1);
		secondTab = (TextView) rootView.findViewById(R.id.category_2);
		thirdTab = (TextView) rootView.findViewById(R.id.category_3);
		fourthTab = (TextView) rootView.findViewById(R.id.category_4);
		indicatorView = (ImageView) rootView.findViewById(R.id.indicator_img);
		ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
		// The indicator is a quarter of the screen wide, one tab. selectTab moves it by this width
		// times the tab index.
		layoutParams.width = getActivity().getWindowManager()
				.getDefaultDisplay().getWidth() / 4;
		indicatorView.setLayoutParams(layoutParams);
		emptyView = LayoutInflater.from(context).inflate(R.layout.listview_empty_item, null);
		emptyText = (TextView)emptyView.findViewById(R.id.empty_textView);
		// Screen width / 80, which is 13 px on a 1080-pixel screen. The grid later gets this as a
		// negative margin on every side, so it reaches past its parent's edges.
		int gridviewMargin = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth() / 80;
		// Initiate gridview and adapter

		refreshGridView = (PullToRefreshGridView) rootView
				.findViewById(R.id.video_refresh_grid);
		refreshGridView.setMode(Mode.BOTH);
		refreshGridView
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-down clears the tab's list and starts again from page 1.
						currentRooms = currentList();
						if ((currentRooms != null) && currentRooms.size() > 0) {
							currentRooms.clear();
						}
						pageNumber = 1;
						pendingAction = GET_ROOMS;
						refreshRooms();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						currentRooms = currentList();
						// Pull-up asks for the page after the last full one. A partial last page
						// is fetched again and replaced by appendPage.
						pageNumber = currentRooms.size()
								/ 15 + 1;
						pendingAction = GET_ROOMS;
						refreshRooms();
					}
				});

		gridView = refreshGridView.getRefreshableView();
		// The adapter starts on tab 1's list; handler and showCurrentList swap in the other lists.
		gridAdapter = new RoomGridAdapter(context, allRooms, screenWidth);
		gridView.setAdapter(gridAdapter);
		FrameLayout.LayoutParams glParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		glParam.setMargins(-gridviewMargin, -gridviewMargin, -gridviewMargin,
				-gridviewMargin);
		gridView.setLayoutParams(glParam);
		// A pending flag on the application opens tab 4 once and is then cleared; its first page
		// is requested here, so onCreateView requests none more.
		if (BaseApplication.getInstance().isPending() && currentTab != 4) {
			currentTab = 4;
			categoryStart = "0";
			categoryEnd = "5";
			selectTab(fourthTab, 3);
			showCurrentList();
			BaseApplication.getInstance().setPending(false);
		}

	}

	// Query a single page of data
	final void requestPage() {
		// Runs on the background thread started by refreshRooms. The page goes to the UI thread
		// in the GET_ROOMS message, with the tab it was fetched for.
		int tab = currentTab;
		// pageNumber and the category range are read here on the background thread, so the fetch
		// uses the values current when the task runs.
		List<RoomInfo> pageRoom = RoomDao.searchRoomsByFilter(pageNumber,
				15, categoryStart, categoryEnd, null,
				null, null);
		handler.obtainMessage(GET_ROOMS, tab, 0, pageRoom).sendToTarget();
	}

	// Get current data list
	final List<RoomInfo> currentList() {
		// Any currentTab other than 1, 2 or 3 maps to featuredRooms, the list for tab 4.
		return currentTab == 1 ? allRooms
				: currentTab == 2 ? hotRooms
						: currentTab == 3 ? newRooms : featuredRooms;
	}

	public void bindClickListeners() {
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	public void selectTab(TextView textView, int index) {
		firstTab.setTextColor(getResources().getColor(R.color.white));
		secondTab.setTextColor(getResources().getColor(R.color.white));
		thirdTab.setTextColor(getResources().getColor(R.color.white));
		fourthTab.setTextColor(getResources().getColor(R.color.white));
		textView.setTextColor(getResources().getColor(R.color.actionbar_bg));

		// The target offset is the indicator width times the index, for example 270 * 3 = 810 for
		// tab 4 on a 1080-pixel screen. The animation starts from the last offset, and the new
		// offset is then stored.
		int to = indicatorView.getLayoutParams().width * index;
		animateViewTranslationX(indicatorView, new float[] { indicatorOffset,
				to });
		indicatorOffset = to;

	}

	protected boolean isSelfRoom(String selfUserID, String roomUid) {
		// A room counts as the user's own only when the user is logged in and the ids match. Then
		// a toast is shown and the caller does not open the room.
		if (BaseApplication.getInstance().isLoggedIn() && selfUserID != null
				&& selfUserID.equals(roomUid)) {
			Toast.makeText(context,
					getResources().getString(R.string.self_room),
					Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	protected void refreshRooms() {
		showLoading(context, R.string.vshow_loading);
		runInBackground(new Runnable() {

			public void run() {
				switch (pendingAction) {
				case GET_ROOMS:
					requestPage();
					break;

				default:
					break;

				}

			}
		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_1:
			// Clicking the active tab does nothing. Any other tab sets its category range, moves
			// the indicator and shows or fetches its list.
			if (currentTab != 1) {
				currentTab = 1;
				categoryStart = "21";
				categoryEnd = "34";
				selectTab(firstTab, 0);
				showCurrentList();
			}
			break;
		case R.id.category_2:
			if (currentTab != 2) {
				currentTab = 2;
				categoryStart = "11";
				categoryEnd = "20";
				selectTab(secondTab, 1);
				showCurrentList();
			}
			break;
		case R.id.category_3:
			if (currentTab != 3) {
				currentTab = 3;
				categoryStart = "6";
				categoryEnd = "10";
				selectTab(thirdTab, 2);
				showCurrentList();
			}
			break;
		case R.id.category_4:
			if (currentTab != 4) {
				currentTab = 4;
				categoryStart = "0";
				categoryEnd = "5";
				selectTab(fourthTab, 3);
				showCurrentList();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built and the first page is requested only on the first call; later calls
		// return the kept rootView as it is.
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.fragment_star, container, false);
			initViews();
			bindClickListeners();
			// initViews may already have requested tab 4's first page through showCurrentList,
			// which sets pendingAction, so no second request is made.
			if (pendingAction != GET_ROOMS) {
				pendingAction = GET_ROOMS;
				refreshRooms();
			}
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RoomInfo room;
		try {
			currentRooms = currentList();
			if (currentTab == 1) {
				// Unlike the search list, position indexes the current tab's list directly.
				room = currentRooms.get(position);
			} else {
				room = currentRooms.get(position);
			}
			try {
				boolean isSameUser = isSelfRoom(BaseApplication.getInstance()
						.getCurrentUser().getUserID(), room.getUid());
				if (isSameUser) {
					return;
				}
			} catch (Exception e) {
			}
			Intent intent = new Intent(context, RoomActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("roomInfo", room);
			startActivity(intent);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	// Update the grid according to the current tab
	public void showCurrentList() {
		currentRooms = currentList();
		// The grid stays hidden while the tab has no rooms; handler makes it visible again once
		// the page arrives.
		refreshGridView.setVisibility(View.GONE);
		if ((currentRooms == null) || currentRooms.size() <= 0) {
			if (currentRooms != null) {
				currentRooms.clear();
			}
			pendingAction = GET_ROOMS;
			refreshRooms();
		} else {
			gridAdapter.setRooms(currentRooms);
			gridAdapter.notifyDataSetChanged();
			refreshGridView.setVisibility(View.VISIBLE);
		}

	}

}
