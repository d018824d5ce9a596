/*
 * Shows one family's profile: a two-page header pager with family details and its notice, the
 * creator's and members' avatars, and a paged grid of the family's rooms that grows when the user
 * pulls up from the bottom. onCreate builds the views and then, if a family id was passed in,
 * calls loadData. loadData reads the shared state field on a background thread and calls the
 * matching DAO fetch or the join request. Each fetch posts a Message to handler, which applies the
 * result on the main thread and dismisses the loading indicator.
 */
package com.client.vshow.ui.family;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.FamilyDao;
import com.client.vshow.dao.RoomDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.JScrollView;
import com.client.vshow.ui.PersonalActivity;
import com.client.vshow.ui.ScrollGridView;
import com.client.vshow.ui.adapters.RoomAdapter;
import com.client.vshow.ui.adapters.ViewPagerAdapter;
import com.client.vshow.ui.home.RoomActivity;
import com.client.vshow.ui.pull.OnRefreshListener;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.client.vshow.ui.pull.PullToRefreshBase.Mode;
import com.client.vshow.ui.pull.PullToRefreshScrollView;
import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.AsyncImageLoader;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.Family;
import com.client.vshow.vo.FamilyDetail;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.SimpleResult;
import com.client.vshow.vo.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyHomeActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private Button joinButton;
	private PullToRefreshScrollView refreshView;
	private ImageView posterView;
	private TextView nameView, logoView, levelView, hostNumView, memberNumView,
			createTimeView;
	private ImageView creatorAvatar;
	private TextView noticeView;
	private View rankView;
	

	private View menuView;
	private LinearLayout memberContainer;
	private ScrollGridView roomGrid;
	/**
	 * Written by fetchFamily on the background thread and read by bindFamily and the
	 * creator-avatar click on the main thread; it stays null until the first detail fetch ends.
	 */
	private FamilyDetail detail;
	private LinearLayout dotContainer;

	private List<View> pages;
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private RoomAdapter roomAdapter;
	private View headerPage, noticePage;
	/**
	 * Accumulates every accepted room page; the same list instance is handed to roomAdapter, so
	 * appending to it and notifying the adapter is enough to refresh the grid.
	 */
	List<RoomInfo> rooms;
	ImageView[] dots;
	private String familyId = null;
	/**
	 * Selects which request the next loadData runs; it is set on the main thread before loadData
	 * and read inside the background Runnable, so it is volatile.
	 */
	volatile int state;
	/**
	 * Next room page to request, starting at 1; onRoomsLoaded advances it when a page is accepted.
	 */
	private int page = 1;
	/**
	 * Stays true until family detail is bound or a room page is accepted, and while true every
	 * room result shows the no-more-data toast.
	 */
	private boolean empty = true;
	private int screenWidth;

	/**
	 * Receives the results of the background fetches on the main thread, so every view update
	 * happens in this handler or in the methods it calls.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OperationType.OPR_GET_FAMILY_DETAIL: // family detail loaded
				bindFamily();
				break;
			case OperationType.OPR_GET_FAMILY_STAR_LIST: // room page loaded
				onRoomsLoaded((List<RoomInfo>) msg.obj);
				break;
			case OperationType.OPR_JOIN_FAMILY: // join request answered
				SimpleResult result = (SimpleResult) msg.obj;
				if (result != null) {
					// A result code of "0" takes the success branch and shows the join notice; any
					// other code shows the server's error description.
					if ("0".equals(result.getResultCode())) {
						showToastText(getStringRes(R.string.notice_title_join));
					} else {
						showToastText(result.getErrorDescription());
					}
				} else {
					showToastText(getStringRes(R.string.toast_failed_join));
				}
				break;
			}
			// Runs for every message type, so loading is dismissed once per result; a detail load
			// posts two messages, one for the detail and one for the first room page.
			dismissLoading();
		}
	};

	/**
	 * Finds and inflates all views, builds the header pager with its page-indicator dots, wires
	 * the room grid to its adapter and sets up pull-to-refresh; it must run before bindListeners,
	 * which attaches listeners to these fields.
	 */
	private void initViews() {
		try {
			// If no extra is present familyId stays null, and onCreate then skips loading
			// altogether.
			familyId = getIntent().getStringExtra("familyId");
		} catch (NullPointerException exc) {
			Logger.error(exc);
		}
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		backButton = (Button) findViewById(R.id.button_back);
		joinButton = (Button) findViewById(R.id.button_join_family);
		// Join is offered only to a logged-in user whose account has no family id yet.
		if (isLoggedIn() && StringUtils.isEmpty(getCurrentUser().getFamilyId())) {
			joinButton.setVisibility(View.VISIBLE);
		} else {
			joinButton.setVisibility(View.GONE);
		}		
		rankView = findViewById(R.id.linear_rank);
		menuView = findViewById(R.id.btn_menu);
		headerPage = LayoutInflater.from(context).inflate(
				R.layout.family_home_header_page, null);
		noticePage = LayoutInflater.from(context).inflate(
				R.layout.family_home_notice_layout, null);
		posterView = (ImageView) headerPage.findViewById(R.id.image_poster);
		nameView = (TextView) headerPage.findViewById(R.id.tv_family_name);
		logoView = (TextView) headerPage.findViewById(R.id.tv_family_num);
		levelView = (TextView) headerPage.findViewById(R.id.tv_family_rank);
		hostNumView = (TextView) headerPage.findViewById(R.id.tv_family_anchor);
		memberNumView = (TextView) headerPage
				.findViewById(R.id.tv_family_member);
		createTimeView = (TextView) headerPage
				.findViewById(R.id.tv_family_date);
		noticeView = (TextView) noticePage.findViewById(R.id.tv_notice_home);
		creatorAvatar = (ImageView) findViewById(R.id.head_president);
		pager = (ViewPager) findViewById(R.id.view_pager);
		dotContainer = (LinearLayout) findViewById(R.id.viewGroup);
		memberContainer = (LinearLayout) findViewById(R.id.linear_head);
		pages = new ArrayList<View>();
		pages.add(headerPage);
		pages.add(noticePage);		
		// One indicator dot per pager page, so with the header and notice pages there are two
		// dots.
		dots = new ImageView[pages.size()];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 10, 5, 10);
		for (int i = 0; i < dots.length; i++) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			iv.setMaxWidth(20);
			iv.setMaxHeight(20);
			dots[i] = iv;
			// The first dot starts highlighted because the pager opens on page 0; onPageSelected
			// keeps the highlight in step afterwards.
			if (i == 0) {
				dots[i].setImageResource(R.drawable.round_point3);
			} else {
				dots[i].setImageResource(R.drawable.round_point5);
			}
			dotContainer.addView(iv);
		}
		pagerAdapter = new ViewPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		roomGrid = (ScrollGridView) findViewById(R.id.home_room_grid);
		rooms = new ArrayList<RoomInfo>();
		roomAdapter = new RoomAdapter(context, rooms,screenWidth);
		roomGrid.setAdapter(roomAdapter);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.scroll_room_list);
		// Pulling from the bottom edge only, so a pull requests the next page of rooms rather than
		// reloading from the top.
		refreshView.setMode(Mode.PULL_FROM_END);
		refreshView.setOnRefreshListener(new OnRefreshListener<JScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<JScrollView> refreshView) {
				state = OperationType.OPR_GET_FAMILY_STAR_LIST;
				loadData();
			}
		});
		JScrollView scrollView = refreshView.getRefreshableView();
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Attaches the click handlers, the dot-updating page listener and the room-grid click handler
	 * to the views that initViews created.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		creatorAvatar.setOnClickListener(this);
		rankView.setOnClickListener(this);

		menuView.setOnClickListener(this);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			// Highlights the dot whose index equals the selected page and dims all the others.
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.length; i++) {
					if (i == position) {
						dots[i].setImageResource(R.drawable.round_point3);
					} else {
						dots[i].setImageResource(R.drawable.round_point5);
					}
				}
			}
		});
		roomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opening the user's own room is skipped; if the uid lookup throws, the exception
				// is ignored and the room is opened anyway.
				if (rooms != null && rooms.size() > 0) {
					try {
						if (isCurrentUser(rooms.get(position).getUid())) {
							return;
						}
					} catch (Exception exc) {
					}
					Intent intent = new Intent(context, RoomActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("roomInfo",
							(Serializable) rooms.get(position));
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs on the background thread: it sends the join request and posts the result, possibly
	 * null, to handler, which shows a toast for success, an error or a null result.
	 */
	public void submitJoin() {
		SimpleResult result = FamilyDao.joinFamily(getSessionToken(), familyId);
		handler.obtainMessage(OperationType.OPR_JOIN_FAMILY, result)
				.sendToTarget();
	}

	/**
	 * Fills the header, notice and avatar views from detail on the main thread and adds one
	 * clickable icon per member to memberContainer; any exception is logged, leaving the views
	 * that were already set in place.
	 */
	public void bindFamily() {
		try {
			if (detail != null) {
				empty = false;
				Family family = detail.getFamily();
				nameView.setText(family.getName());
				// The level background image loads only when the family has a logo text to show on
				// top of it.
				if (!StringUtils.isEmpty(family.getLogo())) {
					logoView.setText(family.getLogo());
					logoView.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(family.getFamilyLevelBackground())) {
						AsyncImageLoader.load(family.getFamilyLevelBackground(), new ImageLoadCallback() {
							@Override
							public void onImageLoaded(String url, Bitmap bitmap) {
								if (bitmap != null) {
									BitmapDrawable drawable = new BitmapDrawable(bitmap);// 转换成drawable
									logoView.setBackgroundDrawable(drawable);
								}
							}
						});							
					}
				}
				levelView.setText(family.getLevel());
				hostNumView.setText(family.getHostNum()
						+ getStringRes(R.string.unit_person));
				memberNumView.setText(family.getMemberNum()
						+ getStringRes(R.string.unit_person));
				createTimeView.setText(family.getCreateTime());
				noticeView.setText(family.getNotice());
				// Relative image names are joined to a fixed media host prefix; the second
				// argument to loadImage is the view to fill, and the third is the placeholder
				// drawable.
				loadImage("http://id.media-host.example/" + family.getPoster(),
						posterView, R.drawable.family_poster);
				User creator = detail.getCreator();
				if (creator != null) {
					loadImage("http://id.media-host.example/" + creator.getAvatar(),
							creatorAvatar, R.drawable.head_photo);
				}
				final List<User> users = detail.getUsers();
				// Each member icon takes the creator avatar's layout params, so all avatars are
				// sized the same.
				ViewGroup.LayoutParams lp = creatorAvatar
						.getLayoutParams();
				if (users != null) {
					int size = users.size();
					for (int i = 0; i < size; i++) {
						ImageView image = (ImageView) LayoutInflater
								.from(context).inflate(
										R.layout.family_member_icon, null,
										false);
						image.setLayoutParams(lp);
						loadImage("http://id.media-host.example/"
								+ users.get(i).getAvatar(), image,
								R.drawable.head_photo);
						// The index is copied to a final local so that each click listener opens
						// the profile of the member it was built for.
						final int position = i;
						image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									User user = users.get(position);
									String url = "http://id.media-host.example/"
											+ user.getZgroupicon();
									String url1 = "http://id.media-host.example/"
											+ user.getVgroupicon();
									Intent intent = new Intent(context,
											PersonalActivity.class);
									intent.putExtra("wealth", user.getCredit());
									intent.putExtra("nickName",user.getNickName());
									intent.putExtra("uid", user.getUid());
									intent.putExtra("url", url);
									intent.putExtra("sign", user.getSign());
									intent.putExtra("url1", url1);
									intent.putExtra("vipLevel", user.getComplete());
									intent.putExtra("family",user.getFamilyName());
									intent.putExtra("sex", user.sex);
									// A member with no avatar name passes a null avatar extra
									// instead of a URL.
									String userUrl = user.getAvatar();
									if (userUrl != null) {
										userUrl = "http://id.media-host.example/"+ user.getAvatar();
									} else {
										userUrl = null;
									}									
									intent.putExtra("avatar", userUrl);
									startActivity(intent);
								} catch (Exception e) {
									Logger.error(e);
								}
							}
						});
						memberContainer.addView(image);
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Called on the main thread with one fetched room page, or with null when the fetch returned
	 * nothing; it may append the page, then refreshes the grid and ends the pull-to-refresh
	 * animation.
	 */
	public synchronized void onRoomsLoaded(List<RoomInfo> newRooms) {
		// A page is accepted only while the list already holds at least (page - 1) * 15 rooms:
		// with page 1 the bound is 0, so the first page always passes and page becomes 2; if that
		// page held 10 rooms, the next call needs 15, so 10 < 15 and nothing more is appended.
		if (rooms != null && rooms.size() >= (page - 1) * 15) {
			empty = false;
			if (newRooms != null && newRooms.size() > 0) {
				rooms.addAll(newRooms);
			}
			// Advances even when the page was null or empty, as long as the size check passed.
			page++;
		}
		roomAdapter.setRooms(rooms);
		roomAdapter.notifyDataSetChanged();
		refreshView.onRefreshComplete();
		// Because empty is cleared both by bindFamily and by any accepted page, this toast appears
		// only when neither has happened yet.
		if (empty) {
			showToast(context, getStringRes(R.string.not_more_data));
		}
	}

	@Override
	public void onClick(View origin) {
		int id = origin.getId();
		switch (id) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_join_family:
			// Logged-out users get an action dialog rather than a join request.
			if (isLoggedIn()) {
				state = OperationType.OPR_JOIN_FAMILY;
				loadData();
			} else {
				showActionDialog(1, null);
			}
			break;

		case R.id.linear_rank:
			Intent rankIntent = new Intent(context, FamilyRankActivity.class);
			rankIntent.putExtra("familyId", familyId);
			startActivity(rankIntent);
			break;

		case R.id.head_president:
			try {
				User user = detail.getCreator();
				String zgroupicon = "http://id.media-host.example/" + user.getZgroupicon();
				String vgroupicon = "http://id.media-host.example/" + user.getVgroupicon();
				Intent intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("wealth", user.getCredit());
				intent.putExtra("nickName", user.getNickName());
				intent.putExtra("uid", user.getUid());
				intent.putExtra("url", zgroupicon);
				intent.putExtra("url1", vgroupicon);
				intent.putExtra("sign", user.getSign());
				intent.putExtra("vipLevel", user.getComplete());
				intent.putExtra("family", user.getFamilyName());
				intent.putExtra("sex", user.sex);
				// For a creator whose user type is "1" no avatar URL is passed; otherwise the
				// avatar name is joined to the media host prefix.
				String userUrl = "1".equals(user.getUserType()) ? null : "http://id.media-host.example/"
						+ user.getAvatar();
				intent.putExtra("avatar", userUrl);
				startActivity(intent);
			} catch (Exception e) {
				Logger.error(e);
			}
			break;
		}
	}

	/**
	 * Order matters here: views must exist before listeners are bound, and state must be set
	 * before loadData reads it on the background thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_home);
		initViews();
		bindListeners();
		// The first load is the detail request, which also fetches the first room page.
		state = OperationType.OPR_GET_FAMILY_DETAIL;
		if (familyId != null) {
			loadData();
		}
	}

	/**
	 * Shows the loading indicator and runs the request chosen by state off the main thread; each
	 * branch ends by posting a message that dismisses the indicator.
	 */
	protected void loadData() {
		showLoading(R.string.waiting_text);
		runInBackground(new Runnable() {
			@Override
			public void run() {
				// The detail case runs fetchFamily and then fetchRooms one after the other on the
				// same background thread.
				switch (state) {
				case OperationType.OPR_GET_FAMILY_DETAIL: // load family detail, then the first room page
					fetchFamily();
					fetchRooms();
					break;
				case OperationType.OPR_GET_FAMILY_STAR_LIST: // load the next room page
					fetchRooms();
					break;
				case OperationType.OPR_JOIN_FAMILY: // send the join request
					submitJoin();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Blocks on the DAO call and then posts an empty message; bindFamily reads detail from the
	 * field rather than from the message.
	 */
	public void fetchFamily() {
		detail = FamilyDao.getFamilyDetail(familyId);
		handler.sendEmptyMessage(OperationType.OPR_GET_FAMILY_DETAIL);
	}

	/**
	 * Requests page number page with 15 rooms per page; the current page value is read here,
	 * before onRoomsLoaded advances it.
	 */
	public void fetchRooms() {
		List<RoomInfo> newRooms = RoomDao.getRoomsByFamily(page, 15, familyId);
		// A null result still posts a message, with no object, so the handler still runs
		// onRoomsLoaded, ending the refresh and dismissing loading.
		if (newRooms != null) {
			handler.obtainMessage(OperationType.OPR_GET_FAMILY_STAR_LIST, newRooms)
					.sendToTarget();
		} else {
			handler.sendEmptyMessage(OperationType.OPR_GET_FAMILY_STAR_LIST);
		}

	}
}
