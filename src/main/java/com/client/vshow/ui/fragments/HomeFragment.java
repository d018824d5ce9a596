/*
 * Shows a home screen with three tabs of live rooms and opens a room when one is tapped. The
 * recommend tab has three featured cards above a paged grid, the follow tab has a paged grid, and
 * the recent tab has a history list. Each UI event sets pendingAction and calls runPendingAction,
 * which shows a loading indicator and runs a RoomDao load or delete on a background thread. The
 * loaders post list changes to the UI thread through handler, then send a message code. The
 * handler uses that code to refresh adapters, empty views and pull-to-refresh state, but only for
 * the tab still held in currentTab. Recommend and follow pages hold 15 rooms, and load-more
 * derives the next page number from the current list size.
 */
package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.RoomDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.JScrollView;
import com.client.vshow.ui.ScrollGridView;
import com.client.vshow.ui.adapters.HistoryRoomAdapter;
import com.client.vshow.ui.adapters.RoomGridAdapter;
import com.client.vshow.ui.bind.BindEmailActivity;
import com.client.vshow.ui.giftview.GifMovieView;
import com.client.vshow.ui.home.GiftSurfaceView;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.home.RoomActivity;
import com.client.vshow.ui.pull.OnRefreshListener;
import com.client.vshow.ui.pull.OnRefreshListener2;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.client.vshow.ui.pull.PullToRefreshBase.Mode;
import com.client.vshow.ui.pull.PullToRefreshGridView;
import com.client.vshow.ui.pull.PullToRefreshListView;
import com.client.vshow.ui.pull.PullToRefreshScrollView;
import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click and item-click listener for every view it binds, and routes each event by
 * view id or by parent view.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, BannerScrollController {

	/**
	 * Live badges of featured cards two and three; the handler shows each one only when that
	 * room's livestatus is "1".
	 */
	ImageView liveIcon2;

	ImageView liveIcon3;

	/**
	 * Tab labels; moveTabIndicator resets all three to black and colors the selected one red.
	 */
	private TextView recommendTab;
	private TextView followTab;
	private TextView historyTab;
	/**
	 * Sized to a third of the screen width in initViews, so multiplying its width by the tab index
	 * gives its target offset.
	 */
	private ImageView tabIndicator;
	/**
	 * Visible only on the history tab, where moreButton opens the confirm dialog for clearing the
	 * history.
	 */
	private View moreBar;
	private TextView moreButton;

	/**
	 * Inflated once and shared by the tabs; emptyText is set to the tab's message before the view
	 * is attached as an empty view.
	 */
	View emptyView;

	TextView emptyText;
	/**
	 * Shown on a recommend load until the key_first_hint preference becomes true; tapping it opens
	 * the first available room.
	 */
	View firstHintOverlay;
	GifMovieView hintMovie;
	/**
	 * Holds the featured cards and the recommend grid; it refreshes from both ends.
	 */
	PullToRefreshScrollView topScroll;
	PullToRefreshListView historyList;
	PullToRefreshGridView followList;
	private ScrollGridView recommendGrid;
	private GridView followGridView;

	/**
	 * Each adapter is built over the same list object that the fragment later mutates, and
	 * setRooms is called again after every load.
	 */
	RoomGridAdapter recommendAdapter;
	RoomGridAdapter followAdapter;

	/**
	 * 后台要执行的操作，取值为对应的消息码
	 */
	int pendingAction;

	private ListView historyListView;
	HistoryRoomAdapter historyAdapter;

	/**
	 * Set from the handler's arg1 before a single delete; the background task reads it, and
	 * deleteHistoryRoom copies it into the result message.
	 */
	int clickedPosition;// 列表中被点击的位置
	private View bindEmailButton;
	private User currentUser;
	private View closeWarningButton;
	private TextView warningText;
	private Dialog emailWarningDialog;

	/**
	 * While true, showEmailWarning builds no dialog.
	 */
	public boolean emailWarningShown = false;

	Context context;

	private View rootView;
	private View loadingView;

	View topRoomsDivider;

	View newestPanel;

	/**
	 * Screen size in pixels, read once in initViews to size the cards and handed to the adapters.
	 */
	private int screenWidth;
	private int screenHeight;

	View topRoomsContainer;

	private View topRoomCard1;
	private View topRoomCard2;
	private View topRoomCard3;
	ImageView posterImage1;
	ImageView posterImage2;
	ImageView posterImage3;
	TextView nickName1;
	TextView nickName2;
	TextView nickName3;
	TextView onlineCount1;
	TextView onlineCount2;
	TextView onlineCount3;
	ImageView liveIcon1;

	/**
	 * The translationX the indicator last animated to, used as the start of the next animation.
	 */
	private float indicatorOffset = 0;

	/**
	 * topRooms is replaced as a whole by loadTopRooms, and the handler treats it as usable only
	 * when it holds exactly three rooms. The other lists are changed in place by runnables posted
	 * to the UI thread, except that loadHistoryPage reassigns historyRooms.
	 */
	List<RoomInfo> topRooms = new ArrayList<RoomInfo>();
	List<RoomInfo> recommendRooms = new ArrayList<RoomInfo>();
	List<RoomInfo> historyRooms = new ArrayList<RoomInfo>();
	List<RoomInfo> followRooms = new ArrayList<RoomInfo>();

	/**
	 * One-based page numbers. Each is set before a load is queued and read by the background
	 * loader.
	 */
	protected int recommendPage = 1;
	protected int historyPage = 1;
	protected int followPage = 1;

	/**
	 * True until the featured cards are first filled; loadPosterImage uses it to pick the image
	 * loader.
	 */
	boolean firstLoad = true;
	int currentTab = 1;// 1:recommend 2:follow 3:history (the Recent tab)

	/**
	 * Runs on the background thread from runPendingAction and reports through handler: 2003 on
	 * success, 2004 on failure. isSelf 1 makes the 2003 handler clear the whole history list; 0
	 * removes one row.
	 */
	private void deleteHistoryRoom(int isSelf, String uid, String loginUid) {
		boolean opResult;
		// The message is obtained first so that arg1 and arg2 reach whichever result code gets
		// sent.
		Message message = handler.obtainMessage();
		message.arg1 = isSelf;
		// Copying clickedPosition now means the result removes the row that was requested, even if
		// a later click changes the field.
		message.arg2 = clickedPosition;
		opResult = RoomDao.deleteHistoryRoom(isSelf, uid, loginUid);
		if (opResult) {
			message.what = 2003;
			handler.sendMessage(message);
		} else {
			message.what = 2004;
			handler.sendMessage(message);
		}
	}

	/**
	 * 追加一页数据：先去掉末尾不满一页的部分，再加入新数据
	 */
	@SuppressWarnings("unchecked")
	private void appendPageList(List pageList, List fromPageList) {
		// A null page leaves the list untouched.
		if (fromPageList == null) {
			return;
		}
		try {
			// Drops the partial last page, which load-more fetches again. Example: 32 rooms give
			// diff 2, so the last two rooms go before page 3 is appended; 30 rooms drop nothing.
			if (pageList.size() != 0) {
				int diff = pageList.size() % 15;
				int max = pageList.size();
				for (int i = 1; i <= diff; i++) {
					pageList.remove(max - i);
				}
			}
			pageList.addAll(fromPageList);
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(), "addNewPageList:"
					+ e.getMessage());
		}

	}

	/**
	 * Must run after rootView is inflated. It binds the views, sizes the cards and indicator,
	 * wires pull-to-refresh, and creates the adapters over the shared lists.
	 */
	private void initViews() {
		context = getActivity();
		firstLoad = true;
		firstHintOverlay = rootView.findViewById(R.id.first_hint_overlay);
		hintMovie = (GifMovieView) rootView.findViewById(R.id.hint_movie);

		topRoomsDivider = rootView.findViewById(R.id.top_rooms_divider);
		newestPanel = rootView.findViewById(R.id.newest_panel);
		loadingView = rootView.findViewById(R.id.loadingView);
		// Hidden until onFragmentEvent receives code 1.
		loadingView.setVisibility(View.GONE);

		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();

		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();

		topRoomsContainer = rootView.findViewById(R.id.top_rooms_container);

		topRoomCard1 = rootView.findViewById(R.id.top_room_card_1);
		topRoomCard2 = rootView.findViewById(R.id.top_room_card_2);
		topRoomCard3 = rootView.findViewById(R.id.top_room_card_3);

		// Example: on a 720 px wide screen, card 1 is 432 px square, while cards 2 and 3 are 288
		// by 215 px with a 4 px bottom margin.
		int side1 = screenWidth * 3 / 5;
		int side2 = screenWidth * 2 / 5;
		int height = screenWidth * 3 / 10 - 1;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(side1,
				side1);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(side2,
				height);
		params2.setMargins(0, 0, 0, 4);

		topRoomCard1.setLayoutParams(params1);
		// Cards 2 and 3 share one LayoutParams object.
		topRoomCard2.setLayoutParams(params2);
		topRoomCard3.setLayoutParams(params2);

		posterImage1 = (ImageView) rootView.findViewById(R.id.poster_image_1);
		posterImage2 = (ImageView) rootView.findViewById(R.id.poster_image_2);
		posterImage3 = (ImageView) rootView.findViewById(R.id.poster_image_3);

		nickName1 = (TextView) rootView.findViewById(R.id.nickName_1);
		nickName2 = (TextView) rootView.findViewById(R.id.nickName_2);
		nickName3 = (TextView) rootView.findViewById(R.id.nickName_3);

		onlineCount1 = (TextView) rootView.findViewById(R.id.onlineCount_1);
		onlineCount2 = (TextView) rootView.findViewById(R.id.onlineCount_2);
		onlineCount3 = (TextView) rootView.findViewById(R.id.onlineCount_3);

		liveIcon1 = (ImageView) rootView.findViewById(R.id.live_icon_1);
		liveIcon2 = (ImageView) rootView.findViewById(R.id.live_icon_2);
		liveIcon3 = (ImageView) rootView.findViewById(R.id.live_icon_3);

		recommendTab = (TextView) rootView.findViewById(R.id.recommend);

		followTab = (TextView) rootView.findViewById(R.id.follow);
		historyTab = (TextView) rootView.findViewById(R.id.newest);

		moreButton = (TextView) rootView.findViewById(R.id.more);
		moreBar = rootView.findViewById(R.id.more_bar);

		tabIndicator = (ImageView) rootView.findViewById(R.id.tab_indicator);
		ViewGroup.LayoutParams indicatorParams = tabIndicator.getLayoutParams();
		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		// With the indicator a third of the width, toPage 0, 1 and 2 place it under each of the
		// three tabs.
		indicatorParams.width = width / 3;
		tabIndicator.setLayoutParams(indicatorParams);

		emptyView = LayoutInflater.from(context).inflate(
				R.layout.empty_collection, null);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_message);

		topScroll = (PullToRefreshScrollView) rootView
				.findViewById(R.id.scroll_top);

		// Pulling down reloads from page 1, and pulling up loads the next page.
		topScroll.setMode(Mode.BOTH);
		topScroll.setOnRefreshListener(new OnRefreshListener2<JScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<JScrollView> refreshView) {
				// The list is cleared before page 1 so that the reload replaces it. This action
				// loads the featured rooms first and then the first grid page.
				if (recommendRooms != null && recommendRooms.size() > 0) {
					recommendRooms.clear();
				}
				recommendPage = 1;
				pendingAction = OperationType.OPR_QUERY_COMMEND_ROOM_LIST;
				runPendingAction();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<JScrollView> refreshView) {
				int itemCount = recommendRooms.size();
				// 前三个推荐位也算在第一页里 (only while the top block shows)
				int pageNumber = (itemCount
						+ (topRoomsContainer.getVisibility() == View.VISIBLE ? 3 : 0)) / 15 + 1;
				// Example: 27 grid items plus the 3 top rooms make 30, so page 3 is requested; with
				// the top block hidden, page 2. loadRecommendPage trims by the same rule before
				// appending.
				recommendPage = pageNumber;
				pendingAction = OperationType.OPR_QUERY_ROOM_LIST;
				runPendingAction();

			}
		});

		recommendGrid = (ScrollGridView) rootView.findViewById(R.id.grid_top);
		recommendAdapter = new RoomGridAdapter(context, recommendRooms,
				screenWidth);
		recommendGrid.setAdapter(recommendAdapter);

		// Example: 720 px gives a margin of 9. The negative margins then push each grid edge 9 px
		// outward.
		int margin = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth() / 80;

		LinearLayout.LayoutParams gvLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		gvLayoutParams.setMargins(-margin, -margin, -margin, -margin);

		recommendGrid.setLayoutParams(gvLayoutParams);

		followList = (PullToRefreshGridView) rootView.findViewById(R.id.grid_follow);
		followList.setMode(Mode.BOTH);
		followList.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Clearing before page 1 makes the reload replace the follow list instead of
				// appending to it.
				if (followRooms != null && followRooms.size() > 0) {
					followRooms.clear();
				}
				followPage = 1;
				pendingAction = OperationType.OPR_QUERY_FOLLOW_ROOM_LIST;
				runPendingAction();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Example: 30 followed rooms request page 3, and so do 32, in which case
				// appendPageList drops the two partial rooms before appending.
				int pageNumber = followRooms.size() / 15
						+ 1;
				followPage = pageNumber;
				pendingAction = OperationType.OPR_QUERY_FOLLOW_ROOM_LIST;
				runPendingAction();

			}
		});

		followGridView = followList.getRefreshableView();
		followAdapter = new RoomGridAdapter(context, followRooms, screenWidth);
		followGridView.setAdapter(followAdapter);
		FrameLayout.LayoutParams followGridLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		followGridLayoutParams.setMargins(-margin, -margin, -margin, -margin);

		followGridView.setLayoutParams(followGridLayoutParams);

		historyList = (PullToRefreshListView) rootView.findViewById(R.id.list_newest);
		// Only pull-down is allowed, because loadHistoryPage fetches up to 100 rows in a single
		// request.
		historyList.setMode(Mode.PULL_FROM_START);
		historyList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				historyPage = 1;
				// When signed in, loadHistoryPage replaces the list, so it is cleared here only for
				// a signed-out user.
				if (!BaseApplication.getInstance().isLoggedIn())
					historyRooms.clear();
				pendingAction = OperationType.OPR_QUERY_HISTORY_ROOM_LIST;
				runPendingAction();

			}
		});

		historyListView = historyList.getRefreshableView();
		// The adapter receives handler, whose OPR_CLEAR_SINGLE_HISTORY branch takes a row position
		// in arg1.
		historyAdapter = new HistoryRoomAdapter(context, historyRooms, screenWidth,
				handler);
		historyListView.setAdapter(historyAdapter);

		// The dialog is built once the views exist, because it reads context.
		showEmailWarning();

	}

	/**
	 * For a signed-in user, builds the bind-email dialog and shows it only while the user's email
	 * is blank. It shows at most once per 24 hours per user ID, with the last show time stored in
	 * preferences under a key that includes the user ID.
	 */
	private void showEmailWarning() {
		if (!emailWarningShown && BaseApplication.getInstance().isLoggedIn()) {
			emailWarningDialog = new Dialog(context,
					R.style.dialog_app_style_load_and_draw);

			View dialogContent = LayoutInflater.from(context).inflate(
					R.layout.dialog_email_warning, null);

			closeWarningButton = dialogContent
					.findViewById(R.id.close_this_time);
			bindEmailButton = dialogContent
					.findViewById(R.id.bind_email);
			warningText = (TextView) dialogContent
					.findViewById(R.id.email_warning);
			

			closeWarningButton.setOnClickListener(this);
			bindEmailButton.setOnClickListener(this);

			Bitmap bmImg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.warning_exclamation);
			Bitmap mBitmap = GiftSurfaceView.scaleBitmap(bmImg, 1.5f);
			String text = context.getResources().getString(R.string.email_warning);
			SpannableString spannableString = new SpannableString(text);
			ImageSpan span = new ImageSpan(mBitmap, ImageSpan.ALIGN_BASELINE);
			// The warning text holds a "[*]" marker, and the icon span starts at that index.
			int index = text.indexOf("[*]");
			spannableString.setSpan(span, index, index + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			warningText.setText(spannableString);

			emailWarningDialog.setContentView(dialogContent);

			// Evaluated as (width / 3) * 2. Example: 720 px gives 480, and a 1280 px height gives
			// 426.
			int dialogWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth() / 3*2;

			int dialogHeight = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight() / 3;

			emailWarningDialog.getWindow().setLayout(dialogWidth, dialogHeight);

			// Any exception here, for example from a missing current user, is printed and the
			// dialog stays hidden.
			try {
				currentUser = BaseApplication.getInstance().getCurrentUser();
				long oldShowTime = PreferenceUtil.getLong(context,
						"show_eamil_warning" + currentUser.getUserID(), 0);
				long currentTime = System.currentTimeMillis();
				// The limit is 86,400,000 ms. With no stored time the default is 0, so the first
				// check passes.
				if (currentTime - oldShowTime > 24 * 60 * 60 * 1000
						&& StringUtils.isBlank(currentUser.getEmail())) {
					// 没有绑定邮箱，显示提醒
					emailWarningDialog.show();
					PreferenceUtil.putLong(context, "show_eamil_warning"
							+ currentUser.getUserID(), currentTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the fragment. The
	 * results of the background loaders are applied there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {

			// When another tab is selected, this branch returns before the shared dismissLoading
			// call at the end of the switch.
			case OperationType.OPR_QUERY_COMMEND_ROOM_LIST:
				if (currentTab == 1) {
					try {
						// The featured block shows only with exactly three rooms; otherwise both
						// it and its divider are hidden.
						if (topRooms == null || topRooms.size() != 3) {
							topRoomsContainer.setVisibility(View.GONE);
							topRoomsDivider.setVisibility(View.GONE);

						} else {
							topRoomsContainer.setVisibility(View.VISIBLE);
							topRoomsDivider.setVisibility(View.VISIBLE);

							nickName1.setText(topRooms.get(0).getNickName());
							onlineCount1.setText(topRooms.get(0).getOnlienum());
							String livestatus1 = topRooms.get(0)
									.getLivestatus();
							if ("1".equals(livestatus1)) {
								liveIcon1.setVisibility(View.VISIBLE);
							} else {
								liveIcon1.setVisibility(View.GONE);
							}
							String posterImg1 = topRooms.get(0).getPosterimg();
							// The poster file name is appended to a fixed image host prefix.
							String posterUrl1 = "http://images.example/"
									+ posterImg1;

							loadPosterImage(posterUrl1, posterImage1,
									R.drawable.room_poster_default, firstLoad);

							// A failure on card 2 or card 3 is logged, and firstLoad is still
							// cleared afterwards.
							try {
								nickName2.setText(topRooms.get(1).getNickName());
								onlineCount2.setText(topRooms.get(1)
										.getOnlienum());
								String livestatus2 = topRooms.get(1)
										.getLivestatus();
								if ("1".equals(livestatus2)) {
									liveIcon2.setVisibility(View.VISIBLE);
								} else {
									liveIcon2.setVisibility(View.GONE);
								}
								String posterImg2 = topRooms.get(1)
										.getPosterimg();
								String posterUrl2 = "http://images.example/"
										+ posterImg2;
								loadPosterImage(posterUrl2, posterImage2,
										R.drawable.room_poster_default,
										firstLoad);

								nickName3.setText(topRooms.get(2).getNickName());
								onlineCount3.setText(topRooms.get(2)
										.getOnlienum());
								String livestatus3 = topRooms.get(2)
										.getLivestatus();
								if ("1".equals(livestatus3)) {
									liveIcon3.setVisibility(View.VISIBLE);
								} else {
									liveIcon3.setVisibility(View.GONE);
								}
								String posterImg3 = topRooms.get(2)
										.getPosterimg();
								String posterUrl3 = "http://images.example/"
										+ posterImg3;
								loadPosterImage(posterUrl3, posterImage3,
										R.drawable.room_poster_default,
										firstLoad);
							} catch (Exception e) {
								Logger.error(e);
							}
							// After the first fill, later poster loads go through the application
							// image loader instead of AsyncImageLoader.
							firstLoad = false;
						}
					} catch (Exception e) {
						Logger.error(e);
					}
					// 推荐位处理完后继续刷新推荐列表
				} else {
					return;
				}

			// Reached directly by a grid load and also by falling through from the featured branch
			// above.
			case OperationType.OPR_QUERY_ROOM_LIST:
				if (currentTab == 1) {

					// Removes from the grid each room shown as a featured card. For each featured
					// room, the first grid entry with the same room id is removed.
					if (topRoomsContainer.getVisibility() == View.VISIBLE
							&& recommendRooms != null
							&& recommendRooms.size() > 0 && topRooms != null
							&& topRooms.size() == 3) {
						// 去掉已经在推荐位中显示的房间
						for (int j = 0; j < topRooms.size(); j++) {

							for (int i = 0; i < recommendRooms.size(); i++) {
								try {
									if (recommendRooms.get(i)
											.getRoomid()
											.equals(topRooms.get(j).getRoomid())) {
										recommendRooms.remove(i);
										break;
									}
								} catch (Exception e) {
									Logger.error(e);
								}
							}
						}
					}

					recommendAdapter.setRooms(recommendRooms);
					recommendAdapter.notifyDataSetChanged();

					topScroll.setVisibility(View.VISIBLE);

					topScroll.onRefreshComplete();

					newestPanel.setVisibility(View.VISIBLE);

					if (recommendRooms == null || recommendRooms.size() == 0) {
						emptyText.setText(context.getResources().getString(
								R.string.collection_empty_recommend));
						followList.setEmptyView(emptyView);
					}

					// Plays the first-launch hint until the preference records that it was used.
					if (!PreferenceUtil.getBoolean(context,
							"key_first_hint", false)) {
						hintMovie
								.setMovieResource(R.drawable.first_open_hint_new2);
						firstHintOverlay.setVisibility(View.VISIBLE);
					}

					// With neither featured nor grid rooms there is nothing for the hint to open,
					// so it is hidden.
					if ((topRooms == null || topRooms.size() <= 0)
							&& (recommendRooms == null || recommendRooms.size() <= 0)) {
						firstHintOverlay.setVisibility(View.GONE);
					}
				}
				break;

			case OperationType.OPR_QUERY_FOLLOW_ROOM_LIST:
				if (currentTab == 2) {
					followAdapter.setRooms(followRooms);
					followAdapter.notifyDataSetChanged();
					followList.setVisibility(View.VISIBLE);

					followList.onRefreshComplete();
					if (followRooms == null || followRooms.size() == 0) {
						// Exceptions while setting the empty view are swallowed.
						try {
							emptyText.setText(context.getResources().getString(
									R.string.collection_empty_follow));
							followList.setEmptyView(emptyView);
						} catch (Exception localException) {

						}
					}
				}
				break;

			case OperationType.OPR_QUERY_HISTORY_ROOM_LIST:
				if (currentTab == 3) {
					historyAdapter.setRooms(historyRooms);
					historyAdapter.notifyDataSetChanged();
					historyList.setVisibility(View.VISIBLE);
					historyList.onRefreshComplete();

					if (historyRooms == null || historyRooms.size() == 0) {
						emptyText.setText(context.getResources().getString(
								R.string.collection_empty_recent));

						historyList.setEmptyView(emptyView);
					}
				}
				break;

			// Delete failure: shows the status error toast and leaves the history list unchanged.
			case 2004:
				((HomeActivity) context).showToast(context,
						getResources().getString(
								R.string.broadcast_statuserr), 0);
				break;

			// arg1 1 comes from the confirm path and clears the history. Otherwise arg2 is the row
			// captured in deleteHistoryRoom, and it is removed only if still in range.
			case 2003:
				if (message.arg1 == 1) {
					historyRooms.clear();
				} else if (historyRooms.size() > 0) {
					if (historyRooms.size() > message.arg2) {
						historyRooms.remove(message.arg2);
					}
				}

				historyAdapter.setRooms(historyRooms);
				historyAdapter.notifyDataSetChanged();
				break;

			// arg1 is taken as a position in the history list. The deletion itself runs in the
			// background through runPendingAction.
			case OperationType.OPR_CLEAR_SINGLE_HISTORY:
				clickedPosition = message.arg1;
				pendingAction = OperationType.OPR_CLEAR_SINGLE_HISTORY;
				runPendingAction();
				break;
			}
			// Runs after every branch that breaks rather than returns, so each completed load or
			// delete hides the loading indicator.
			dismissLoading();

		}
	};

	/**
	 * 加载关注相关数据
	 */
	final void loadFollowPage() {
		// For a signed-out user nothing is fetched, and the message only refreshes the grid with
		// the rooms it already holds.
		try {
			if (BaseApplication.getInstance().isLoggedIn()) {
				final List<RoomInfo> pageRooms = RoomDao.fetchFollowRooms(followPage,
						15, BaseApplication.getInstance()
								.getSessionToken()).getRooms();
				// appended on the UI thread, where the grid reads the list, before 24578 arrives
				handler.post(new Runnable() {
					@Override
					public void run() {
						appendPageList(followRooms, pageRooms);
					}
				});
			}
			handler.sendEmptyMessage(OperationType.OPR_QUERY_FOLLOW_ROOM_LIST);
		} catch (Exception e) {
			dismissLoading();
			Logger.error(e);
		}
	}

	/**
	 * 加载最近相关的数据
	 */
	final void loadHistoryPage() {
		// For a signed-in user, the field is replaced by up to 100 rows from the background
		// thread, and the handler then gives the new list to the adapter through setRooms.
		if (BaseApplication.getInstance().isLoggedIn()) {
			try {
				historyRooms = RoomDao.fetchHistoryRooms(historyPage,
						100, BaseApplication.getInstance()
								.getSessionToken()).getRooms();
			} catch (Exception e) {
				// On failure the previous list stays, and the message is still sent so that the
				// view refreshes and loading ends.
				Logger.error(e);
			}
		}

		handler.sendEmptyMessage(OperationType.OPR_QUERY_HISTORY_ROOM_LIST);

	}

	/**
	 * 加载推荐位的数据
	 */
	final void loadTopRooms() {
		// After this, runPendingAction falls through to loadRecommendPage, so both 24575 and 24576
		// reach the handler.
		topRooms = RoomDao.getRecommendedRooms();
		// If RoomDao returns null, the handler hides the featured block, because it requires
		// exactly three rooms.
		handler.sendEmptyMessage(OperationType.OPR_QUERY_COMMEND_ROOM_LIST);
	}

	/**
	 * 加载推荐相关的数据
	 */
	final void loadRecommendPage() {
		// The page size of 15 matches the page arithmetic in onPullUpToRefresh.
		final List<RoomInfo> recommendList = RoomDao.getRooms(recommendPage,
				15);
		// The trim and append run on the UI thread, where the grid and the 24575/24576 filter read
		// the list; they come before 24576 in the handler's queue.
		if (recommendList != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Example: 29 grid rooms with the block visible give (29 + 3) % 15 = 2, so
						// the last two rooms are dropped before the page is appended; 27 rooms
						// give 0 and nothing is dropped.
						if (recommendRooms.size() != 0) {
							int diff = recommendRooms.size();
							if (topRoomsContainer.getVisibility() == View.VISIBLE) {
								diff += 3;
							}
							diff = diff % 15;
							int max = recommendRooms.size();
							// The i <= max check keeps the loop from removing more rooms than the
							// list holds.
							for (int i = 1; i <= diff && i <= max; i++) {
								recommendRooms.remove(max - i);
							}
						}
						recommendRooms.addAll(recommendList);
					} catch (Exception e) {
						Logger.error(HomeFragment.class.getSimpleName(), "addNewPageList:"
								+ e.getMessage());
					}
				}
			});
		}

		// Sent even when the fetch returns null, so the grid is redrawn and the loading indicator
		// is dismissed.
		handler.sendEmptyMessage(OperationType.OPR_QUERY_ROOM_LIST);
	}

	/**
	 * Selects the follow tab before the view exists, so that onCreateView calls showFollowTab
	 * instead of loading recommendations. Returns this so the call can be chained.
	 */
	public HomeFragment selectFollowTab() {
		currentTab = 2;
		return this;
	}

	public void moveTabIndicator(TextView to, int toPage) {
		recommendTab.setTextColor(getResources().getColor(
				R.color.black_textcolor));
		followTab.setTextColor(getResources()
				.getColor(R.color.black_textcolor));
		historyTab.setTextColor(getResources().getColor(R.color.black_textcolor));

		to.setTextColor(getResources().getColor(R.color.red));

		// Example: a 240 px indicator moving to page 2 goes from its current offset to 480.
		int nextOffset = tabIndicator.getLayoutParams().width * toPage;

		animateViewTranslationX(tabIndicator, new float[] { indicatorOffset,
				nextOffset });

		indicatorOffset = nextOffset;

	}

	public void openRoom(RoomInfo roomInfo) {
		// A null room is ignored.
		if (roomInfo != null) {
			try {
				String uid = BaseApplication.getInstance().getCurrentUser()
						.getUserID();

				// When isSelfAction returns true, navigation stops; if the check throws, for
				// example with no current user, the room opens anyway.
				if (isSelfAction(context, uid, roomInfo.getUid()))
					return;
			} catch (Exception e) {

			}

			try {
				Intent intent = new Intent(context, RoomActivity.class);
				// The room is passed whole as the "roomInfo" extra.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("roomInfo", roomInfo);
				startActivity(intent);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	@Override
	public void onFragmentEvent(Object o, int code) {
		// Code 1 shows the loading view. Code 2 asks the scroll view's parents not to intercept
		// touches, and code 3 lets them intercept again.
		switch (code) {
		case 1:
			loadingView.setVisibility(View.VISIBLE);
			break;

		case 2:
			((JScrollView) topScroll
					.getRefreshableView()).requestDisallowInterceptTouchEvent(true);
			break;

		case 3:
			((JScrollView) topScroll
					.getRefreshableView()).requestDisallowInterceptTouchEvent(false);
			break;
		}

	}

	/**
	 * The firstLoad parameter shadows the field. A fallbackRes of -1 keeps the current image when
	 * AsyncImageLoader returns no bitmap.
	 */
	public synchronized void loadPosterImage(String posterUrl,
			final ImageView view, final int fallbackRes, boolean firstLoad) {
		// A false flag displays through the application image loader, using fallbackRes in its
		// options. A true flag loads through AsyncImageLoader and sets the bitmap or the fallback
		// in the callback.
		if (!firstLoad) {
			BaseApplication.getInstance().getImageLoader()
					.displayImage(
							posterUrl,
							view,
							BaseApplication.getInstance().buildDisplayOptions(fallbackRes, true, true));
		} else {
			AsyncImageLoader.load(posterUrl, new ImageLoadCallback() {

				@Override
				public void onImageLoaded(String imageUrl, Bitmap bitmap) {
					if (bitmap != null) {
						view.setImageBitmap(bitmap);
					} else {
						if (fallbackRes != -1) {
							view.setImageResource(fallbackRes);
						}
					}
				}
			});
		}
	}

	public void openRoomAt(int i) {
		try {
			// The index is 0, 1 or 2 from a featured card click; a null or short topRooms list
			// throws here and is logged.
			RoomInfo room = topRooms.get(i);
			try {
				String uid = BaseApplication.getInstance().getCurrentUser()
						.getUserID();

				if (isSelfAction(context, uid, room.getUid()))
					return;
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

	/**
	 * With exactly three featured rooms, returns a new list of them followed by the grid rooms.
	 * Otherwise it returns the recommendRooms list itself, so changes made by the caller alter the
	 * grid's data.
	 */
	public List<RoomInfo> getDisplayedRooms() {
		if (topRooms != null && topRooms.size() == 3) {
			List<RoomInfo> allRooms = new ArrayList<RoomInfo>();
			allRooms.addAll(topRooms);
			if (recommendRooms != null) {
				allRooms.addAll(recommendRooms);
			}
			return allRooms;
		} else {
			return recommendRooms;
		}
	}

	/**
	 * 绑定相关的点击等事件
	 */
	public void bindClickListeners() {

		// Must run after initViews, because every view set here is bound there.
		firstHintOverlay.setOnClickListener(this);

		recommendTab.setOnClickListener(this);
		followTab.setOnClickListener(this);
		historyTab.setOnClickListener(this);

		recommendGrid.setOnItemClickListener(this);
		followGridView.setOnItemClickListener(this);
		historyListView.setOnItemClickListener(this);

		topRoomCard1.setOnClickListener(this);
		topRoomCard2.setOnClickListener(this);
		topRoomCard3.setOnClickListener(this);

	}

	/**
	 * OK queues 393234, which calls deleteHistoryRoom with isSelf 1 and a null uid.
	 */
	private android.view.View.OnClickListener clearHistoryListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Only the confirm button acts, and the dialog is dismissed once the background task
			// has been queued.
			case R.id.btnConfirm:
				pendingAction = OperationType.OPR_CLEAR_HISTORY_LIST;
				runPendingAction();

				dismissConfirmDialog();
				break;
			}
		}
	};

	/**
	 * 显示加载框，并在后台执行 pendingAction 对应的操作
	 */
	protected void runPendingAction() {
		// The switch reads pendingAction when the task runs, not when it is queued.
		showLoading(context, R.string.loading);
		runInBackground(new Runnable() {

			@Override
			public void run() {

				switch (pendingAction) {

				case OperationType.OPR_CLEAR_SINGLE_HISTORY:
					// The position is checked against the current list size before the row is
					// read, because the list can change between the click and the task.
					if (historyRooms != null && historyRooms.size() > 0
							&& historyRooms.size() > clickedPosition) {
						RoomInfo room = historyRooms.get(clickedPosition);
						String roomId = room.getUid();
						deleteHistoryRoom(0, roomId, BaseApplication.getInstance()
								.getSessionToken());
					}
					break;

				case OperationType.OPR_CLEAR_HISTORY_LIST:
					deleteHistoryRoom(1, null, BaseApplication.getInstance()
							.getSessionToken());
					break;

				case OperationType.OPR_QUERY_COMMEND_ROOM_LIST:
					loadTopRooms();
					// 接着加载推荐列表

				case OperationType.OPR_QUERY_ROOM_LIST:
					loadRecommendPage();
					break;

				case OperationType.OPR_QUERY_HISTORY_ROOM_LIST:
					loadHistoryPage();
					break;

				case OperationType.OPR_QUERY_FOLLOW_ROOM_LIST:
					loadFollowPage();
					break;
				}
			}
		});
	}

	/**
	 * Reuses the loaded grid rooms if there are any. Otherwise it resets to page 1 and loads the
	 * featured rooms and then the first grid page.
	 */
	public void showRecommendTab() {

		moveTabIndicator(this.recommendTab, 0);

		moreBar.setVisibility(View.GONE);
		((JScrollView) topScroll.getRefreshableView()).smoothScrollTo(0, 0);
		topScroll.setVisibility(View.VISIBLE);
		followList.setVisibility(View.GONE);
		historyList.setVisibility(View.GONE);
		if (recommendRooms != null && recommendRooms.size() > 0) {
			topScroll.setVisibility(View.VISIBLE);
			recommendAdapter.setRooms(recommendRooms);
			recommendAdapter.notifyDataSetChanged();

		} else {
			recommendPage = 1;
			if (recommendRooms != null) {
				recommendRooms.clear();
			}
			pendingAction = OperationType.OPR_QUERY_COMMEND_ROOM_LIST;
			runPendingAction();
		}
	}

	public void showFollowTab() {

		moveTabIndicator(followTab, 1);
		moreBar.setVisibility(View.GONE);
		followList.setVisibility(View.VISIBLE);
		topScroll.setVisibility(View.GONE);
		historyList.setVisibility(View.GONE);

		// The isFollow flag in the "user" preferences forces a reload even when rooms are cached.
		// It is then reset, so the next visit reuses the cache.
		boolean isFollow = PreferenceUtil.getBoolean(context, "user",
				"isFollow", false);
		if (followRooms != null && followRooms.size() > 0 && !isFollow) {
			followList.setVisibility(View.VISIBLE);
			followAdapter.setRooms(followRooms);
			followAdapter.notifyDataSetChanged();
		} else {
			followPage = 1;
			if (followRooms != null) {
				followRooms.clear();
			}

			followList.setVisibility(View.VISIBLE);
			pendingAction = OperationType.OPR_QUERY_FOLLOW_ROOM_LIST;
			runPendingAction();

			if (isFollow) {
				PreferenceUtil.putBoolean(context, "user", "isFollow",
						false);
			}
		}

	}

	public void showHistoryTab() {

		moveTabIndicator(historyTab, 2);

		moreBar.setVisibility(View.VISIBLE);
		// The more button's listener is attached each time this tab is shown.
		moreButton.setOnClickListener(this);
		topScroll.setVisibility(View.GONE);
		followList.setVisibility(View.GONE);
		historyList.setVisibility(View.VISIBLE);
		if (historyRooms != null && historyRooms.size() > 0) {
			historyList.setVisibility(View.VISIBLE);
			historyAdapter.setRooms(historyRooms);
			historyAdapter.notifyDataSetChanged();
		} else {
			// The list stays hidden until the handler's history branch makes it visible.
			historyList.setVisibility(View.GONE);
			historyPage = 1;

			pendingAction = OperationType.OPR_QUERY_HISTORY_ROOM_LIST;
			runPendingAction();

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.first_hint_overlay:

			// Opens the first featured room, or failing that the first grid room, and marks the
			// hint as used. The overlay is hidden even when there is no room to open.
			if (topRooms != null && topRooms.size() > 0) {
				firstHintOverlay.setVisibility(View.GONE);
				openRoom(topRooms.get(0));
				PreferenceUtil.putBoolean(context,
						"key_first_hint", true);

			} else if (recommendRooms != null && recommendRooms.size() > 0) {
				firstHintOverlay.setVisibility(View.GONE);
				openRoom(recommendRooms.get(0));
				PreferenceUtil.putBoolean(context,
						"key_first_hint", true);

			}
			firstHintOverlay.setVisibility(View.GONE);
			break;

		case R.id.recommend:
			if (currentTab != 1) {
				currentTab = 1;
				showRecommendTab();
			}
			break;

		case R.id.follow:

			if (currentTab != 2) {

				// The login dialog is shown, but the tab still switches and loads. A signed-out
				// load only refreshes the current list.
				if (!BaseApplication.getInstance().isLoggedIn()) {
					((HomeActivity) context).showLoginDialog();
				}
				currentTab = 2;
				showFollowTab();
			}
			break;

		case R.id.newest:
			if (currentTab != 3) {
				if (!BaseApplication.getInstance().isLoggedIn()) {
					((HomeActivity) context).showLoginDialog();
				}
				currentTab = 3;
				showHistoryTab();
			}

			break;

		case R.id.top_room_card_1:
			openRoomAt(0);
			break;

		case R.id.top_room_card_2:
			openRoomAt(1);
			break;

		case R.id.top_room_card_3:
			openRoomAt(2);
			break;

		case R.id.more:
			boolean isLogin = BaseApplication.getInstance().isLoggedIn();
			// The clear confirmation appears only for a signed-in user with at least one history
			// row.
			if (isLogin && historyRooms != null && historyRooms.size() > 0) {
				showConfirmDialog(context,
						getString(R.string.collection_confirm_del_title),
						clearHistoryListener, false);
			}
			break;
		case R.id.bind_email:
			Intent intent = new Intent(context,BindEmailActivity.class);
			startActivity(intent);
			if (emailWarningDialog != null && emailWarningDialog.isShowing()) {
				emailWarningDialog.dismiss();
			}
			break;

		case R.id.close_this_time:
			if (emailWarningDialog != null && emailWarningDialog.isShowing()) {
				emailWarningDialog.dismiss();
			} 
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept in rootView. A later onCreateView returns it without rebinding
		// or reloading, and with currentTab 3 nothing loads here.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, container,
					false);
			initViews();
			bindClickListeners();
			if (currentTab == 1) {
				pendingAction = OperationType.OPR_QUERY_COMMEND_ROOM_LIST;
				runPendingAction();

			} else if (currentTab == 2) {
				showFollowTab();
			}
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {

			if (parent == historyListView) {
				// 列表带有下拉刷新的头部
				position = position - 1;
				RoomInfo roomInfo = historyRooms.get(position);

				try {
					String uid = BaseApplication.getInstance().getCurrentUser()
							.getUserID();

					if (isSelfAction(context, uid, roomInfo.getUid()))
						return;
				} catch (Exception e) {

				}

				Intent intent = new Intent(context, RoomActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("roomInfo", roomInfo);
				startActivity(intent);
			} else {
				RoomInfo roomInfo;

				// On the recommend tab, grid positions index recommendRooms directly, because the
				// featured rooms are not in the grid adapter. Any other tab reads followRooms, and
				// an out-of-range position is logged by the outer catch.
				if (currentTab == 1) {
					roomInfo = recommendRooms.get(position);
				} else {
					roomInfo = followRooms.get(position);
				}

				try {
					String uid = BaseApplication.getInstance().getCurrentUser()
							.getUserID();

					if (isSelfAction(context, uid, roomInfo.getUid()))
						return;
				} catch (Exception e) {

				}

				Intent intent = new Intent(context, RoomActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("roomInfo", roomInfo);
				startActivity(intent);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
