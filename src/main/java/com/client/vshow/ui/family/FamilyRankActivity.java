/*
 * Shows a family's ranking as one of two lists, rooms by star rank or users by rich rank, chosen
 * from a popup filter under the title bar. initViews reads the family id, builds both adapters and
 * starts the first load with the room rank selected. loadData runs loadRoomRank or loadUserRank on
 * a background thread according to rankType; each one stores its list in a field and posts its
 * rank code to handler. On the UI thread, handler then calls showRoomList or showUserList, which
 * swaps which ListView is visible, and closes the loading dialog. The four top tabs only recolour
 * and slide an indicator, while list clicks open RoomActivity or PersonalActivity.
 */
package com.client.vshow.ui.family;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.FamilyDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.PersonalActivity;
import com.client.vshow.ui.adapters.RoomCardAdapter;
import com.client.vshow.ui.adapters.UserAdapter;
import com.client.vshow.ui.home.RoomActivity;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FamilyRankActivity extends BaseActivity implements View.OnClickListener {

	private ListView roomListView;
	private ListView userListView;

	private RoomCardAdapter roomAdapter;
	private UserAdapter userAdapter;

	/**
	 * Both lists stay null until their first load finishes; the adapters are created with these
	 * null values and are handed the loaded list later.
	 */
	List<RoomInfo> roomList;
	List<User> userList;

	/**
	 * A new PopupWindow is stored here on every showFilterPopup call, so the popup item listener
	 * always dismisses the most recent one.
	 */
	PopupWindow filterPopup;
	private View popupView;
	private ListView popupListView;
	private ArrayAdapter<String> popupAdapter;
	List<String> filterItems;

	private Button backButton;
	TextView filterLabel;
	private TextView emptyView;

	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private TextView tabFour;
	private ImageView tabIndicator;
	/**
	 * Display width in pixels, used to make the filter popup half the screen wide, e.g. 1080 gives
	 * 540.
	 */
	private float screenWidth;
	/*
	 * Which rank is shown: OperationType.OPR_GET_FAMILY_STAR_RANK for rooms, OperationType.OPR_GET_FAMILY_RICH_RANK for users
	 */
	volatile int rankType;
	/*
	 * Id of the family whose ranks are shown here
	 */
	private String familyId;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// msg.what carries the rank code posted by loadRoomRank or loadUserRank; any other
			// code only closes the loading dialog.
			switch (msg.what) {
			case OperationType.OPR_GET_FAMILY_STAR_RANK: // room rank loaded
				showRoomList();
				break;
			case OperationType.OPR_GET_FAMILY_RICH_RANK: // user rank loaded
				showUserList();
				break;
			default:
				break;
			}
			dismissLoading();
		}
	};

	/*
	 * Initialize the views of this layout: the room list, the user list and
	 * the filter popup
	 */
	private void initViews() {
		// If the extra is missing, familyId is null and is still passed on to FamilyDao.
		familyId = getIntent().getStringExtra("familyId");
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.ButtonLeft);
		filterLabel = (TextView) findViewById(R.id.ButtonRight);
		filterLabel.setText(getStringRes(R.string.dynamic_all));

		tabOne = (TextView) findViewById(R.id.tv_top_one);
		tabTwo = (TextView) findViewById(R.id.tv_top_two);
		tabThree = (TextView) findViewById(R.id.tv_top_three);
		tabFour = (TextView) findViewById(R.id.tv_top_four);
		tabIndicator = (ImageView) findViewById(R.id.iv_bar_indicator);
		ViewGroup.LayoutParams lp = tabIndicator.getLayoutParams();
		// One indicator width per tab, a quarter of the display, e.g. 1080 px gives 270; selectTab
		// multiplies this width by the tab index.
		lp.width = getWindowManager().getDefaultDisplay().getWidth() / 4;
		tabIndicator.setLayoutParams(lp);

		roomListView = (ListView) findViewById(R.id.list_rank);
		popupView = LayoutInflater.from(context).inflate(R.layout.common_list,
				null, false);
		// Measuring with 0 specs (UNSPECIFIED) lets the popup content work out its natural size
		// before a PopupWindow wraps it.
		popupView.measure(0, 0);
		popupListView = (ListView) popupView.findViewById(R.id.list);
		filterItems = new ArrayList<String>();

		// The order here matches the positions handled in the popup item listener: 0 selects the
		// star (room) rank and 1 the rich (user) rank. The initial label "all" matches the default
		// star rank.
		filterItems.add(getStringRes(R.string.dynamic_all));
		filterItems.add(getStringRes(R.string.str_my_family));
		popupAdapter = new ArrayAdapter<String>(context, R.layout.select_item,
				R.id.item_title, filterItems);
		popupListView.setAdapter(popupAdapter);

		roomAdapter = new RoomCardAdapter(context, roomList);
		roomListView.setAdapter(roomAdapter);

		userListView = (ListView) findViewById(R.id.list_rank_user);
		userAdapter = new UserAdapter(context, userList);
		userListView.setAdapter(userAdapter);

		// rankType is volatile because loadData reads it on a background thread. It is only ever
		// assigned the star or the rich rank code, so every load posts a message.
		rankType = OperationType.OPR_GET_FAMILY_STAR_RANK;
		loadData();
	}

	public void loadUserRank() {
		// Runs on the background thread started by loadData; the field is written before the
		// message is posted, so showUserList reads the new list.
		userList = FamilyDao.getFamilyRichRank("3", familyId, 10);
		handler.sendEmptyMessage(OperationType.OPR_GET_FAMILY_RICH_RANK);
	}

	public void showRoomList() {

		// Null and empty are both treated as no data; the room list is made visible anyway, so the
		// empty view appears over an empty list.
		if (roomList == null || roomList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		roomListView.setVisibility(View.VISIBLE);
		userListView.setVisibility(View.GONE);
		roomAdapter.setRooms(roomList);
		roomAdapter.notifyDataSetChanged();
	}

	public void showUserList() {

		if (userList == null || userList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		userListView.setVisibility(View.VISIBLE);
		roomListView.setVisibility(View.GONE);
		userAdapter.setUsers(userList);
		userAdapter.notifyDataSetChanged();
	}

	public void showFilterPopup() {

		try {
			// Each call builds a fresh popup half the screen wide; the ColorDrawable background
			// together with outside-touchable lets a tap outside the popup dismiss it.
			filterPopup = new PopupWindow(popupView,
					(int) (screenWidth / 2.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setBackgroundDrawable(new ColorDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			// The popup drops below filterLabel, offset -10 px horizontally and 20 px vertically.
			filterPopup.showAsDropDown(filterLabel, -10, 20);
			filterPopup
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							dismissPopup(filterPopup);
						}
					});
		} catch (Exception e) {
			// Any failure while building or showing the popup is only logged, and no popup
			// appears.
			Logger.error(e);
		}
	}

	public void selectTab(TextView tv, int indicatorPosition) {
		// All four tabs are reset to light_black before the chosen one turns red, so exactly one
		// tab is highlighted.
		tabOne.setTextColor(getColorRes(R.color.light_black));

		tabTwo.setTextColor(getColorRes(R.color.light_black));
		tabThree.setTextColor(getColorRes(R.color.light_black));

		tabFour.setTextColor(getColorRes(R.color.light_black));
		tv.setTextColor(getColorRes(R.color.red));
		// The slide distance is indicator width times position, e.g. a 270 px indicator and
		// position 2 give 540 px.
		int distance = tabIndicator.getLayoutParams().width * indicatorPosition;
		slideView(tabIndicator, distance);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ButtonLeft:
			finish();
			break;
		case R.id.ButtonRight:
			showFilterPopup();
			break;
		case R.id.tv_top_one:
			selectTab(tabOne, 0);
			break;
		case R.id.tv_top_two:
			selectTab(tabTwo, 1);
			break;
		case R.id.tv_top_three:
			selectTab(tabThree, 2);
			break;
		case R.id.tv_top_four:
			selectTab(tabFour, 3);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_bang);
		initViews();
		bindListeners();
	}

	public void bindListeners() {

		backButton.setOnClickListener(this);

		filterLabel.setOnClickListener(this);

		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabFour.setOnClickListener(this);

		/*
		 * Switch between the room rank and the user rank when an item of the
		 * filter popup is clicked
		 */
		popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions other than 0 and 1 leave rankType unchanged, but the label
						// still updates and the current rank reloads.
						switch (position) {
						case 0:
							rankType = OperationType.OPR_GET_FAMILY_STAR_RANK;
							break;
						case 1:
							rankType = OperationType.OPR_GET_FAMILY_RICH_RANK;
							break;
						default:
							break;
						}
						filterLabel.setText(filterItems.get(position));
						dismissPopup(filterPopup);
						// rankType is set before loadData, so the background thread reads the
						// newly chosen rank.
						loadData();
					}
				});

		roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clicks do nothing while the list is null or empty. When isCurrentUser
						// reports the room's uid, no room opens; an exception from that check is
						// swallowed and the room opens.
						if (roomList != null && roomList.size() > 0) {
							try {
								if (isCurrentUser(roomList.get(position)
										.getUid())) {
									return;
								}
							} catch (Exception e) {
							}
							Intent intent = new Intent(context,
									RoomActivity.class);
							// SINGLE_TOP delivers the intent to an existing RoomActivity at the
							// top of the stack instead of stacking a second one.
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							// The cast requires RoomInfo to be Serializable; otherwise it throws
							// ClassCastException when the click is handled.
							intent.putExtra("roomInfo",
									(Serializable) roomList.get(position));
							startActivity(intent);
						}
					}
				});

		userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {

							// Icon and avatar file names are joined to the media host to form full
							// URLs. The avatar extra stays null when the user has none, and any
							// exception, such as a null userList, is only logged.
							User u = userList.get(position);
							String url = "http://media.example/"
									+ u.getZgroupicon();
							String url1 = "http://media.example/"
									+ u.getVgroupicon();
							Intent intent = new Intent(context,
									PersonalActivity.class);
							intent.putExtra("wealth", u.getCredit());
							intent.putExtra("nickName",
									u.getNickName());
							intent.putExtra("uid", u.getUid());
							intent.putExtra("url", url);
							intent.putExtra("url1", url1);

							intent.putExtra("sign", u.getSign());

							intent.putExtra("vipLevel", u.getComplete());
							intent.putExtra("family", u.getFamilyName());
							intent.putExtra("sex", u.sex);
							intent.putExtra("avatar", u.getAvatar() != null ? "http://media.example/"
									+ u.getAvatar()
									: null);
							startActivity(intent);

						} catch (Exception e) {
							Logger.error(e);
						}
					}
				});
	}

	/*
	 * Load the rank selected in the filter popup in the background
	 */
	protected void loadData() {
		// The loading dialog opens before the thread starts, and handler closes it when the result
		// message arrives.
		showLoading(R.string.loading_data);
		runInBackground(new Runnable() {
			@Override
			public void run() {
				switch (rankType) {
				case OperationType.OPR_GET_FAMILY_STAR_RANK:
					loadRoomRank();
					break;
				case OperationType.OPR_GET_FAMILY_RICH_RANK:
					loadUserRank();
					break;
				default:
					break;
				}
			}
		});
	}

	public void loadRoomRank() {
		// The list is assigned on the background thread, then the star rank code is posted so it is shown on
		// the UI thread.
		roomList = FamilyDao.getFamilyStarRank("3", familyId, 10);
		handler.sendEmptyMessage(OperationType.OPR_GET_FAMILY_STAR_RANK);
	}
}
