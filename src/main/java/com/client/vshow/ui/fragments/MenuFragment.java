/*
 * Shows a menu of seven tab views. Six of them pass a tab index to the switch listener taken from
 * the host HomeActivity, and the seventh posts the app's current share content to the user's
 * Facebook feed. When the post returns an id, a reward is fetched on a background thread and
 * handed back through the handler. The handler stores the reward, updates the app's user, and
 * shows one reward dialog for a car, a VIP grant or both, one after the other. The dialog's views
 * and the reward, pendingWhat and vipPending fields are shared, so createRewardDialog must run
 * before any show method fills those views.
 */
package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.LoginActivity;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.util.FileCache;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.RewardResult;
import com.client.vshow.vo.ShareObj;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.FacebookDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressLint("NewApi")
public class MenuFragment extends BaseFragment implements OnClickListener {

	private View rootView = null;
	Context context;

	TabSwitchListener listener;
	private View secondTab;
	private View firstTab;
	private View fourthTab;
	private View fifthTab;
	private View thirdTab;
	private View sixthTab;
	private View shareTab;
	/**
	 * Tab currently highlighted; it is null until the first click, so selectTab has no previous
	 * tab to restore then.
	 */
	private View selectedView;
	private UiLifecycleHelper lifecycleHelper;
	/**
	 * Operation code read by the background runnable in prepareRewardRequest; shareFeed sets it to
	 * OPR_GET_REWARD just before that call, and any other value makes the runnable do nothing.
	 */
	int pendingWhat;
	/**
	 * Last reward delivered to the handler; showCarDialog, showVipDialog and showRewardDialog all
	 * read it, so it must be set before they run.
	 */
	RewardResult reward;
	private TextView daysText;
	private ImageButton closeButton;
	private Dialog rewardDialog;
	private TextView typeText;
	private TextView nameText;
	private ImageView rewardIcon;
	/**
	 * True while a VIP grant is still waiting behind a car grant; the close button uses it to show
	 * a second, VIP-filled dialog.
	 */
	boolean vipPending = false;

	public Integer[] iconResIds = new Integer[] { R.drawable.icon_menu_general,
			R.drawable.icon_menu_room, R.drawable.icon_menu_send,
			R.drawable.icon_menu_bill, R.drawable.icon_menu_mine };

	public String[] imageUrls = null;

	/**
	 * Counts session status callbacks; it is used only in the log line.
	 */
	int callCount = 0;
	private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			callCount++;
			Logger.error(callCount + session.toString());
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case OperationType.OPR_GET_REWARD: // reward request result
				if (msg.obj != null) {
					reward = (RewardResult) msg.obj;
					// Result code "0" counts as success, and isReward "1" means something was
					// granted. Car and VIP names both set pick 3, car only picks 2, and anything
					// else picks 1 (VIP), even when both names are null.
					if ("0".equals(reward.getResultCode())) {
						Logger.info("RewardMsg:"+reward.getRewardMsg(getResourceString(R.string.min),getResourceString(R.string.sec)));
						if ("1".equals(reward.getIsReward())) {
							// 刷新用户信息
							BaseApplication.getInstance().setUser(reward.getUser());
							createRewardDialog();
							if (reward.getCarName() != null
									&& reward.getVipName() != null) {
								showReward(reward, 3);
							} else if (reward.getCarName() != null
									&& reward.getVipName() == null) {
								showReward(reward, 2);
							} else {
								showReward(reward, 1);
							}

						} else {
							Logger.error("未获得奖励！");
						}
					} else {
						// For a non-zero result code, a toast appears only if the server supplied
						// an error description.
						if (!StringUtils.isEmpty(reward.getErrorDescription())) {
							showToast(context, reward.getErrorDescription());
						}
					}
				} else {
					showToast(context, getResourceString(R.string.no_reward));
				}
				break;
			default:
				break;
			}
			// Runs for every message, including the null and error cases, closing the loading
			// indicator that prepareRewardRequest opened.
			dismissLoading();
		}
	};
	private List<Car> cars;

	/**
	 * Takes the application's car list once; showCarDialog searches it for the reward car's image.
	 */
	public MenuFragment() {
		super();
		cars = BaseApplication.getInstance().getCars();
	}

	/**
	 * shareFeed requires every permission in this list before it posts.
	 */
	public final List<String> publishPermissions = Arrays
			.asList("publish_actions");

	/**
	 * Restores the old tab's frame drawable and paints the new one light yellow; it uses context,
	 * so initViews must have run first.
	 */
	private void selectTab(View newTab) {
		if (selectedView != null) {
			selectedView.setBackgroundResource(R.drawable.box_frame_light_brown);
		}
		newTab.setBackgroundColor(context.getResources().getColor(R.color.light_yellow));
		selectedView = newTab;
	}

	/**
	 * 显示奖励
	 * */
	private void showReward(RewardResult reward, int type) {
		// Type codes come from the handler: 1 is VIP only, 2 is car only, 3 is both.
		switch (type) {
		case 1: // VIP
			showVipDialog();
			break;
		case 2: // car
			showCarDialog();
			break;
		case 3: // car and VIP
			showCarAndVipDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * Reads only the local file cache; if no cached file exists, the image view is left as it was.
	 * Decoding happens on the calling thread.
	 */
	private void loadImage(String url, final ImageView imageView) {
		File file = FileCache.getCachedFile(url);
		if (file != null && file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Shows the loading indicator on the UI thread, then moves the blocking reward call off it;
	 * the handler later closes the indicator.
	 */
	final void prepareRewardRequest() {
		showLoading(context, R.string.please_wait);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				switch (pendingWhat) {
				case OperationType.OPR_GET_REWARD:
					fetchReward();
					break;
				default:
					break;
				}
			}
		};
		runInBackground(runnable);
	}

	/**
	 * Runs on the background thread and posts the result, which may be null, to the handler as an
	 * OPR_GET_REWARD message.
	 */
	final void fetchReward() {
		RewardResult result = UserDao.getRewardResult(BaseApplication.getInstance().getSessionToken(), "3", "0");
		handler.obtainMessage(OperationType.OPR_GET_REWARD, result).sendToTarget();
	}

	/**
	 * 奖励弹窗
	 * */
	final void createRewardDialog() {
		rewardDialog = new Dialog(context, R.style.CustomDialog);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.dialog_reward, null);
		nameText = (TextView) view.findViewById(R.id.name_text);
		typeText = (TextView) view.findViewById(R.id.type_text);
		typeText.getPaint().setFakeBoldText(true);
		daysText = (TextView) view.findViewById(R.id.days_text);
		closeButton = (ImageButton) view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no VIP pending the dialog just closes. Otherwise it reopens with VIP
				// content. The flag is cleared only after showRewardDialog, because that method
				// reads it to decide whether to fill the VIP fields.
				if (vipPending == false) {
					dismissDialog();
				} else {
					dismissDialog();
					showRewardDialog();
					vipPending = false;
				}
			}
		});
		rewardIcon = (ImageView) view.findViewById(R.id.reward_image);
		rewardDialog.setContentView(view);
		rewardDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes the first back press so the dialog closes only through the close
				// button; other keys are not handled.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * When a VIP grant is pending, overwrites the car text with VIP text. Levels "5" and "6" set
	 * an icon, and any other level keeps the current image.
	 */
	final void showRewardDialog() {
		if (vipPending) {
			nameText.setText("'"+reward.getVipName()+"'");
			daysText.setText(getResourceString(R.string.available_days) + " " + reward.getVipDays()
					+ " " + getResourceString(R.string.min));
			typeText.setText("VIP");
			if ("5".equals(reward.getVipLevel())) {
				rewardIcon.setImageResource(R.drawable.icon_vip_5);
			} else if ("6".equals(reward.getVipLevel())) {
				rewardIcon.setImageResource(R.drawable.icon_vip_6);
			}
		}
		// Calls show only when the dialog is not already visible, so repeat calls do nothing.
		if (rewardDialog != null && rewardDialog.isShowing() == false) {
			rewardDialog.show();
		}
	}

	/**
	 * Shows the car first; setting the flag afterwards makes the close button bring up the VIP
	 * step.
	 */
	private void showCarAndVipDialog() {
		showCarDialog();
		vipPending = true;
	}

	private void showCarDialog() {
		nameText.setText("'"+reward.getCarName()+"'");
		daysText.setText(getResourceString(R.string.available_days) + " " + reward.getCarDays()
				+ " " + getResourceString(R.string.min));
		typeText.setText("CAR");
		// Compares car ids and loads the cached image for each match; with no match the icon keeps
		// its previous content.
		if (cars != null && cars.size() > 0) {
			for (Car car : cars) {
				if (car.getCarId().equals(reward.getCarId())) {
					loadImage("http://id.media.example/" + car.getCarImage(), rewardIcon);
				}
			}
		}

		if (rewardDialog != null && rewardDialog.isShowing() == false) {
			rewardDialog.show();
		}
	}

	private void showVipDialog() {
		nameText.setText("'"+reward.getVipName()+"'");
		daysText.setText(getResourceString(R.string.available_days) + " " + reward.getVipDays()
				+ " " + getResourceString(R.string.min));
		typeText.setText("VIP");
		if ("5".equals(reward.getVipLevel())) {
			rewardIcon.setBackgroundResource(R.drawable.icon_vip_5);
		} else if ("6".equals(reward.getVipLevel())) {
			rewardIcon.setBackgroundResource(R.drawable.icon_vip_6);
		}
		if (rewardDialog != null && rewardDialog.isShowing() == false) {
			rewardDialog.show();
		}
	}

	/**
	 * close dialog
	 */
	final void dismissDialog() {
		if (rewardDialog != null && rewardDialog.isShowing() == true) {
			rewardDialog.dismiss();
		}
	}

	public void initViews() {
		// The context is captured here, so selectTab, the toasts and the dialogs depend on
		// onCreateView having run.
		context = getActivity();

		secondTab = rootView
				.findViewById(R.id.menu_second_space);
		firstTab = rootView.findViewById(R.id.menu_first_space);
		fourthTab = rootView
				.findViewById(R.id.menu_fourth_space);
		fifthTab = rootView.findViewById(R.id.menu_fifth_space);
		thirdTab = rootView.findViewById(R.id.menu_third_space);
		sixthTab = rootView.findViewById(R.id.menu_sixth_space);
		shareTab = rootView.findViewById(R.id.menu_share_space);
		secondTab.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
		fifthTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		sixthTab.setOnClickListener(this);
		shareTab.setOnClickListener(this);
	}

	public void shareFeed(final String caption, final String description,
			final String link, final String picture) {
		// With no active session the call returns without any message to the user.
		final Session session = Session.getActiveSession();
		if (session != null) {
			List<String> permissions = session.getPermissions();
			Logger.error(permissions.toString());
			// If a publish permission is missing, a permission request is started and nothing is
			// posted in this call.
			if (!hasAllPermissions(publishPermissions, permissions)) {
				try {
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
							getActivity(), publishPermissions);
					session.requestNewPublishPermissions(newPermissionsRequest);
				} catch (Exception e) {
					Logger.error(e);
					showToast(context, getResourceString(R.string.share_no_auth));
				}
			} else {
				showLoading(context, R.string.please_wait);
				Bundle bundle = new Bundle();

				// Blank arguments are left out. The caption goes under "name" and the description
				// under "caption"; the share tab passes a null caption, so "name" is never sent
				// from there.
				if (!StringUtils.isBlank(caption)) {
					bundle.putString("name", caption);
				}
				if (!StringUtils.isBlank(description)) {
					bundle.putString("caption", description);
				}
				if (!StringUtils.isBlank(link)) {
					bundle.putString("link", link);
				}
				if (!StringUtils.isBlank(picture)) {
					bundle.putString("picture", picture);
				}

				Request.Callback callback = new Request.Callback() {
					// The post id comes from the response's "id" field. Any failure, such as a
					// missing graph object, is caught, leaves the id null and gives the share_fail
					// toast. A non-empty id starts the reward request.
					public void onCompleted(Response response) {
						Logger.info("response:" + response);
						String postId = null;
						try {
							GraphObject object = response.getGraphObject();
							JSONObject newObj = object.getInnerJSONObject();
							postId = newObj.getString("id");
						} catch (JSONException e) {
							Logger.info("JSON error " + e.getMessage());
						} catch (Exception e) {
							Logger.error(e);
						}
						dismissLoading();
						if (!StringUtils.isEmpty(postId)) {
							pendingWhat = OperationType.OPR_GET_REWARD;
							prepareRewardRequest();
							showToast(context,
									getResourceString(R.string.share_success));
						} else {
							showToast(context, getResourceString(R.string.share_fail));
						}
					}
				};

				Request feedRequest = new Request(session, "me/feed", bundle,
						HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(feedRequest);
				task.execute();
			}
		}

	}

	/**
	 * Returns false at the first wanted entry missing from actuals; an empty wanted collection
	 * returns true.
	 */
	public boolean hasAllPermissions(Collection<String> wanted,
			Collection<String> actuals) {
		for (String w : wanted) {
			if (!actuals.contains(w)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the lifecycle helper so the session receives the outcome of
		// Facebook dialogs and permission requests.
		lifecycleHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						Logger.warn("MenuFragment", String.format("Error: %s",
								error.toString()));
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall, Bundle data) {
						Logger.info("Success!");
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {

		try {
			// The host must be a HomeActivity; a failed cast is rethrown as a ClassCastException
			// carrying the activity's name.
			listener = ((HomeActivity) activity).fragmentSwitchListener;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMenuItemClickListener");
		}
		super.onAttach(activity);
	}

	@Override
	public synchronized void onClick(View v) {
		int index = 0;
		switch (v.getId()) {
		case R.id.menu_first_space:
			selectTab(firstTab);
			index = 0;
			if (listener != null) {
				listener.onTabSwitched(index);
			}
			break;
		case R.id.menu_second_space:
			selectTab(secondTab);
			index = 1;
			if (listener != null) {
				listener.onTabSwitched(1);
			}
			break;
		case R.id.menu_third_space:
			selectTab(thirdTab);
			index = 2;
			if (listener != null) {
				listener.onTabSwitched(index);
			}
			break;
		case R.id.menu_fourth_space:
			selectTab(fourthTab);
			index = 3;
			if (listener != null) {
				listener.onTabSwitched(index);
			}
			break;
		case R.id.menu_sixth_space:
			selectTab(sixthTab);
			index = 5;
			if (listener != null) {
				listener.onTabSwitched(index);
			}
			break;

		case R.id.menu_fifth_space:
			selectTab(fifthTab);
			index = 4;
			if (listener != null) {
				listener.onTabSwitched(index);
			}
			break;
		case R.id.menu_share_space: // 分享
			selectTab(shareTab);
			boolean isLoggedIn = BaseApplication.getInstance().isLoggedIn();
			// Without a login, shows a dialog whose positive button opens LoginActivity with the
			// single-top flag, and returns without sharing.
			if (!isLoggedIn) {
				showCustomDialog(context, getResourceString(R.string.register), getResourceString(R.string.need_to_login), getResourceString(R.string.now_register), getResourceString(R.string.later), new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent =new Intent(context,LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}, false);
				return;
			}
			// The content to share comes from the application; if there is none, a toast is shown
			// instead.
			if (BaseApplication.getInstance().getShareObj() != null) {
				ShareObj shareObj = BaseApplication.getInstance().getShareObj();
				shareFeed(null, shareObj.getContent(), shareObj.getUrl(),
						shareObj.getPicture());
			} else {
				showToast(context, getResourceString(R.string.share_no_data));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper is created here with sessionCallback; every later lifecycle override forwards
		// to it, so it must exist before they run.
		lifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
		lifecycleHelper.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is kept across view recreation, so inflation and initViews happen once and
		// later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.menu_layout, container, false);
			initViews();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		lifecycleHelper.onDestroy();
		// After the helper is destroyed, the reward dialog is passed to the one-argument
		// dismissDialog, not this class's no-argument version.
		dismissDialog(rewardDialog);
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		lifecycleHelper.onSaveInstanceState(outState);
	}

}
