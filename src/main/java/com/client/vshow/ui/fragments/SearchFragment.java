/*
 * Lets the user search rooms by name or by numeric id, and opens a result when it is tapped.
 * Tapping the search text shows a loading dialog, posts a 20-second SEARCHING timeout to handler
 * and sets searching. search() then queries RoomDao on a background thread and answers handler
 * with SEARCH_SUCCESS or SEARCH_FAILED. handler clears searching and either hands rooms to the
 * adapter or shows an error toast; the timeout toast appears only while searching is still set.
 * nameSearchMode, chosen by the two mode buttons, decides which argument of searchRooms carries
 * the keyword.
 */
package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.RoomDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.adapters.RoomHeadAdapter;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.home.RoomActivity;
import com.client.vshow.ui.pull.PullToRefreshBase.Mode;
import com.client.vshow.ui.pull.PullToRefreshListView;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.RoomResult;

import java.util.List;

public class SearchFragment extends BaseFragment implements OnClickListener {
	
	/**
	 * Message codes for handler. SEARCHING also serves as the timeout message, posted 20 * 1000 =
	 * 20000 ms after a search starts.
	 */
	protected static final int SEARCHING = 7877;
	protected static final int SEARCH_SUCCESS = 8566;
	protected static final int SEARCH_FAILED = 8567;
	private View rootView;
	Context context;
	TextView searchText;
	EditText keywordInput;
	private Button searchByNameButton;
	private Button searchByIdButton;
	boolean nameSearchMode;
	private ListView resultListView;
	private PullToRefreshListView resultRefresher;
	private int screenWidth;
	protected int pageNumber = 1;
	protected int pageCount = 1;
	protected int maxPage = 1;
	/**
	 * Latest search result list. The background search writes it, and handler and the item click
	 * listener read it.
	 */
	List<RoomInfo> rooms = null;
	/**
	 * True from the start of a search until handler gets SEARCH_SUCCESS or SEARCH_FAILED. The
	 * delayed SEARCHING message shows its timeout toast only while this is still true.
	 */
	boolean searching;
	
	
	RoomHeadAdapter adapter;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SEARCHING:
				// A search that already finished has cleared searching, so a late timeout message
				// does nothing.
				if (searching) {
					dismissLoading();
					showToast(context,
							getResources().getString(R.string.vshow_timeout));
				}
				break;
			case SEARCH_SUCCESS:
				searching = false;
				dismissLoading();
				adapter.setRooms(rooms);
				adapter.notifyDataSetChanged();
				
				break;
			case SEARCH_FAILED:
				searching = false;
				dismissLoading();
				showToast(context,
						context.getResources().getString(R.string.rooms_error));
				break;
			}
		}
	};

	/**
	 * Highlights the active mode button and makes it unclickable, so tapping the active mode does
	 * nothing; the other button stays clickable. Switching clears the keyword and sets the
	 * keyboard to text for names or to digits for ids.
	 */
	private void setSearchMode(boolean isNameSearchMode) {
		if (isNameSearchMode) {
			searchByIdButton.setClickable(true);
			searchByNameButton.setClickable(false);
			searchByNameButton
					.setBackgroundResource(R.drawable.search_head_bg_pressed);
			searchByNameButton.setTextColor(Color.WHITE);
			searchByIdButton.setBackgroundResource(R.drawable.search_head_bg);
			searchByIdButton.setTextColor(getResources().getColor(
					R.color.search_button));
			keywordInput.setHint(R.string.name_search_notice);
			keywordInput.setText("");
			keywordInput.setInputType(InputType.TYPE_CLASS_TEXT);
			nameSearchMode = true;
		} else {
			searchByIdButton.setClickable(false);
			searchByNameButton.setClickable(true);
			searchByNameButton.setBackgroundResource(R.drawable.search_head_bg);
			searchByNameButton.setTextColor(getResources().getColor(
					R.color.search_button));
			searchByIdButton
					.setBackgroundResource(R.drawable.search_head_bg_pressed);
			searchByIdButton.setTextColor(Color.WHITE);
			keywordInput.setHint(R.string.id_search_notice);
			keywordInput.setText("");
			keywordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			nameSearchMode = false;
		}
	}

	private void bindListeners() {
		searchText.setOnClickListener(this);
		// Returns false so the touch is not consumed and the click listener still runs. The text
		// turns gray while pressed and white on release.
		searchText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_DOWN == event.getAction()) {
					searchText.setTextColor(Color.GRAY);
				} else if (MotionEvent.ACTION_UP == event.getAction()) {
					searchText.setTextColor(Color.WHITE);
				}
				return false;
			}
		});
		searchByNameButton.setOnClickListener(this);
		searchByIdButton.setOnClickListener(this);
		resultListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The click position is shifted down by one before indexing rooms, so position 1
				// opens rooms.get(0).
				RoomInfo room = rooms.get(position - 1);
				// If the identity check throws, the error is printed and the room still opens;
				// only a confirmed same user returns early.
				try {
					boolean isSameUser = ((HomeActivity) context)
							.isSameUser(BaseApplication.getInstance()
									.getCurrentUser().getUserID(), room.getUid());
					if (isSameUser) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(context, RoomActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("roomInfo", room);
				startActivity(intent);
			}

		});
	}
	
	
	private void initViews() {
		context = getActivity();
		nameSearchMode = true;
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		searchText = (TextView) rootView.findViewById(R.id.search_text);
		keywordInput = (EditText) rootView
				.findViewById(R.id.search_keyword_edit);
		searchByNameButton = (Button) rootView.findViewById(R.id.search_btn);
		searchByIdButton = (Button) rootView.findViewById(R.id.search_result_id_btn);
		resultRefresher = (PullToRefreshListView) rootView
				.findViewById(R.id.search_result_list);
		 resultRefresher.setMode(Mode.DISABLED);
		adapter = new RoomHeadAdapter(context, rooms, screenWidth);
		resultListView = resultRefresher.getRefreshableView();
		resultListView.setAdapter(adapter);
	}

	protected void search() {
		runInBackground(new Runnable() {
			public void run() {
				// An empty keyword returns without sending a message, so the loading dialog stays
				// until the SEARCHING timeout fires.
				String keywordString = keywordInput.getText().toString();
				if (!TextUtils.isEmpty(keywordString))
					keywordString = keywordString.trim();
				else {
					return;
				}
				try {
					if (nameSearchMode) {
						RoomResult results;
						// Name searches send the keyword as the third argument. Id searches send it
						// as the second.
						results = RoomDao.searchRooms(100, null,
								keywordString);
						// A result counts as found when its list has entries or it carries a
						// single room. When the list is empty, the single room is added to it so
						// the adapter shows that room.
						if ((results.getRooms() != null && results.getRooms()
								.size() > 0) || results.getRoom() != null) {
								rooms = results.getRooms();
								if (rooms.isEmpty())
									rooms.add(results.getRoom());
								handler.obtainMessage(SEARCH_SUCCESS).sendToTarget();
						} else {
							handler.obtainMessage(SEARCH_FAILED).sendToTarget();
						}

					} else {
						RoomResult results;
						results = RoomDao.searchRooms(100, keywordString, null);
						if ((results.getRooms() != null && results.getRooms()
								.size() > 0) || results.getRoom() != null) {
							rooms = results.getRooms();
							if (rooms.isEmpty())
								rooms.add(results.getRoom());
							handler.obtainMessage(SEARCH_SUCCESS)
									.sendToTarget();
						} else {
							handler.obtainMessage(SEARCH_FAILED).sendToTarget();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is inflated once and kept, but initViews and bindListeners run on every call.
		// Each call makes a new adapter over the current rooms and sets nameSearchMode back to
		// true.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_search, null);
		}
		initViews();
		bindListeners();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_text:
			// Only an empty keyword is rejected here. A keyword of only spaces passes and is
			// trimmed in search().
			if (TextUtils.isEmpty(keywordInput.getText().toString())) {
				showToast(context,
						getResources().getString(R.string.search_null_notice));
			} else {
				showLoading(context, R.string.vshow_loading);
				// The timeout is queued before search() starts, even if the search finishes first.
				// In that case handler ignores it because searching is already false.
				handler.sendEmptyMessageDelayed(SEARCHING, 20 * 1000);
				searching = true;
				search();
			}
			break;
		case R.id.search_btn:
			setSearchMode(true);
			// Changing mode empties the shown list by giving the adapter null.
			adapter.setRooms(null);
			adapter.notifyDataSetChanged();
			break;
		case R.id.search_result_id_btn:
			setSearchMode(false);
			adapter.setRooms(null);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending SEARCHING timeouts and queued results, so handler does not act on this
		// fragment after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		dismissLoading();
	}



}
