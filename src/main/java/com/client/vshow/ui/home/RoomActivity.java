/*
 * Builds the room screen from one layout, then runs it through an entry request, a chat
 * connection, a chained heart timer and pushes from the server. User actions mostly set
 * pendingAction, plus fields such as seatPos or giftCount, and call sendRequest. Background
 * results come back as messages to the shared RoomHandler. Pushes arrive as JSON, which
 * processMessage, processNotice and processEvent decode and sort by actionType. Gift icons and
 * entry banners are timed through GiftQueueHandler, and onNewIntent reuses the same activity for
 * another room by resetting its state through loadRoom.
 */
package com.client.vshow.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.app.AppConfig;
import com.client.vshow.dao.BaseDao;
import com.client.vshow.dao.HostDao;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.FansRankingActivity;
import com.client.vshow.ui.adapters.GiftAdapter;
import com.client.vshow.ui.adapters.GiftDataAdapter;
import com.client.vshow.ui.adapters.RoomUserAdapter;
import com.client.vshow.ui.adapters.SongAdapter;
import com.client.vshow.ui.adapters.SongRecordAdapter;
import com.client.vshow.ui.adapters.StringListAdapter;
import com.client.vshow.util.FaceResources;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.ServerReporter;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.BuySeat;
import com.client.vshow.vo.ChatMessage;
import com.client.vshow.vo.FmsInfo;
import com.client.vshow.vo.GiftData;
import com.client.vshow.vo.GiftItem;
import com.client.vshow.vo.HeartResult;
import com.client.vshow.vo.HostInfomation;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.ReceiveAdmin;
import com.client.vshow.vo.ReceiveKickOut;
import com.client.vshow.vo.ReceivingGift;
import com.client.vshow.vo.RewardResult;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.Seat;
import com.client.vshow.vo.ShareObj;
import com.client.vshow.vo.Song;
import com.client.vshow.vo.SongRecord;
import com.client.vshow.vo.UpdateSong;
import com.client.vshow.vo.User;
import com.client.vshow.vo.UserLiveInfo;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.quanoria.uv.client.ISharedObject;
import com.quanoria.uv.client.SharedObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The live room: host info, follow, the audience kept by the media server's "userList" shared
 * object, chat, gifts, songs, seats, hearts and sharing. Work off the UI thread runs in
 * RoomRequestTask (chosen by pendingAction); every result comes back to the one handler
 * RoomHandler. Its listeners are separate classes of this package, so it declares no inner class.
 */
public class RoomActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** Set after a recharge; the room shows the new credit when it comes back. */
	public static boolean creditRefreshPending;

	/** Hides BaseActivity.handler, which keeps its loading timeout. */
	Handler handler;
	/**
	 * After onCreate, handler, roomHandler and uiHandler all refer to the same RoomHandler.
	 */
	Handler roomHandler;
	Handler uiHandler;
	/**
	 * Timed gift and queue messages go here, not to handler, because the same numbers mean
	 * different things there.
	 */
	Handler giftCallback;

	/**
	 * liveState is the host's follow state. followChecked is the state the follow request asks
	 * for.
	 */
	boolean publicChatMode, canChat, isHd, sendingGift, followChecked, liveState, statusReceived;
	boolean firstSync = true;
	boolean pendingDialog, roomActive, requestRunning, leaving, panelsToggle, sideButtonEnabled = true;
	boolean showLoading, destroyed;
	/**
	 * pendingAction selects the work RoomRequestTask does on its next run; it is set just before
	 * each sendRequest.
	 */
	int pendingAction, maxChatLength, giftCount, giftViewCount, giftIconWidth, giftIconHeight;
	int audienceCount, currentPage, giftSlot;
	/**
	 * Delays in ms that add up for the timed queues; GiftQueueHandler counts them down and stops
	 * at zero.
	 */
	long firstQueueDelay, secondQueueDelay, thirdQueueDelay;
	String chatMessage, chattingName, chattingUserId, selectedOption, isBind, bindExpireTime, parentUid;
	String chatTargetId, giftTargetId, roomNumber, roomAlias, seatPos, seatAction;

	RoomInfo roomInfo, nextRoomInfo, hostUser;
	HostInfomation hostDetail, hostInfo;
	User loginUser, atUser;
	Song requestedSong;
	RewardResult rewardResult;
	List<RoomInfo> rooms;
	/**
	 * loadRoom replaces this list with a new one and rebuilds userAdapter around it.
	 */
	List<User> viewers = new ArrayList<User>();
	/** The row whose action panel is open (position to 1). */
	Map<Integer, Integer> extraUsers = new HashMap<Integer, Integer>();
	List<GiftData> giftList;
	List<GiftItem> giftItems = new ArrayList<GiftItem>();
	List<Song> songList;
	List<SongRecord> songRecordList;
	/**
	 * Parallel lists: the same index names and identifies one chat target.
	 */
	List<String> chatTargetNames = new ArrayList<String>(), chatTargetIds = new ArrayList<String>();
	/**
	 * Parallel lists for gift targets; loadRoom puts the host at index 0 of both.
	 */
	List<String> giftTargetNames = new ArrayList<String>(), giftTargetIds = new ArrayList<String>();
	/**
	 * chatOptions backs the chat target dropdown: an optional tar_p at index 0, then the target
	 * names. payOptions backs the payment dropdown in adapter order.
	 */
	List<String> chatOptions = new ArrayList<String>(), payOptions = new ArrayList<String>();
	List<View> pageViews = new ArrayList<View>();
	/**
	 * One dot per page view, created in onCreate.
	 */
	ImageView[] pageDots;
	SharedObject userListObject;
	GiftSurfaceView giftSurfaceView;
	Rect giftArea;
	LoadingHolder loadingHolder;
	/**
	 * Daemon timer, so its thread does not keep the process alive; onDestroy cancels it.
	 */
	Timer heartTimer = new Timer(true);

	View root, chatLayout, topBar, bottomBar, contentPanel, sideButton, banner, chatTargetPanel, giftView;
	View giftTabView, secondTabView, giftTabIndicator, secondTabIndicator;
	ViewGroup giftContainer, firstQueueContainer;
	TextView giftInfoView, effectView, userCountText, heartTotalText, heartCountText, creditText, hostNameText;
	TextView followView, chatTargetView, chatTargetText, giftTargetText, atUserText, payOptionView, chatText;
	GridView giftTabGrid, secondTabGrid;
	ListView userListView, giftTargetList, songListView, songRecordView;
	LinearLayout seatLayout, parkLayout;
	EditText chatInput, giftCountInput;
	CheckBox chatAnonymous;
	ViewPager pager;
	Dialog popupDialog, rewardDialog;
	TextView rewardName, rewardType, rewardDays;
	ImageView rewardIcon;
	PopupWindow giftPopup, rankPopup, songListPopup, privateChatPopup, sharePopup, chatTargetWindow, payOptionWindow;
	BannerReceiver bannerReceiver;

	RoomUserAdapter userAdapter;
	SongAdapter songAdapter;
	SongRecordAdapter songRecordAdapter;
	GiftAdapter giftItemAdapter;
	GiftDataAdapter giftAdapter, secondGiftAdapter;
	StringListAdapter chatTargetAdapter, giftTargetAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		// All three handler fields share one RoomHandler, which must exist before the adapters
		// below take handler.
		handler = roomHandler = uiHandler = new RoomHandler(this);
		giftCallback = new GiftQueueHandler(this);
		// The launching intent must carry a "roomInfo" extra, because loadRoom dereferences it.
		roomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
		loginUser = getCurrentUser();
		maxChatLength = getConfig().getMessagelen();
		// Gift icons are 64 dp square, converted to pixels; e.g. density 2.0 gives 128.
		giftIconWidth = giftIconHeight = (int) (64 * getResources().getDisplayMetrics().density);

		root = findViewById(R.id.room_root);
		topBar = findViewById(R.id.room_top_bar);
		bottomBar = findViewById(R.id.room_bottom_bar);
		contentPanel = findViewById(R.id.room_content);
		chatLayout = findViewById(R.id.room_chat_layout);
		sideButton = findViewById(R.id.room_side_button);
		banner = findViewById(R.id.room_banner);
		giftContainer = (ViewGroup) findViewById(R.id.room_gift_container);
		firstQueueContainer = (ViewGroup) findViewById(R.id.room_entry_queue);
		giftInfoView = (TextView) findViewById(R.id.room_gift_info);
		effectView = (TextView) findViewById(R.id.room_effect);
		hostNameText = (TextView) findViewById(R.id.room_host_name);
		userCountText = (TextView) findViewById(R.id.room_user_count);
		heartTotalText = (TextView) findViewById(R.id.room_heart_total);
		heartCountText = (TextView) findViewById(R.id.room_heart_count);
		creditText = (TextView) findViewById(R.id.room_credit);
		followView = (TextView) findViewById(R.id.room_follow);
		// chatTargetView and chatTargetText name the same view.
		chatTargetView = chatTargetText = (TextView) findViewById(R.id.room_chat_target);
		atUserText = (TextView) findViewById(R.id.room_at_user);
		chatInput = (EditText) findViewById(R.id.room_chat_input);
		chatAnonymous = (CheckBox) findViewById(R.id.room_chat_private);
		chatText = (TextView) findViewById(R.id.room_chat_text);
		giftTabView = findViewById(R.id.room_gift_tab);
		secondTabView = findViewById(R.id.room_gift_tab2);
		giftTabIndicator = findViewById(R.id.room_gift_tab_line);
		secondTabIndicator = findViewById(R.id.room_gift_tab2_line);
		giftTabGrid = (GridView) findViewById(R.id.room_gift_types);
		secondTabGrid = (GridView) findViewById(R.id.room_gift_types2);
		giftView = findViewById(R.id.room_gift_selected);
		giftTargetText = (TextView) findViewById(R.id.room_gift_target);
		giftTargetList = (ListView) findViewById(R.id.room_gift_targets);
		giftCountInput = (EditText) findViewById(R.id.room_gift_count);
		payOptionView = (TextView) findViewById(R.id.room_pay_option);
		songListView = (ListView) findViewById(R.id.room_song_list);
		songRecordView = (ListView) findViewById(R.id.room_song_records);
		seatLayout = (LinearLayout) findViewById(R.id.room_seats);
		parkLayout = (LinearLayout) findViewById(R.id.room_parks);
		userListView = (ListView) findViewById(R.id.room_user_list);
		GridView giftGrid = (GridView) findViewById(R.id.room_gift_grid);
		ListView chatTargetList = (ListView) findViewById(R.id.room_chat_targets);
		ListView payOptionList = (ListView) findViewById(R.id.room_pay_options);
		// chatTargetPanel is the chat target list itself, which popup() later detaches into
		// chatTargetWindow.
		chatTargetPanel = chatTargetList;
		loadingHolder = new LoadingHolder(findViewById(R.id.room_loading));

		findViewById(R.id.room_back).setOnClickListener(new RoomBackListener(this));
		// All these ids go to onClick below, which tells them apart by view id.
		for (int id : new int[] { R.id.room_root, R.id.room_side_button, R.id.room_follow, R.id.room_more,
				R.id.room_menu_rank, R.id.room_menu_seats, R.id.room_menu_switch, R.id.room_menu_share,
				R.id.room_share_facebook, R.id.room_gift, R.id.room_gift_send, R.id.room_gift_target,
				R.id.room_pay_option, R.id.room_gift_tab, R.id.room_gift_tab2, R.id.room_song,
				R.id.room_song_tab, R.id.room_song_record_tab, R.id.room_chat_send, R.id.room_chat_target,
				R.id.room_heart }) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.room_seat_close).setOnClickListener(new SeatCloseListener(this));

		// The pages and popups are laid out in the room's layout and taken out of it here.
		pageViews.add(detach(R.id.room_chat_scroll));
		// Order matters: index 0 is the chat page and index 1 the user list, matching the tab
		// indices set below. Each id can be detached only once, since detach removes it from the
		// layout.
		pageViews.add(detach(R.id.room_user_list));
		giftPopup = popup(R.id.room_gift_panel);
		giftPopup.setOnDismissListener(new GiftPopupDismissListener(this));
		// privateChatPopup and chatTargetWindow are the same PopupWindow.
		privateChatPopup = chatTargetWindow = popup(R.id.room_chat_targets);
		chatTargetWindow.setOnDismissListener(new ChatTargetDismissListener(this));
		payOptionWindow = popup(R.id.room_pay_options);
		payOptionWindow.setOnDismissListener(new PayOptionDismissListener(this));
		songListPopup = popup(R.id.room_song_panel);
		songListPopup.setOnDismissListener(new SongListDismissListener(this));
		rankPopup = popup(R.id.room_menu);
		rankPopup.setOnDismissListener(new RankPopupDismissListener(this));
		sharePopup = popup(R.id.room_share_panel);
		sharePopup.setOnDismissListener(new ShareDismissListener(this));
		// The seat panel is shown inside a dialog rather than a popup.
		popupDialog = new Dialog(this, R.style.MyDialogStyle);
		popupDialog.setContentView(detach(R.id.room_seat_panel));
		popupDialog.setOnDismissListener(new SeatDialogDismissListener(this));

		pager = (ViewPager) findViewById(R.id.room_pager);
		pager.setAdapter(new RoomPagerAdapter(this));
		pager.setOnPageChangeListener(new PageDotsListener(this));
		LinearLayout dots = (LinearLayout) findViewById(R.id.room_dots);
		// The dot count follows pageViews, here two. Dot 0 starts selected to match the pager's
		// first page.
		pageDots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i] = new ImageView(this);
			pageDots[i].setImageResource(i == 0 ? R.drawable.page_point_selected : R.drawable.page_point_normal);
			dots.addView(pageDots[i]);
		}
		TextView chatTab = (TextView) findViewById(R.id.room_tab_chat);
		TextView usersTab = (TextView) findViewById(R.id.room_tab_users);
		// Tab indices 0 and 1 match the pageViews order.
		chatTab.setOnClickListener(new TabClickListener(this, chatTab, 0));
		usersTab.setOnClickListener(new TabClickListener(this, usersTab, 1));
		selectTextView(chatTab);

		// songList and songRecordList are still null at this point; refreshGivingInfo later hands
		// the loaded lists to these adapters.
		songAdapter = new SongAdapter(context, songList, handler);
		songListView.setAdapter(songAdapter);
		songRecordAdapter = new SongRecordAdapter(context, songRecordList);
		songRecordView.setAdapter(songRecordAdapter);
		giftItemAdapter = new GiftAdapter(context, giftItems);
		giftGrid.setAdapter(giftItemAdapter);
		giftAdapter = new GiftDataAdapter(context);
		giftTabGrid.setAdapter(giftAdapter);
		secondGiftAdapter = new GiftDataAdapter(context);
		secondTabGrid.setAdapter(secondGiftAdapter);
		chatTargetAdapter = new StringListAdapter(context, chatOptions);
		chatTargetList.setAdapter(chatTargetAdapter);
		giftTargetAdapter = new StringListAdapter(context, giftTargetNames);
		giftTargetList.setAdapter(giftTargetAdapter);
		// The only payment option is pay_credit, and it starts selected.
		payOptions.add(getStringRes(R.string.pay_credit));
		selectedOption = payOptions.get(0);
		payOptionView.setText(selectedOption);
		payOptionList.setAdapter(new StringListAdapter(context, payOptions));

		// These lists share the activity's onItemClick, which tells them apart by parent id.
		for (AdapterView<?> list : new AdapterView<?>[] { userListView, giftGrid, giftTabGrid, secondTabGrid, giftTargetList }) {
			list.setOnItemClickListener(this);
		}
		chatTargetList.setOnItemClickListener(new ChatTargetClickListener(this));
		payOptionList.setOnItemClickListener(new PayOptionClickListener(this));
		chatAnonymous.setOnClickListener(new AnonymousClickListener(this));
		chatAnonymous.setOnCheckedChangeListener(new AnonymousCheckListener(this));
		bannerReceiver = new BannerReceiver(this);
		// Registered here and unregistered in onDestroy.
		registerReceiver(bannerReceiver, new IntentFilter("new_broadcast_receiver"));

		// Order: loadRoom needs the adapters built above, enterRoom starts the entry request and
		// scheduleHeartbeat starts the heart chain.
		refreshUserInfo();
		loadRoom(roomInfo);
		enterRoom();
		scheduleHeartbeat();
	}

	/**
	 * Takes a view out of its parent in the inflated layout and makes it visible, so it can be
	 * used as a page, popup or dialog content. The view must still have a ViewGroup parent, or the
	 * parent cast fails.
	 */
	private View detach(int id) {
		View view = findViewById(id);
		((ViewGroup) view.getParent()).removeView(view);
		view.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * Wraps a detached view in a focusable popup, full width and as tall as its content, that
	 * closes on an outside touch.
	 */
	private PopupWindow popup(int id) {
		PopupWindow popup = new PopupWindow(detach(id), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		return popup;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		RoomInfo room = (RoomInfo) intent.getSerializableExtra("roomInfo");
		// Only a non-empty room id that differs from roomNumber switches rooms; the same room or a
		// missing extra is ignored.
		if (room != null && !StringUtils.isEmpty(room.getRoomid()) && !room.getRoomid().equals(roomNumber)) {
			// Keeps getIntent in step with the room now shown.
			setIntent(intent);
			loadRoom(room);
			enterRoom();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is static, so another screen can set it; it is cleared after one refresh.
		if (creditRefreshPending) {
			refreshUserInfo();
			creditRefreshPending = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Set first, so a heart task that runs at the same time stops rescheduling.
		destroyed = true;
		leaving = true;
		heartTimer.cancel();
		AppConfig.disconnect();
		unregisterReceiver(bannerReceiver);
		// Drops pending messages and callbacks, so none of them runs against this destroyed
		// screen.
		handler.removeCallbacksAndMessages(null);
		giftCallback.removeCallbacksAndMessages(null);
		for (PopupWindow popup : new PopupWindow[] { giftPopup, rankPopup, songListPopup, sharePopup,
				chatTargetWindow, payOptionWindow }) {
			dismissPopup(popup);
		}
		dismissDialog(popupDialog);
		dismissDialog();
		super.onDestroy();
	}

	// ---- room and connection

	void loadRoom(RoomInfo room) {
		// Resets all per-room state for room; it runs on create and when onNewIntent switches
		// rooms. roomInfo and hostUser both refer to room.
		roomInfo = hostUser = room;
		roomNumber = room.getRoomid();
		hostNameText.setText(room.getNickName());
		chatText.setText("");
		// A new viewer list and a new adapter bound to it, with the host's uid.
		viewers = new ArrayList<User>();
		extraUsers.clear();
		userAdapter = new RoomUserAdapter(context, viewers, roomNumber, room.getUid(), handler);
		userListView.setAdapter(userAdapter);
		audienceCount = 0;
		chatTargetNames.clear();
		chatTargetIds.clear();
		chatOptions.clear();
		// chatOptions restarts with tar_p at index 0, the layout ChatTargetClickListener's
		// position - 1 mapping expects when not anonymous.
		chatOptions.add(getStringRes(R.string.tar_p));
		chatTargetAdapter.notifyDataSetChanged();
		chatAnonymous.setChecked(false);
		chatTargetView.setText(chatOptions.get(0));
		chattingName = chatOptions.get(0);
		chattingUserId = "";
		giftTargetNames.clear();
		giftTargetIds.clear();
		// The host is always the first gift target and the default one.
		giftTargetNames.add(room.getNickName());
		giftTargetIds.add(room.getUid());
		giftTargetId = room.getUid();
		giftTargetText.setText(room.getNickName());
		giftTargetAdapter.notifyDataSetChanged();
	}

	void enterRoom() {
		firstSync = true;
		roomActive = true;
		showLoading = true;
		showLoading(R.string.loading);
		// pendingAction must be set before sendRequest, because the task reads it when it runs.
		// The loading view stays until onChatConnected hides it.
		pendingAction = 8572;
		sendRequest();
	}

	/** Runs on a worker thread once the chat URL is stored (28677). */
	void connectRoom() {
		User user = getCurrentUser();
		// The chat URL must already be stored in the application before this runs.
		AppConfig.connect(BaseApplication.getInstance().getChatUrl(), new RoomConnectionListener(this), new FmsInfo(handler),
				getSessionToken(), user.getUserID(), user.getNickName());
	}

	/** Runs RoomRequestTask in the background for the current pendingAction. */
	void sendRequest() {
		// Every call starts a new task, and it acts on whatever pendingAction holds when it runs.
		runInBackground(new RoomRequestTask(this));
	}

	void onChatConnected() {
		roomActive = true;
		showLoading = false;
		// The flag and the view are reset together, so LoadingHolder stays consistent.
		loadingHolder.visible = false;
		loadingHolder.view.setVisibility(View.GONE);
	}

	void scheduleHeartbeat() {
		// A one-shot schedule that HeartTimerTask renews; e.g. an interval of 30 gives a delay of
		// 30000 ms.
		heartTimer.schedule(new HeartTimerTask(this), getConfig().getHeart_send_interval() * 1000L);
	}

	// ---- audience

	/** A userList slot value as a User; null for none. */
	User toUser(Object slotValue) {
		// Round-trips the slot value through JSON to get a User, whatever map type the shared
		// object hands back.
		return slotValue == null ? null : BaseDao.fromJson(BaseDao.toJson(slotValue), User.class);
	}

	@SuppressWarnings("unchecked")
	List<User> toUserList(List<ISharedObject.Change> changes) {
		// Sorted on a copy, so the caller's list keeps its order.
		List<ISharedObject.Change> sorted = new ArrayList<ISharedObject.Change>(changes);
		Collections.sort(sorted, new ChangeLevelComparator(this));
		List<User> users = new ArrayList<User>();
		for (ISharedObject.Change change : sorted) {
			User user = toUser(change.newValue);
			// Changes with a null newValue sort after the others and are skipped here.
			if (user != null) {
				users.add(user);
			}
		}
		return users;
	}

	@SuppressWarnings("unchecked")
	List<User> sortUsers(List<User> users) {
		// Sorts in place and returns the same list.
		Collections.sort(users, new UserLevelComparator(this));
		return users;
	}

	/**
	 * Runs on the connection's thread: a joining viewer is greeted, a leaving one announced. The
	 * current user takes its role in this room from its own slot.
	 */
	void updateViewer(boolean joined, User user) {
		int own = viewers.indexOf(user);
		// Identity check: only the very object that getCurrentUser returns counts as the current
		// user.
		if (user == getCurrentUser() && own >= 0) {
			user.setIsadmin(viewers.get(own).getIsadmin());
		}
		if (joined) {
			// Posted to handler because this runs on the connection thread. A join carries the
			// User and a leave carries ready-made text; these codes are RoomHandler's, not
			// GiftQueueHandler's.
			handler.obtainMessage(36869, user).sendToTarget();
		} else {
			handler.obtainMessage(36868, user.getNickName() + " " + getStringRes(R.string.leaving_room)).sendToTarget();
		}
	}

	/** online: the count the server gives, -1 for none. */
	void updateUserCount(int online, int listed) {
		// A negative online count leaves audienceCount unchanged.
		if (online >= 0) {
			audienceCount = online;
		}
	}

	void updateUserAdmin(String userId, String isadmin) {
		// Updates every viewer with that id, not just the first; userId must be non-null.
		for (User user : viewers) {
			if (userId.equals(user.getUserID())) {
				user.setIsadmin(isadmin);
			}
		}
	}

	// ---- host

	/** Worker thread; null when the host info failed. */
	void applyHostInfo(HostInfomation info) {
		// A failed lookup keeps the previous hostInfo instead of clearing it.
		if (info != null) {
			hostInfo = info;
		}
	}

	/** Worker thread: shows the host's seats and parking. */
	void refreshHostInfo() {
		// The same HostInfomation goes out for both seat and parking updates; each handler reads
		// its own list from it.
		if (hostInfo != null) {
			handler.obtainMessage(OperationType.OPR_FMS_UPDATE_SEAT_DATA, hostInfo).sendToTarget();
			handler.obtainMessage(OperationType.OPR_FMS_UPDATE_PARK_DATA, hostInfo).sendToTarget();
		}
	}

	/** The follow state of the host. */
	void setLiveState(boolean followed) {
		liveState = followed;
		// true shows cancel_follow and false shows follow; onClick inverts liveState to choose the
		// next request.
		followView.setText(followed ? R.string.cancel_follow : R.string.follow);
	}

	// ---- chat

	/** Worker thread: 0 drops the message. */
	int checkChatPermission() {
		// Not logged in, or banned (isBind "1"), posts a notice and returns 0. Otherwise canChat
		// is set and 1 is returned.
		if (!isLoggedIn()) {
			handler.sendEmptyMessage(OperationType.OPR_LOGIN_NOTIFICATION);
			return 0;
		}
		if ("1".equals(getCurrentUser().getIsBind())) {
			handler.obtainMessage(OperationType.OPR_FMS_JINYAN_FAIL, getStringRes(R.string.str_be_jinyan)).sendToTarget();
			return 0;
		}
		canChat = true;
		return 1;
	}

	void addChatMessage(ChatMessage message) {
		String name = message.getUserName();
		String text;
		switch (message.getMsgType()) {
		case ChatMessage.MSG_CHAT:
			// Example: sender A to target B with text hi gives "A <to> B: hi"; with no target name
			// it gives "A: hi".
			text = name + (StringUtils.isEmpty(message.getChattingName()) ? "" : " " + getStringRes(R.string.to) + " "
					+ message.getChattingName()) + ": " + message.getMsgdata();
			// Only this action type gets the private label prefix.
			if ("securityCenter|primessage".equals(message.getActionType())) {
				text = "[" + getStringRes(R.string.str_chat_private) + "] " + text;
			}
			break;
		case ChatMessage.MSG_COMING_ROOM:
			text = name + " " + getStringRes(R.string.coming_room);
			break;
		case ChatMessage.MSG_GIFT:
			text = name + " " + getStringRes(R.string.give_txt_str) + " " + message.getChattingName() + " "
					+ message.getNumber() + " " + message.getGiftName();
			break;
		case ChatMessage.MSG_HEART:
			text = name + " " + getStringRes(R.string.give_txt_str) + " " + message.getChattingName() + " "
					+ getStringRes(R.string.heart);
			break;
		case ChatMessage.MSG_SONG:
			text = name + " " + getStringRes(R.string.order_song) + " " + message.getSongName();
			break;
		case ChatMessage.MSG_PROMOTED_ADMIN:
			text = name + " " + getStringRes(R.string.add_admin);
			break;
		case ChatMessage.MSG_CANCEL_ADMIN:
			text = name + " " + getStringRes(R.string.remove_admin);
			break;
		case ChatMessage.MSG_BAN:
			text = name + " " + getStringRes(R.string.jinyan_room);
			break;
		case ChatMessage.MSG_UNBAN:
			text = name + " " + getStringRes(R.string.cancel_jinyan_room);
			break;
		case ChatMessage.MSG_KICKED_OUT:
			text = name + " " + getStringRes(R.string.tiren_room);
			break;
		default:
			// Unknown types show the raw message data.
			text = message.getMsgdata();
		}
		// Face codes become spans sized to the text, and every message ends with a newline.
		chatText.append(FaceResources.toSpannable(context, text, (int) chatText.getTextSize()));
		chatText.append("\n");
	}

	/** Rebuilds the target list after a user was picked as chat target (24584). */
	void onChatTargetSelected() {
		// tar_p goes first only when not anonymous, which keeps ChatTargetClickListener's index
		// mapping valid.
		chatOptions.clear();
		if (!chatAnonymous.isChecked()) {
			chatOptions.add(getStringRes(R.string.tar_p));
		}
		chatOptions.addAll(chatTargetNames);
		chatTargetAdapter.notifyDataSetChanged();
		// chatTargetId must be set before this call.
		chattingUserId = chatTargetId;
		setInputVisible(true);
	}

	void showChatTargetHint() {
		chatInput.setHint(R.string.str_chat_hint);
		chatTargetAdapter.notifyDataSetChanged();
	}

	void hideChatTargetHint() {
		chatInput.setHint(R.string.str_chat_private);
		chatTargetAdapter.notifyDataSetChanged();
	}

	void setInputVisible(boolean visible) {
		chatLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Each call makes a new daemon Timer; the keyboard request runs 200 ms after the
		// visibility change.
		new Timer(true).schedule(visible ? new ShowKeyboardTask(this, chatInput) : new HideKeyboardTask(this, chatInput), 200);
	}

	/**
	 * Only the id and the nickname are set; every other field keeps its default.
	 */
	User createAtUser(String name, String id) {
		User user = new User();
		user.userID = id;
		user.nickName = name;
		return user;
	}

	void showAtInput() {
		atUserText.setVisibility(View.VISIBLE);
		chatLayout.setVisibility(View.VISIBLE);
		// Same 200 ms delay as setInputVisible, but the keyboard is toggled rather than forced
		// open or shut.
		new Timer(true).schedule(new ToggleKeyboardTask(this), 200);
	}

	// ---- gifts

	/** Worker thread, after the gift list was read. */
	void refreshGiftList() {
		// Only a failure is reported here; a loaded list sends nothing.
		if (giftList == null) {
			handler.sendEmptyMessage(OperationType.OPR_REQUEST_FAILED);
		}
	}

	/** The gift list changed: no gift is chosen any more. */
	void refreshGiftItems() {
		// A null tag is what onClick's send case checks before it refuses to send without a gift.
		giftView.setTag(null);
		((TextView) giftView).setText(R.string.str_list_select_gift);
	}

	/** Worker thread: the gift goes to the media server, which answers the whole room. */
	void sendGift(String giftId, String count, String token, String payOption, String price) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("actionType", "giftProcessor|sendGift");
		map.put("giftid", giftId);
		map.put("giftnumber", count);
		map.put("giftprice", price);
		map.put("payOption", payOption);
		map.put("token", token);
		// The target and the room come from fields, so the gift goes to the target picked in the
		// list, which is the host by default.
		map.put("chattingUserID", giftTargetId);
		map.put("roomid", roomNumber);
		ServerReporter.reportData(map);
	}

	void setGiftNumber(int number) {
		// Appends, so it must follow processNotice's setText for the same gift.
		giftInfoView.append(" x" + number);
	}

	void onGiftViewAdded() {
		giftInfoView.setVisibility(View.VISIBLE);
	}

	/** A gift push from the server (24695), or any gift reply: shown for the room. */
	void onGiftMessage(Map<String, Object> gift) {
		// Re-serialises the map so it takes the same path as a room data push.
		processNotice(BaseDao.toJson(gift));
	}

	void showGiftPanel() {
		// 8569 is the same message the first gift tab sends from onClick; the quick panel sends
		// 24648 instead.
		handler.sendEmptyMessage(8569);
		giftPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	void showQuickGiftPanel() {
		handler.sendEmptyMessage(24648);
		giftPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	void restoreGiftPanel() {
		giftTargetList.setVisibility(View.GONE);
		bottomBar.setVisibility(View.VISIBLE);
	}

	void showGiftTab(View tab, GiftDataAdapter adapter, GridView grid, View indicator) {
		// Hides both grids and both indicators, then shows only the chosen pair.
		for (View view : new View[] { giftTabGrid, secondTabGrid, giftTabIndicator, secondTabIndicator }) {
			view.setVisibility(View.GONE);
		}
		giftTabView.setSelected(tab == giftTabView);
		secondTabView.setSelected(tab == secondTabView);
		adapter.notifyDataSetChanged();
		grid.setVisibility(View.VISIBLE);
		indicator.setVisibility(View.VISIBLE);
	}

	void updateGiftTarget() {
		giftTargetList.setVisibility(View.GONE);
	}

	void refreshGiftTarget() {
		giftTargetAdapter.notifyDataSetChanged();
	}

	void selectTextView(TextView textView) {
		findViewById(R.id.room_tab_chat).setSelected(false);
		findViewById(R.id.room_tab_users).setSelected(false);
		textView.setSelected(true);
	}

	void selectPosition(int position) {
		pager.setCurrentItem(position);
	}

	// ---- songs and seats

	/** Worker thread (pendingAction 24628): asks the server for requestedSong. */
	void loadSongs() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("actionType", "songProcessor|requestSong");
		// requestedSong and hostUser must be non-null; the host's uid is sent as vuid.
		map.put("songId", requestedSong.getId());
		map.put("songName", requestedSong.getSongName());
		map.put("token", getSessionToken());
		map.put("vuid", hostUser.getUid());
		map.put("roomid", roomNumber);
		ServerReporter.reportData(map);
	}

	/** Worker thread (pendingAction 24641, seat or park): asks the server for the seat at seatPos. */
	void loadSongRecords() {
		Map<String, String> map = new HashMap<String, String>();
		// seatAction and seatPos come from the tag of the seat view clicked in onClick.
		map.put("actionType", seatAction);
		map.put("pos", seatPos);
		map.put("token", getSessionToken());
		map.put("roomid", roomNumber);
		ServerReporter.reportData(map);
	}

	/** The song list and history are loaded (24627). */
	void refreshGivingInfo() {
		songAdapter.setSongs(songList);
		songAdapter.notifyDataSetChanged();
		songRecordAdapter.setSongs(songRecordList);
		songRecordAdapter.notifyDataSetChanged();
		// Opens the song popup only if it is closed, so a reload just refreshes the lists.
		if (!songListPopup.isShowing()) {
			songListPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		}
	}

	/** Seats (10011): the host's list, or one seat taken. */
	void processRoomUpdate(Object update) {
		if (hostInfo != null) {
			// A BuySeat carries one changed seat, which replaces the entry with the same pos
			// before the whole list is redrawn; a HostInfomation redraws the list as it is.
			// Nothing happens before hostInfo is loaded.
			if (update instanceof BuySeat) {
				replaceSeat(hostInfo.getSeatList(), ((BuySeat) update).getSeat());
			}
			showSeats(seatLayout, hostInfo.getSeatList(), "seatProcessor|buySeat");
		}
	}

	/** Parking (10012): the host's list, or one place taken. */
	void processUserUpdate(Object update) {
		if (hostInfo != null) {
			if (update instanceof BuySeat) {
				replaceSeat(hostInfo.getParkList(), ((BuySeat) update).getPark());
			}
			showSeats(parkLayout, hostInfo.getParkList(), "seatProcessor|buyPark");
		}
	}

	private void replaceSeat(List<Seat> seats, Seat seat) {
		// A null list or seat makes the loop do nothing; every entry with a matching pos is
		// replaced.
		for (int i = 0; seats != null && seat != null && i < seats.size(); i++) {
			if (seats.get(i).getPos().equals(seat.getPos())) {
				seats.set(i, seat);
			}
		}
	}

	private void showSeats(LinearLayout layout, List<Seat> seats, String action) {
		layout.removeAllViews();
		for (int i = 0; seats != null && i < seats.size(); i++) {
			Seat seat = seats.get(i);
			TextView view = new TextView(this);
			view.setPadding(8, 8, 8, 8);
			// Example: pos 3, no sitter and price 100 reads "3. -  100".
			view.setText(seat.getPos() + ". " + (StringUtils.isEmpty(seat.getSitName()) ? "-" : seat.getSitName()) + "  "
					+ seat.getNextPrice());
			// The [action, pos] tag is what onClick recognises as a seat click, e.g.
			// ["seatProcessor|buySeat", "3"].
			view.setTag(new String[] { action, seat.getPos() });
			view.setOnClickListener(this);
			layout.addView(view);
		}
	}

	// ---- server pushes

	/** Chat (getseverexp): a message, or the server's refusal shown as a toast. */
	void processMessage(Object json) {
		ChatMessage message = BaseDao.fromJson(String.valueOf(json), ChatMessage.class);
		// JSON that cannot be parsed gives null and is dropped.
		if (message == null) {
			return;
		}
		if (StringUtils.isEmpty(message.getResultCode()) || "0".equals(message.getResultCode())) {
			addChatMessage(message);
		} else {
			showToastText(message.getMsgdata());
		}
	}

	/** Room data (getseverdata): admin actions, gifts, songs, hearts and seats, by actionType. */
	@SuppressWarnings("unchecked")
	void processNotice(Object data) {
		String json = String.valueOf(data);
		Map<String, Object> map = BaseDao.fromJson(json, Map.class);
		if (map == null) {
			return;
		}
		String action = String.valueOf(map.get("actionType"));
		String code = String.valueOf(map.get("resultCode"));
		String me = getCurrentUser().getUserID();
		// This code is checked before actionType, so it wins for any action.
		if ("2001024".equals(code)) {
			showActionDialog(4, null);
		} else if (action.startsWith("heartProcessor|")) {
			HeartResult heart = BaseDao.fromJson(json, HeartResult.class);
			if (!"0".equals(code)) {
				handler.obtainMessage(OperationType.OPR_ROOM_SEND_HEART_FAILED, heart.getErrorDescription()).sendToTarget();
				return;
			}
			addChatMessage(heart.toChatMessage());
			// The sender gets both counts in a message; other viewers only see the host's new
			// total.
			if (me.equals(heart.getUid())) {
				handler.obtainMessage(OperationType.OPR_ROOM_SEND_HEART_SUCCESS, heart.getUserHave(), heart.getHostHave()).sendToTarget();
			} else {
				heartTotalText.setText(String.valueOf(heart.getHostHave()));
			}
		} else if (!"0".equals(code)) {
			showToastRes(R.string.str_operation_failure);
		} else if (action.startsWith("roomProcessor|")) {
			ReceiveKickOut result = BaseDao.fromJson(json, ReceiveKickOut.class);
			addChatMessage(result.toChatMessage());
			// forbidSpeaking sets isBind "1"; every other roomProcessor action sets "0".
			String bind = "roomProcessor|forbidSpeaking".equals(action) ? "1" : "0";
			for (User user : viewers) {
				if (user.getUserID().equals(result.getSelectUserID())) {
					user.setIsBind(bind);
				}
			}
			if (me.equals(result.getSelectUserID())) {
				getCurrentUser().setIsBind(bind);
				// canChat is cleared for any room action aimed at the current user.
				canChat = false;
				if ("roomProcessor|kickOut".equals(action)) {
					roomActive = false;
					showToastRes(R.string.str_spectator_kicked_room);
					// The kick-out message is posted 2000 ms after the toast.
					handler.sendEmptyMessageDelayed(OperationType.OPR_FMS_TIREN, 2000);
				}
			}
		} else if (action.startsWith("userProcessor|")) {
			addChatMessage(BaseDao.fromJson(json, ReceiveAdmin.class).toChatMessage());
		} else if (action.startsWith("giftProcessor|")) {
			ReceivingGift gift = BaseDao.fromJson(json, ReceivingGift.class);
			addChatMessage(gift.toChatMessage());
			giftInfoView.setText(gift.getName() + " " + gift.getGiftname());
			// The grid covers the container's current size; a container not yet laid out gives a
			// 0x0 area and so a single cell.
			giftArea = new Rect(0, 0, giftContainer.getWidth(), giftContainer.getHeight());
			// giftSlot advances once per gift, so consecutive icons land in different cells.
			AsyncImageLoader.load("http://images.example/yshow/" + gift.getPicPhone(),
					new GiftImageCallback(this, gift, giftSlot++));
		} else if (action.startsWith("songProcessor|")) {
			UpdateSong song = BaseDao.fromJson(json, UpdateSong.class);
			addChatMessage(song.toChatMessage());
			if (me.equals(song.getSongRecord().getUid())) {
				updateCredit(song.getUserLiveInfo());
				handler.sendEmptyMessage(24644);
			}
		} else if (action.startsWith("seatProcessor|")) {
			BuySeat seat = BaseDao.fromJson(json, BuySeat.class);
			// A seat push carries either a seat or a parking place, and taken is whichever is
			// present; one of them must be non-null.
			Seat taken = seat.getSeat() != null ? seat.getSeat() : seat.getPark();
			handler.obtainMessage(seat.getSeat() != null ? OperationType.OPR_FMS_UPDATE_SEAT_DATA : OperationType.OPR_FMS_UPDATE_PARK_DATA, seat).sendToTarget();
			if (me.equals(taken.getUserID())) {
				updateCredit(seat.getUserLiveInfo());
			}
		}
	}

	private void updateCredit(UserLiveInfo info) {
		// Without live info, the credit is left unchanged.
		if (info != null) {
			getCurrentUser().setCredit(info.getBalance());
			refreshUserInfo();
		}
	}

	/** Room status (getstatus): the host's song switch. */
	@SuppressWarnings("unchecked")
	void processEvent(Object data) {
		Map<String, Object> map = BaseDao.fromJson(String.valueOf(data), Map.class);
		if (map != null) {
			// Both messages are sent even when status is missing; the first then carries null.
			handler.obtainMessage(OperationType.OPR_FMS_GET_SONG_SWITCH, map.get("status")).sendToTarget();
			handler.obtainMessage(OperationType.OPR_FMS_GET_SONG_LIST, map).sendToTarget();
		}
	}

	// ---- effects

	/** Plays the effect banner once (also when the server pushes 36866). */
	void playNextEffect() {
		// Fades from opaque to transparent over 2500 ms; EffectAnimationListener shows the view at
		// the start and hides it at the end.
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(2500);
		animation.setAnimationListener(new EffectAnimationListener(this));
		effectView.startAnimation(animation);
	}

	/** Queues a banner in the entry queue; GiftQueueHandler removes it when its turn is over. */
	void showEntryMessage(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		firstQueueContainer.addView(view);
		// Delays add up: three banners added at once expire after 2500, 5000 and 7500 ms.
		firstQueueDelay += 2500;
		giftCallback.sendEmptyMessageDelayed(36868, firstQueueDelay);
	}

	void showUserEntry(User user) {
		ChatMessage message = new ChatMessage();
		message.setMsgType(ChatMessage.MSG_COMING_ROOM);
		message.setUserID(user.getUserID());
		message.setUserName(user.getNickName());
		addChatMessage(message);
		// Every viewer gets a chat line, but only users with a car name get the entry banner and
		// the effect.
		if (!StringUtils.isEmpty(user.getCarName())) {
			String text = user.getNickName() + " " + getStringRes(R.string.driving) + " " + user.getCarName();
			showEntryMessage(text);
			effectView.setText(text);
			playNextEffect();
		}
	}

	// ---- reward and account

	/** Worker thread (pendingAction 24692, after a share): asks for the share reward. */
	void showBindError() {
		// Runs on a worker thread and posts the reward result as message 24692.
		handler.obtainMessage(24692, UserDao.getRewardResult(getSessionToken(), "3", "0")).sendToTarget();
	}

	/** Worker thread (pendingAction 393236): reloads the host info. */
	void refreshRoomState() {
		applyHostInfo(HostDao.getHostInfo(getSessionToken(), hostUser.getUid()));
		// 24582 is sent even when the lookup failed, since applyHostInfo then keeps the previous
		// host info.
		handler.sendEmptyMessage(24582);
	}

	/** kind 3: car, then the VIP part when closed; 2: car; 1: VIP. */
	void showRewardDialog(RewardResult reward, int kind) {
		// Built once and reused, with its views cached in the reward fields.
		if (rewardDialog == null) {
			rewardDialog = new Dialog(this, R.style.CustomDialog);
			View view = getLayoutInflater().inflate(R.layout.dialog_reward, null);
			rewardName = (TextView) view.findViewById(R.id.name_text);
			rewardType = (TextView) view.findViewById(R.id.type_text);
			rewardDays = (TextView) view.findViewById(R.id.days_text);
			rewardIcon = (ImageView) view.findViewById(R.id.reward_image);
			((ImageButton) view.findViewById(R.id.close_button)).setOnClickListener(new RewardCloseListener(this));
			rewardDialog.setContentView(view);
			rewardDialog.setOnKeyListener(new BackKeyConsumer(this));
		}
		// Kind 1 shows only the VIP part, which reads rewardResult, not reward.
		if (kind == 1) {
			showPendingDialog();
			return;
		}
		// For kind 3, pendingDialog makes RewardCloseListener show the VIP part after this one.
		pendingDialog = kind == 3;
		rewardName.setText("'" + reward.getCarName() + "'");
		rewardDays.setText(getStringRes(R.string.available_days) + " " + reward.getCarDays() + " " + getStringRes(R.string.min));
		rewardType.setText("CAR");
		rewardDialog.show();
	}

	/** The VIP part of the reward. */
	void showPendingDialog() {
		rewardName.setText("'" + rewardResult.getVipName() + "'");
		rewardDays.setText(getStringRes(R.string.available_days) + " " + rewardResult.getVipDays() + " "
				+ getStringRes(R.string.min));
		rewardType.setText("VIP");
		// rewardDialog and rewardResult must both be set. Level "5" shows icon_vip_5 and every
		// other level shows icon_vip_6.
		rewardIcon.setImageResource("5".equals(rewardResult.getVipLevel()) ? R.drawable.icon_vip_5 : R.drawable.icon_vip_6);
		rewardDialog.show();
	}

	void dismissDialog() {
		dismissDialog(rewardDialog);
	}

	void refreshUserInfo() {
		creditText.setText(getCurrentUser().getCredit());
	}

	private void shareFeed() {
		Session session = Session.getActiveSession();
		ShareObj share = BaseApplication.getInstance().getShareObj();
		// Checks in order for a session, share data and publish permission; the post is sent only
		// when all three are present.
		if (session == null) {
			showToastRes(R.string.share_no_auth);
		} else if (share == null) {
			showToastRes(R.string.share_no_data);
		} else if (!session.getPermissions().contains("publish_actions")) {
			// Asks for the permission; the user shares again once it is granted.
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, Arrays.asList("publish_actions")));
		} else {
			showLoading(R.string.please_wait);
			Bundle bundle = new Bundle();
			bundle.putString("caption", share.getContent());
			bundle.putString("link", share.getUrl());
			bundle.putString("picture", share.getPicture());
			// ShareFeedCallback receives the response of the feed post.
			new RequestAsyncTask(new Request(session, "me/feed", bundle, HttpMethod.POST, new ShareFeedCallback(this))).execute();
		}
	}

	// ---- panels

	void hidePanels() {
		contentPanel.setVisibility(View.GONE);
	}

	void showPanels() {
		contentPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Seat views carry a String[] tag and have no id, so they are checked before the id
		// switch.
		if (v.getTag() instanceof String[]) {
			// A seat or parking place: [action, pos].
			String[] seat = (String[]) v.getTag();
			seatAction = seat[0];
			seatPos = seat[1];
			// When not logged in, it shows action dialog 1 and sends nothing, though seatAction
			// and seatPos are already stored.
			if (!isLoggedIn()) {
				showActionDialog(1, null);
				return;
			}
			pendingAction = 24641;
			sendRequest();
			return;
		}
		switch (v.getId()) {
		case R.id.room_root:
		case R.id.room_side_button:
			panelsToggle = true;
			uiHandler.sendEmptyMessage(OperationType.OPR_ROOM_TOP_VISIBLE);
			break;
		case R.id.room_follow:
			// The request asks for the opposite of the current follow state.
			followChecked = !liveState;
			pendingAction = 24593;
			sendRequest();
			break;
		case R.id.room_more:
			rankPopup.showAsDropDown(v);
			break;
		case R.id.room_menu_rank:
			dismissPopup(rankPopup);
			Intent intent = new Intent(context, FansRankingActivity.class);
			intent.putExtra("roomId", roomNumber);
			startActivity(intent);
			break;
		case R.id.room_menu_seats:
			dismissPopup(rankPopup);
			popupDialog.show();
			break;
		case R.id.room_menu_switch:
			dismissPopup(rankPopup);
			// Switching needs a parentUid; without one, the item only closes the menu.
			if (!StringUtils.isEmpty(parentUid)) {
				runInBackground(new SwitchRoomTask(this, parentUid));
			}
			break;
		case R.id.room_menu_share:
			dismissPopup(rankPopup);
			sideButton.setVisibility(View.GONE);
			sharePopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.room_share_facebook:
			dismissPopup(sharePopup);
			shareFeed();
			break;
		case R.id.room_gift:
			showGiftPanel();
			break;
		case R.id.room_gift_send:
			// Checks in order: a gift is chosen, a count is typed and no send is already running.
			if (giftView.getTag() == null) {
				showToastRes(R.string.str_gift_empty);
			} else if (StringUtils.isBlank(giftCountInput.getText().toString())) {
				showToastRes(R.string.str_gift_num_empty);
			} else if (!sendingGift) {
				// sendingGift blocks repeat taps until it is cleared elsewhere.
				sendingGift = true;
				// The trimmed text must be an integer; e.g. " 12 " gives 12, while letters throw.
				giftCount = Integer.parseInt(giftCountInput.getText().toString().trim());
				pendingAction = 24583;
				sendRequest();
			}
			break;
		case R.id.room_gift_target:
			giftTargetList.setVisibility(giftTargetList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.room_pay_option:
			payOptionWindow.showAsDropDown(v);
			break;
		case R.id.room_gift_tab:
			handler.sendEmptyMessage(8569);
			break;
		case R.id.room_gift_tab2:
			handler.sendEmptyMessage(8568);
			break;
		case R.id.room_song:
			pendingAction = 24627;
			sendRequest();
			break;
		case R.id.room_song_tab:
			songListView.setVisibility(View.VISIBLE);
			songRecordView.setVisibility(View.GONE);
			break;
		case R.id.room_song_record_tab:
			songListView.setVisibility(View.GONE);
			songRecordView.setVisibility(View.VISIBLE);
			pendingAction = 24649;
			sendRequest();
			break;
		case R.id.room_chat_target:
			chatTargetPanel.setVisibility(View.VISIBLE);
			chatTargetWindow.showAsDropDown(v);
			break;
		case R.id.room_chat_send:
			chatMessage = chatInput.getText().toString();
			// Taken from the label shown, so it is either the target's name or tar_p.
			chattingName = chatTargetView.getText().toString();
			// publicChatMode is the inverse of the anonymous box.
			publicChatMode = !chatAnonymous.isChecked();
			// The input is cleared before the request runs; the text is already saved in
			// chatMessage.
			chatInput.setText("");
			pendingAction = 1003;
			sendRequest();
			break;
		case R.id.room_heart:
			if (!isLoggedIn()) {
				showActionDialog(1, null);
				return;
			}
			// The heart goes straight to the media server, and its result returns as a
			// heartProcessor push to processNotice.
			Map<String, String> map = new HashMap<String, String>();
			map.put("actionType", "heartProcessor|sendHeart");
			map.put("token", getSessionToken());
			map.put("vuid", hostUser.getUid());
			map.put("roomid", roomNumber);
			ServerReporter.reportData(map);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.room_user_list:
			// A tap opens the row's action panel; a second tap closes it.
			boolean open = Integer.valueOf(1).equals(extraUsers.get(position));
			// Example: tapping row 2 twice: the first tap stores {2: 1}, and the second finds it
			// open and leaves the map empty.
			extraUsers.clear();
			if (!open) {
				extraUsers.put(position, 1);
			}
			userAdapter.setSelectedPosition(position);
			userAdapter.notifyDataSetChanged();
			break;
		case R.id.room_gift_grid:
			Map<Integer, Integer> selection = new HashMap<Integer, Integer>();
			selection.put(position, 1);
			giftItemAdapter.setSelectionStates(selection);
			giftItemAdapter.notifyDataSetChanged();
			// position indexes giftItems, which must be the list the adapter shows.
			GiftItem item = giftItems.get(position);
			giftView.setTag(item);
			((TextView) giftView).setText(item.getName() + " (" + item.getPrice() + ")");
			break;
		case R.id.room_gift_types:
		case R.id.room_gift_types2:
			// A type chosen in either grid replaces giftItems and clears the chosen gift.
			giftItems = giftList.get(position).getItems();
			giftItemAdapter.setGifts(giftItems);
			giftItemAdapter.initSelection();
			refreshGiftItems();
			giftItemAdapter.notifyDataSetChanged();
			break;
		case R.id.room_gift_targets:
			// Parallel lists: position indexes both the ids and the names.
			giftTargetId = giftTargetIds.get(position);
			giftTargetText.setText(giftTargetNames.get(position));
			updateGiftTarget();
			break;
		}
	}
}
