/*
 * Shows the user's props in two tabs, fetching each tab's list from UserDao off the UI thread, and
 * lets the user buy a car from an item in the first tab. Background work goes through runAction,
 * which reads pendingAction to pick fetchProps or buyCar. Both post numbered messages to
 * resultHandler, which updates the list, the current user and toasts on the UI thread. Each tab
 * keeps its own cached list and saved scroll position, chosen through currentTab, so switching
 * back to a loaded tab redraws from cache instead of refetching.
 */
package com.client.vshow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.dao.CarDao;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.adapters.PropActionListener;
import com.client.vshow.ui.adapters.PropAdapter;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.BuyCarResult;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.Prop;
import com.client.vshow.vo.PropertyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具
 *
 */

public class MyPropertyActivity extends BaseActivity implements OnClickListener
{
	View buyVipButton;

	View backButton;
	
	private TextView tabFirst;
	
	private TextView tabSecond;
	
	private ImageView bannerImage;
	
	ListView propList;
	
	TextView emptyView;
	
	PropAdapter propAdapter;
	
	List<Prop> firstTabProps = new ArrayList<Prop>();
	
	private List<Prop> secondTabProps = new ArrayList<Prop>();
	
	/**
	 * Either 1 or 2; it selects which list, scroll value and request type are in use. It must
	 * change only after the outgoing tab's scroll is saved, because setCurrentScroll also keys off
	 * it.
	 */
	private int currentTab = 1;
	
	/**
	 * Type sent to getPropertyList: "0" for tab 1 and "1" for tab 2, kept in step with currentTab
	 * in onClick.
	 */
	private String currentType = "0";
	
	private int firstTabScroll = 0;
	
	private int secondTabScroll = 0;
	
	private static final int FETCH_PROPS = 0x6079;
	
	private static final int BUY_CAR = 0x6078;
	
	/**
	 * Current x offset of the banner indicator, used as the start point of the next slide
	 * animation.
	 */
	private float indicatorX = .0f;
	
	/**
	 * Picks the job runAction runs. Set it before each runAction call, because the runnable reads
	 * it only when it executes.
	 */
	int pendingAction;
	
	int selectedPosition;
	
	Prop selectedProp;
	
	protected void runAction()
	{
		showLoadingNoMessage();
		runInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				switch (pendingAction)
				{
					case BUY_CAR:
						buyCar();
						break;
					case FETCH_PROPS:
						fetchProps();
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Runs off the UI thread and hands results to resultHandler. On a null result it only dismisses the
	 * loading indicator, sends no message, and leaves the list as it was.
	 */
	protected void fetchProps()
	{
		PropertyResult result = UserDao.getPropertyList(getSessionToken(), currentType);
		if (result == null)
			dismissLoading();
		else
		{
			// Result code "0" means success. The returned list replaces the current tab's cache
			// before the message is sent, because the handler reads it back through
			// getCurrentList.
			if ("0".equals(result.getResultCode()))
			{
				setCurrentList(result.getList());
				resultHandler.obtainMessage(1001, result).sendToTarget();
			}
			else
				resultHandler.obtainMessage(1002, result).sendToTarget();
		}
	}
	
	protected void buyCar()
	{
		BuyCarResult result = CarDao.buyCar(getSessionToken(), selectedProp.getId(), null, null, null);
		// A null result and any code other than "0" both go to 1004.
		if (result != null && "0".equals(result.getResultCode()))
			resultHandler.obtainMessage(1003, result).sendToTarget();
		else
			resultHandler.obtainMessage(1004, result).sendToTarget();
	}
	
	private void setupListeners() {
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		backButton.setOnClickListener(this);
		buyVipButton.setOnClickListener(this);
	}

	private void initViews() {
		tabFirst = (TextView) findViewById(R.id.tabFirst);
		tabSecond = (TextView) findViewById(R.id.tabSecond);
		bannerImage = (ImageView) findViewById(R.id.bannerImage);
		
		// Sizes the tab indicator to half the display width, one slot per tab; switchTab
		// multiplies this width by the tab index to place it.
		ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
		params.width = getWindowManager().getDefaultDisplay().getWidth() / 2;
		bannerImage.setLayoutParams(params);
		backButton = findViewById(R.id.btnBack);
		emptyView = (TextView) findViewById(R.id.textView_empty);
		propAdapter = new PropAdapter(getApplicationContext(), getCurrentList(), propClickListener);
		propList = (ListView) findViewById(R.id.prop_list);
		propList.setAdapter(propAdapter);
		buyVipButton = findViewById(R.id.tv_buy_VIP);
	}
	
	private void refreshList() {
		// Both views are hidden first, so neither stale rows nor the empty message show while a
		// fetch runs.
		propList.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		List<Prop> props = getCurrentList();
		// Items react to clicks only on tab 1, which matches propClickListener reading from
		// firstTabProps.
		propAdapter.setClickable(currentTab == 1);
		if (props != null && props.size() > 0) {
			propAdapter.setProps(props);
			propAdapter.notifyDataSetChanged();
			propList.setVisibility(View.VISIBLE);
			propList.setSelection(getCurrentScroll());
		} else {
			// A null or empty cache triggers a fetch; the handler then shows either the rows or
			// the empty message.
			pendingAction = FETCH_PROPS;
			runAction();
		}
	}
	 
	private Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissLoading();
			switch (msg.what) {
				// The cache was already replaced in fetchProps, so an empty list here shows
				// emptyView. The saved scroll position is not reapplied on this path.
				case 1001:
					List<Prop> props = getCurrentList();
					if (props != null && props.size() > 0) {
						propAdapter.setProps(props);
						propAdapter.notifyDataSetChanged();
						propList.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
					}
					break;
				case 1002:
					try {
						PropertyResult result = (PropertyResult)msg.obj;
						showToastText(result.getErrorDescription());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1003:
					try {
						BuyCarResult result = (BuyCarResult)msg.obj;
						String diamond = result.getUserLiveInfo().getBalance();
						Car car = result.getCar();
						// The bought car becomes the user's car when the user has no car charge
						// yet, or when the new charge parsed as an int is larger. With a current
						// charge of "500", a car of "1000" replaces it and one of "300" does not.
						// A non-numeric charge throws and is caught below.
						if (getCurrentUser() != null) {
							if (StringUtils.isEmpty(getCurrentUser().getCarCharge())) {
        						getCurrentUser().setCarId(car.getCarId());
        						getCurrentUser().setCarName(car.getCarName());
        						getCurrentUser().setCarImg(car.getCarImage());
        						getCurrentUser().setCarLogo(car.getCarLogo());
        						getCurrentUser().setCarType(car.getCarType());
        						getCurrentUser().setCarFlash(car.getCarFlash());
							} else if (Integer.parseInt(car.getCarCharge()) > Integer.parseInt(getCurrentUser().getCarCharge())) {
        						getCurrentUser().setCarId(car.getCarId());
        						getCurrentUser().setCarName(car.getCarName());
        						getCurrentUser().setCarImg(car.getCarImage());
        						getCurrentUser().setCarLogo(car.getCarLogo());
        						getCurrentUser().setCarType(car.getCarType());
        						getCurrentUser().setCarFlash(car.getCarFlash());
							}
						}
						// The balance from the purchase result is stored as the user's credit
						// whether or not the car changed.
						getCurrentUser().setCredit(diamond);
						
						// Refetches the current tab so the list reflects the purchase.
						pendingAction = FETCH_PROPS;
						runAction();
						
						showToastText(getString(R.string.car_buy_succ));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1004:
					try {
						BuyCarResult result = (BuyCarResult)msg.obj;
						String errors = result.getErrorDescription();
						if(errors != null){
							// Code "2001039" opens action dialog 4 instead of a toast; a null
							// error description shows nothing.
							if ("2001039".equals(result.getResultCode())) { 
								showActionDialog(4, null);
							} else {
								showToastText(errors);
							}
						}
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};
	
	private PropActionListener propClickListener = new PropActionListener() {
		@Override
		public void onPropAction(String type, int position) {
			// Type "0" opens the VIP purchase screen. Type "1" remembers the tapped row and asks
			// for confirmation in action dialog 5, whose confirm button runs the listener from
			// createUsePropListener.
			if ("0".equals(type))
				openActivityWithType(BuyVipActivity.class, "buyVip");
			else if ("1".equals(type)) {
				selectedPosition = position;
				selectedProp = firstTabProps.get(position);
				showActionDialog(5, createUsePropListener());
			}
		}
	};
	
	final List<Prop> getCurrentList() {
		return currentTab == 1 ? firstTabProps : secondTabProps;
	}
	
	private int getCurrentScroll() {
		return currentTab == 1 ? firstTabScroll : secondTabScroll;
	}

	final OnClickListener createUsePropListener()
	{
		return new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pendingAction = BUY_CAR;
				// Shows the buying message only when no progress dialog is already up, then closes
				// the confirmation dialog before starting buyCar.
				if (progressDialog == null || !progressDialog.isShowing())
					showLoading(R.string.buying_car);
				dismissDialog(getConfirmDialog());
				runAction();
			}
		};
	}
	
	
	private void setCurrentList(List<Prop> props) {
		if (currentTab == 1) firstTabProps = props;
		else secondTabProps = props;
	}
	
	private void setCurrentScroll(int scrollTop) {
		if (currentTab == 1) firstTabScroll = scrollTop;
		else secondTabScroll = scrollTop;
	}

	public void switchTab(TextView selectedTab, int position) {
		tabFirst.setTextColor(getResources().getColor(R.color.red_title_home));
		tabSecond.setTextColor(getResources().getColor(R.color.red_title_home));
		selectedTab.setTextColor(getResources().getColor(R.color.white));
		
		// The target x is the indicator width times the tab index. On a 1080 px display the width
		// is 540, so tab 2 (position 1) slides from 0 to 540, and tab 1 slides back to 0.
		int x = bannerImage.getLayoutParams().width * position;
	    slideView(bannerImage, new float[]{ indicatorX, x });
	    indicatorX = x;
	}
	
	@Override
	public void onClick(View v) {
		// Clicking the tab already shown does nothing. A real switch saves the old tab's first
		// visible row, changes currentTab and currentType, moves the indicator, then refreshes
		// from cache or network.
		boolean needRefresh = false;
		switch (v.getId()) {
			case R.id.tabFirst:
				if (currentTab != 1) {
					needRefresh = true;
					setCurrentScroll(propList.getFirstVisiblePosition());
					currentTab = 1;
					currentType = "0";
					switchTab(tabFirst, 0);
				}
				break;
			case R.id.tabSecond:
				if (currentTab != 2) {
					needRefresh = true;
					setCurrentScroll(propList.getFirstVisiblePosition());
					currentTab = 2;
					currentType = "1";
					switchTab(tabSecond, 1);
				}
				break;
			case R.id.tv_buy_VIP:
				startActivity(new Intent(context, BuyVipActivity.class));
				break;
			case R.id.btnBack:
				onBackPressed();
				break;
			default:
				break;
		}
		if (needRefresh) refreshList();
	}

	@Override
	protected void onResume()
	{
		// Fetches on every resume, including the first one after onCreate, so changes made on
		// screens such as the VIP purchase show up.
		pendingAction = FETCH_PROPS;
		runAction();
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_properties);
		// initViews must run before setupListeners, which attaches listeners to the views it
		// finds.
		initViews();
		setupListeners();
	}
}
