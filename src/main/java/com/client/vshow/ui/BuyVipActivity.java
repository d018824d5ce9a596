/*
 * The screen has three tabs: super VIP prices, ordinary VIP prices and cars. Click handlers store
 * the chosen month, level, car or price in fields, set taskCode and call loadInBackground. That
 * starts a thread which switches on taskCode, calls UserDao or CarDao, and posts a message code to
 * resultHandler, which updates the views and the current user on the main thread. The thread reads
 * taskCode and the selection fields when it runs, not when it is created, so they must be set
 * before loadInBackground is called. The price lists are reassigned by the worker thread and then
 * shown by the handler.
 */
package com.client.vshow.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.dao.CarDao;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.adapters.CarGridAdapter;
import com.client.vshow.ui.adapters.CarSelectListener;
import com.client.vshow.ui.adapters.PriceAdapter;
import com.client.vshow.ui.adapters.VipChargeAdapter;
import com.client.vshow.ui.stickgridheaders.CarTypeComparator;
import com.client.vshow.util.DateUtil;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.BuyCarResult;
import com.client.vshow.vo.BuyVipResult;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.CarPrice;
import com.client.vshow.vo.User;
import com.client.vshow.vo.Vip;
import com.client.vshow.vo.VipCharge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Screen for buying super VIP (level 5) or ordinary VIP (level 6) by month, and for buying cars.
 * Network work runs on background threads chosen by taskCode, and results return through resultHandler.
 */
public class BuyVipActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ScrollView superVipScroll;
    private ScrollView vipScroll;
    private ScrollGridView superVipGrid;
    private ScrollGridView vipGrid;
    GridView carGrid;
    List<VipCharge> superVipCharges;
    List<VipCharge> vipCharges;
    VipChargeAdapter superVipAdapter;
    VipChargeAdapter vipAdapter;
    PriceAdapter carPriceAdapter;
    boolean initialized;
    private TextView vipRulesLink;
    private TextView vipHelpLink;
    private View superVipPanel;
    private View vipPanel;
    private LinearLayout carsPanel;
    private View superVip1MonthOption;
    private View superVip3MonthOption;
    private View superVip6MonthOption;
    private View superVip12MonthOption;
    private View vip1MonthOption;
    private View vip3MonthOption;
    private View vip6MonthOption;
    private View vip12MonthOption;
    private View backButton;
    private TextView vipLevelTitleView;
    private TextView expiryDateView;
    private View vipInfoPanel;
    private TextView vipLevelSummaryView;
    private TextView expiryDateSummaryView;
    private View vipExpiryPanel;
    private Button superVipTab;
    private Button vipTab;
    private Button carsTab;
    /**
     * Sent to UserDao.buyVip as strings by purchaseVip: 5 for super VIP and 6 for ordinary VIP, or
     * the level taken from a clicked charge item.
     */
    private int selectedVipLevel;
    private int selectedMonth;
    /**
     * Chooses which TASK_* branch the next background thread runs; the initial 0 matches no case.
     */
    int taskCode = 0;
    private List<Car> cars = null;
    /**
     * Static, so it is shared by every instance of this screen and is never reset, while
     * sectionByCarType belongs to one instance. On a later visit the first car type gets the next
     * number, such as 4 after three types, not 1.
     */
    static int sectionCounter = 1;
    /**
     * carId and carCharge are copied from the car the user taps in the car grid; purchaseCar sends
     * carId.
     */
    String carId = null;
    CarGridAdapter carListAdapter;
    Car selectedCar = null;
    String carCharge = null;
    /**
     * Maps car type to its section number and is kept between car loads in this instance, so
     * reopening the cars tab reuses the same numbers.
     */
    Map<String, Integer> sectionByCarType = new HashMap<String, Integer>();
    protected int selectedPosition = -1;
    /**
     * pricePeriod and priceType come from the chosen CarPrice; a null price keeps the earlier
     * values, which are null before the first choice.
     */
    String pricePeriod = null;
    String priceType = null;
    /**
     * Set to true by purchaseCar when any result comes back; the delayed timeout message reads it.
     */
    boolean purchaseDone;
    /**
     * Read from the intent extra and passed to both buyVip and buyCar.
     */
    private String hostId;

    /**
     * The views must be looked up before refreshVipState runs, because it writes into them. Both
     * adapters start over empty lists that the price tasks later replace.
     */
    private void initViews(){

    	initialized = false;
        superVipScroll = (ScrollView) findViewById(R.id.super_vip_scroll);
        vipScroll = (ScrollView) findViewById(R.id.vip_scroll);
        superVipGrid = (ScrollGridView) findViewById(R.id.super_vip_grid);
        vipGrid = (ScrollGridView) findViewById(R.id.vip_grid);
        superVipCharges = new ArrayList<VipCharge>();
        vipCharges = new ArrayList<VipCharge>();
        superVipAdapter = new VipChargeAdapter(context, superVipCharges, true);
        vipAdapter = new VipChargeAdapter(context, vipCharges);
        superVipGrid.setAdapter(superVipAdapter);
        vipGrid.setAdapter(vipAdapter);
        carGrid = (GridView) findViewById(R.id.car_grid);
        vipRulesLink = (TextView) findViewById(R.id.vip_rules_link);
        vipHelpLink = (TextView) findViewById(R.id.vip_help_link);
        superVipPanel = findViewById(R.id.super_vip_panel);
        vipPanel = findViewById(R.id.vip_panel);
        carsPanel = (LinearLayout) findViewById(R.id.cars_panel);

        // superVip options
        superVip1MonthOption = findViewById(R.id.super_vip_1month_btn);
        superVip3MonthOption = findViewById(R.id.super_vip_3month_btn);
        superVip6MonthOption = findViewById(R.id.super_vip_6month_btn);
        superVip12MonthOption = findViewById(R.id.super_vip_12month_btn);

        // vip options
        vip1MonthOption = findViewById(R.id.vip_1month_btn);
        vip3MonthOption = findViewById(R.id.vip_3month_btn);
        vip6MonthOption = findViewById(R.id.vip_6month_btn);
        vip12MonthOption = findViewById(R.id.vip_12month_btn);

        backButton = findViewById(R.id.back_btn);

        vipLevelTitleView = (TextView) findViewById(R.id.vip_level_title);
        expiryDateView = (TextView) findViewById(R.id.expiry_date);
        vipInfoPanel = findViewById(R.id.new_vip_info);
        vipLevelSummaryView = (TextView) findViewById(R.id.vip_level_summary);
        expiryDateSummaryView = (TextView) findViewById(R.id.expiry_date_summary);
        vipExpiryPanel = findViewById(R.id.vip_expiry_panel);

        superVipTab = (Button) findViewById(R.id.super_vip_tab);
        vipTab = (Button) findViewById(R.id.vip_tab);
        carsTab = (Button) findViewById(R.id.cars_tab);

        refreshVipState();

        initialized = true;

		// superVipCharges was created empty a few lines above, so super VIP prices load at once
		// unless the intent asks for the car tab.
		if ("buyCar".equals(getIntent().getStringExtra("type"))) {
			openCarsTab();
		} else if (superVipCharges == null || superVipCharges.size() == 0) {
			taskCode = TASK_GET_SUPVIPPRICE;
			loadInBackground();
		}
        hostId =getIntent().getStringExtra("hostId");
       	Log.i("getCarCharge())", "ss"+getCurrentUser().getCarCharge());
       	// Created after any load has started, but this runs on the main thread and the car list is
       	// handled there afterwards, so the adapter exists before a car can be tapped.
       	carPriceAdapter = new PriceAdapter(context, null);
    }
    
    /**
     * Shows both VIP panels only when the user is logged in, has a non-null expirydate and a level
     * of "5" or "6". Any other case hides both panels. If reformatting the date throws, the error
     * is logged and the two date views get null.
     */
    final void refreshVipState(){
        if (isLoggedIn()) {
            User currentUser = getCurrentUser();
            String vipLevel = currentUser.getVipLevel();

            if (currentUser.expirydate != null) {
                String expiryDate = null;
                try {
                    expiryDate = DateUtil.reformatDate(currentUser.expirydate, "yyyy-MM-dd");
                } catch (Exception e) {
                    Logger.error(e);
                }
                expiryDateView.setText(expiryDate);
                expiryDateSummaryView.setText(expiryDate);
                if ("5".equals(vipLevel)) {
                	vipLevelTitleView.setText(getString(R.string.vip_level5));
                	vipLevelSummaryView.setText(getString(R.string.vip_level5));
                } else if ("6".equals(vipLevel)) {
                	vipLevelTitleView.setText(getString(R.string.vip_level6));
                	vipLevelSummaryView.setText(getString(R.string.vip_level6));
                } else {
                	vipInfoPanel.setVisibility(View.GONE);
                	vipExpiryPanel.setVisibility(View.GONE);
                    return;
                }
                vipInfoPanel.setVisibility(View.VISIBLE);
                vipExpiryPanel.setVisibility(View.VISIBLE);
            } else {
            	vipInfoPanel.setVisibility(View.GONE);
            	vipExpiryPanel.setVisibility(View.GONE);
            }
        } else {
        	vipInfoPanel.setVisibility(View.GONE);
        	vipExpiryPanel.setVisibility(View.GONE);
        }
    }
    
    /**
     * Runs on the worker thread. A null result posts nothing and leaves purchaseDone false, so the
     * delayed timeout later shows the retry dialog. A thrown exception also posts nothing.
     */
    final void purchaseCar(){
    	try {
        	BuyCarResult buycarResult = CarDao.buyCar(getSessionToken(), carId,hostId,priceType,pricePeriod);
        	if(buycarResult != null){
        		purchaseDone = true;
    			// Result code "0" means success; every other code goes to the failure case with
    			// the full result attached.
    			if ("0".equals(buycarResult.getResultCode())) {
    				resultHandler.obtainMessage(HANDLER_CAR_PURCHASE_SUCCESS, buycarResult).sendToTarget();
    			} else {
    				resultHandler.obtainMessage(HANDLER_CAR_PURCHASE_FAILED, buycarResult).sendToTarget();
    			}
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Posts the list even when it is null or empty; the handler ignores such lists. An exception
     * posts nothing.
     */
    final void loadCars(){
    	try {
            cars = CarDao.queryCarList("0");
            resultHandler.obtainMessage(HANDLER_LOAD_CARS_OK, cars).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * On code "0" it writes the new level, balance, expiry date and VIP limits into the current
     * user from the worker thread and then posts success. The handler's refreshVipState then reads
     * these fields.
     */
    final void purchaseVip(){
    	try {
        	BuyVipResult buyVipResult = UserDao.buyVip(getSessionToken(),""+selectedVipLevel,""
                    +selectedMonth, hostId);
        	if("0".equals(buyVipResult.getResultCode())){


                User user = getCurrentUser();
                user.vipLevel = buyVipResult.getCurVipLevel();
                user.credit = buyVipResult.getUserLiveInfo().getBalance();
                // complete takes the new level too; onClick and onItemClick compare it with "5" to
                // block ordinary VIP purchases.
                user.complete = buyVipResult.getCurVipLevel();
                user.expirydate = buyVipResult.getExpirydate();
                // Creates a Vip when the user has none, so the four limit fields below have an
                // object to go into.
                if (user.getVip() == null) {
                    user.setVip(new Vip());
                }
                user.getVip().msgMaxLength = buyVipResult.getVip().getMsgMaxLength();
                user.getVip().msgInterval = buyVipResult.getVip().getMsgInterval();
                user.getVip().kickNumPerday = buyVipResult.getVip().getKickNumPerday();
                user.getVip().kickUserLevel = buyVipResult.getVip().getKickUserLevel();
        		
        		Message msg = resultHandler.obtainMessage();
                msg.what = HANDLER_PURCHASE_VIP_SUCCESS;
        		resultHandler.sendMessage(msg);
        		
        	}else{
	        	Message msg = resultHandler.obtainMessage();
	            msg.what =HANDLER_PURCHASE_VIP_ERROR;
	            msg.obj = buyVipResult;
	            resultHandler.sendMessage(msg);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Fetches the car list again each time the tab opens, even if it was loaded before.
     */
    private void openCarsTab() {
        switchTab("cars");
        showLoadingMessage();
        taskCode = TASK_LOAD_CARS;
        loadInBackground();
        
    }
    
    /**
     * The TASK_GET_VIPPRICE and TASK_GET_SUPVIPPRICE values also serve as handler message codes,
     * so every constant used as msg.what must differ from every other.
     */
    final static int HANDLER_PURCHASE_VIP_SUCCESS = 1001;
    final static int HANDLER_PURCHASE_VIP_ERROR = 1002;
    final static int HANDLER_PURCHASE_VIP_TIMEOUT = 1003;
    final static int TASK_GET_VIPPRICE = 0X006028;
    final static int TASK_GET_SUPVIPPRICE = 0X006029;
    final static int TASK_PAY_VIP = 0X006030;
    final static int TASK_LOAD_CARS = 0X006031;
    final static int TASK_PAY_CAR = 0X006032;
    final static int HANDLER_LOAD_CARS_OK = 7777;
    final static int HANDLER_CAR_PURCHASE_SUCCESS = 7778;
    final static int HANDLER_CAR_PURCHASE_FAILED= 7779;
   
    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs on the UI thread.
     */
    Handler resultHandler = new Handler() {
        @SuppressWarnings({ "unchecked"})
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
             case HANDLER_PURCHASE_VIP_SUCCESS: {
                 refreshVipState();
                 showToastText(getString(R.string.credit_info_published));
                 dismissLoading();
                 break;
             }
             // A null error description shows nothing and only closes the loading. Result code
             // 2001024 opens action dialog 4 instead of a toast.
             case HANDLER_PURCHASE_VIP_ERROR: {
                 BuyVipResult purchaseVipResult = (BuyVipResult)msg.obj;
                 String err = purchaseVipResult.getErrorDescription();
                 if (err != null) {
                	 if ("2001024".equals(purchaseVipResult.getResultCode())) {
                         showActionDialog(4, null);
                     } else {
                    	 showToastText(err);
                     }
                 }
                 dismissLoading();
                 break;
             }
             
             case HANDLER_PURCHASE_VIP_TIMEOUT: {
            	 if (!purchaseDone) {
            		 dismissLoading();
            		 showDefaultDialog(getString(R.string.buy_timeout_retry), true, false, ""); 
            	 } 
            	 break;
             }
             case HANDLER_LOAD_CARS_OK: {
                 try {
                     List<Car> cars = (List<Car>) msg.obj;
                     if (cars != null && cars.size() > 0) {
                         // The loading dialog is dismissed only when at least one car arrived. An
                         // empty or null list leaves the grid unchanged.
                         onLoadTimeout();
                         carListAdapter = new CarGridAdapter(context, cars, carGrid);
                         // The list is sorted by type before the numbering loop, so section
                         // numbers rise in sorted type order.
                         Collections.sort(cars, new CarTypeComparator());
                         ListIterator<Car> iter = cars.listIterator();
                         // group cars of the same type into one numbered section
                         while (iter.hasNext()) {
                             Car car = iter.next();
                             String carType = car.getCarType();
                             int section;
                             // A type's first car takes the next counter value, and later cars of
                             // that type reuse it. For sorted types A, A, B on a first load, the
                             // sections are 1, 1, 2.
                             if (!sectionByCarType.containsKey(carType)) {
                                 car.setSection(sectionCounter);
                                 sectionByCarType.put(carType, sectionCounter);
                                 sectionCounter++;
                             } else {
                                 section = sectionByCarType.get(carType);
                                 car.setSection(section);
                             }
                         };
                         carGrid.setAdapter(carListAdapter);
                         carListAdapter.setListener(new CarSelectListener() {
                             
                             @Override
                             public void onCarSelected(Car car) {
                                 // A user who is not logged in gets action dialog 1 and no price
                                 // dialog.
                                 if (!isLoggedIn()) {
                                     showActionDialog(1, null);
                                 } else {

                                     selectedCar = car;
                                     carId = selectedCar.getCarId();
                                     carCharge = selectedCar.getCarCharge();
                                     // The one shared carPriceAdapter gets the tapped car's price
                                     // list before the dialog opens, so the dialog shows that
                                     // car's prices.
                                     carPriceAdapter.setPrices(selectedCar.getCarPriceList());
                                     Log.i("car:", "carId:"+carId+"  carCharge:"+carCharge);
                                     showCarPriceDialog(car, carPriceAdapter, priceSelectListener);
                                 }
                             }
                         });
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 break;
             }
             // The user's shown car is replaced only when the user has no car charge, or when the
             // bought car's charge is larger as a number. For example, a current charge of 500 and
             // a new one of 300 keeps the current car. Any exception, such as a charge that is not
             // a number, skips the rest of the updates and the toast, but dismissLoading still
             // runs.
             case HANDLER_CAR_PURCHASE_SUCCESS:{
            	 try {
					BuyCarResult buyCarResult = (BuyCarResult)msg.obj;
					Car car = buyCarResult.getCar();
					
					String balance = buyCarResult.getUserLiveInfo().getBalance();
					if (getCurrentUser() != null) {
						if (StringUtils.isEmpty(getCurrentUser().getCarCharge())) {
							getCurrentUser().setCarId(car.getCarId());
							getCurrentUser().setCarName(car.getCarName());
							getCurrentUser().setCarImg(car.getCarImage());
							getCurrentUser().setCarLogo(car.getCarLogo());
							getCurrentUser().setCarType(car.getCarType());
							getCurrentUser().setCarFlash(car.getCarFlash());
						} else {
							if (Integer.parseInt(car.getCarCharge()) > Integer.parseInt(getCurrentUser().getCarCharge())) {
								getCurrentUser().setCarId(car.getCarId());
								getCurrentUser().setCarName(car.getCarName());
								getCurrentUser().setCarImg(car.getCarImage());
								getCurrentUser().setCarLogo(car.getCarLogo());
								getCurrentUser().setCarType(car.getCarType());
								getCurrentUser().setCarFlash(car.getCarFlash());
							}
						}
					}
					// The balance is updated whether or not the car was replaced.
					getCurrentUser().setCredit(balance);
					showToastText(getString(R.string.purchase_success));
				} catch (Exception e) {
					e.printStackTrace();
				}
            	 dismissLoading();
            	 break;
             }
             // Works like the VIP error case, except that result code 2001039 opens action dialog
             // 4.
             case HANDLER_CAR_PURCHASE_FAILED:{
            	 try {
					BuyCarResult buyCarResult = (BuyCarResult)msg.obj;
					String err = buyCarResult.getErrorDescription();
					if (err != null) {
						if ("2001039".equals(buyCarResult.getResultCode())) {
							showActionDialog(4, null);
						} else {
							showToastText(err);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            	 dismissLoading();
            	 break; 
             }
             // The worker thread has already replaced vipCharges. If the query returned null, the
             // sort throws, the exception is caught, and the adapter still receives the null list.
             case TASK_GET_VIPPRICE:{//普通VIP
            	try {
			       Collections.sort(vipCharges, new VipChargeComparator(BuyVipActivity.this));
			       for(int i = 0;i<vipCharges.size();i++){
			    	   Log.i("list_vip", vipCharges.get(i).getMonth()+"  "+vipCharges.get(i).getPrice());
			       }
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
                vipAdapter.setCharges(vipCharges);
                vipAdapter.notifyDataSetChanged();
                dismissLoading();
            	break;
             }
             // The same as the ordinary VIP case above, but for the level 5 list and its adapter.
             case TASK_GET_SUPVIPPRICE:{//超级VIP
            	try {
                    Collections.sort(superVipCharges, new VipChargeComparator(BuyVipActivity.this));
				} catch (NullPointerException e) {
					e.printStackTrace();
				}    
                superVipAdapter.setCharges(superVipCharges);
				superVipAdapter.notifyDataSetChanged();
				dismissLoading();
            	break;
             }
             
             
            }
        }

    };
	/**
	 * Called from the car price dialog. It stores the chosen period and type, sets the car payment
	 * task, closes the car dialog, and starts the thread that runs purchaseCar.
	 */
	final CarPriceListener priceSelectListener = new CarPriceListener() {

        @Override
		public void onCarPriceSelected(CarPrice carPrice) {
			if (carPrice != null) {
				pricePeriod = carPrice.getPeriod();
				priceType = carPrice.getType();
			}

			taskCode = TASK_PAY_CAR;
			if (progressDialog == null || !progressDialog.isShowing()) {
				purchaseDone = false;
				// The VIP timeout code is reused for car purchases. Ten seconds later (10000 ms)
				// the handler shows the retry dialog only if purchaseDone is still false. The
				// timer is scheduled and purchaseDone is reset only when no progress dialog is
				// already showing. It is queued before the loading's own 10 s timeout, so it runs
				// first and closes the loading, which makes that one a no-op.
				resultHandler.sendEmptyMessageDelayed(HANDLER_PURCHASE_VIP_TIMEOUT, 10000);
				showLoading(R.string.in_pay);
			}

			dismissDialog(getCarDialog());
			loadInBackground();

		}
    };
    /**
     * Returns a new listener for each confirm dialog. Its thread reads selectedVipLevel and
     * selectedMonth only when it runs, so each caller sets them before opening the dialog. Unlike
     * the car path, it schedules no timeout and does not touch purchaseDone.
     */
    private View.OnClickListener createPayClickListener() {
		return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                taskCode = TASK_PAY_VIP;
                if (progressDialog == null || !progressDialog.isShowing()) {
                    showLoading(R.string.in_pay);
                }
                dismissDialog(getConfirmDialog());
                loadInBackground();
            }
        };
    }

    /**
     * The active tab is made unclickable so that tapping it again does nothing. A name other than
     * the three shown changes nothing. Only the two VIP panels scroll back to the top.
     */
    private void switchTab(String tabName) {
        if ("super_vip".equals(tabName)) {
            vipTab.setClickable(true);
            carsTab.setClickable(true);
            superVipTab.setClickable(false);
            
            superVipTab.setBackgroundResource(R.drawable.tab_bg_selected);
            superVipTab.setTextColor(Color.WHITE);
            vipTab.setBackgroundResource(R.drawable.tab_bg_selector);
            vipTab.setTextColor(Color.RED);
            carsTab.setBackgroundResource(R.drawable.tab_right_bg_selector);
            carsTab.setTextColor(Color.RED);
            
            superVipPanel.setVisibility(View.VISIBLE);
            vipPanel.setVisibility(View.GONE);
            carsPanel.setVisibility(View.GONE);
            superVipScroll.scrollTo(0, 0);
        } else if ("vip".equals(tabName)) {
            vipTab.setClickable(false);
            carsTab.setClickable(true);
            superVipTab.setClickable(true);
            
            superVipTab.setBackgroundResource(R.drawable.tab_bg_selector);
            superVipTab.setTextColor(Color.RED);
            vipTab.setBackgroundResource(R.drawable.tab_bg_selected);
            vipTab.setTextColor(Color.WHITE);
            carsTab.setBackgroundResource(R.drawable.tab_right_bg_selector);
            carsTab.setTextColor(Color.RED);
            
            superVipPanel.setVisibility(View.GONE);
            vipPanel.setVisibility(View.VISIBLE);
            carsPanel.setVisibility(View.GONE);
            vipScroll.scrollTo(0, 0);
        } else if ("cars".equals(tabName)) {
            vipTab.setClickable(true);
            carsTab.setClickable(false);
            superVipTab.setClickable(true);
            
            superVipTab.setBackgroundResource(R.drawable.tab_bg_selector);
            superVipTab.setTextColor(Color.RED);
            vipTab.setBackgroundResource(R.drawable.tab_right_bg_selector);
            vipTab.setTextColor(Color.RED);
            carsTab.setBackgroundResource(R.drawable.tab_bg_selected);
            carsTab.setTextColor(Color.WHITE);

            superVipPanel.setVisibility(View.GONE);
            vipPanel.setVisibility(View.GONE);
            carsPanel.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Must run after initViews, which assigns every view used here.
     */
    private void bindListeners(){
        vipRulesLink.setOnClickListener(this);
        vipHelpLink.setOnClickListener(this);
        superVipPanel.setOnClickListener(this);
        vipPanel.setOnClickListener(this);
        superVip1MonthOption.setOnClickListener(this);
        superVip3MonthOption.setOnClickListener(this);
        superVip6MonthOption.setOnClickListener(this);
        superVip12MonthOption.setOnClickListener(this);
        
        vip1MonthOption.setOnClickListener(this);
        vip3MonthOption.setOnClickListener(this);
        vip6MonthOption.setOnClickListener(this);
        vip12MonthOption.setOnClickListener(this);
        backButton.setOnClickListener(this);
        superVipTab.setOnClickListener(this);
        vipTab.setOnClickListener(this);
        carsTab.setOnClickListener(this);
        
        superVipGrid.setOnItemClickListener(this);
        vipGrid.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once at the start; it is used only in branches that have already checked
        // isLoggedIn.
        User currentUser = getCurrentUser();
        switch (v.getId()) {
            case R.id.super_vip_tab:{
            	switchTab("super_vip");
            	// Prices are fetched only while the list is empty, so a list that has loaded is
            	// reused when the user switches back. An empty result triggers a new fetch on
            	// every tap.
            	if (superVipCharges != null && superVipCharges.size() != 0) {

				} else {
					taskCode = TASK_GET_SUPVIPPRICE;
					loadInBackground();
				}
            	 break;
            }
            case R.id.vip_tab:{
            	switchTab("vip");
            	if (vipCharges != null && vipCharges.size() != 0) {
				} else {
					taskCode = TASK_GET_VIPPRICE;
					loadInBackground();
				}
            	 break;
            }
            
            case R.id.cars_tab:{
               	 openCarsTab();
                 break;
            }
            
            // Each month button stores its month and level before opening confirm dialog 5, whose
            // pay listener starts the purchase with these values.
            case R.id.super_vip_1month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		selectedMonth = 1;
        			selectedVipLevel = 5;
        			
            		showActionDialog(5, createPayClickListener());
            	}
            	 break;
            }
            case R.id.super_vip_3month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		selectedMonth = 3;
        			selectedVipLevel = 5;
            		showActionDialog(5, createPayClickListener());
            	}
            	 break;
            }
            case R.id.super_vip_6month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		selectedMonth = 6;
        			selectedVipLevel = 5;
            		showActionDialog(5, createPayClickListener());
            	}
            	 break;
            }
            case R.id.super_vip_12month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		selectedMonth = 12;
        			selectedVipLevel = 5;
            		showActionDialog(5, createPayClickListener());
            	}
            	 break;
            }
            case R.id.vip_1month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		// A user whose complete value is "5" is stopped from buying ordinary VIP with
            		// a toast, and no selection is stored.
            		if("5".equals(currentUser.complete)){
		                    Toast.makeText(this, getString(R.string.high_vip_level), Toast.LENGTH_SHORT).show();
		                }else{
		                	selectedMonth = 1;
		    				selectedVipLevel = 6;
		            		showActionDialog(5, createPayClickListener());
		                }
            	}
            	 break;
            }
            case R.id.vip_3month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		if("5".equals(currentUser.complete)){
	                        Toast.makeText(this, getString(R.string.high_vip_level), Toast.LENGTH_SHORT).show();
	                    }else{
	                    	selectedMonth = 3;
	        				selectedVipLevel = 6;
	                		showActionDialog(5, createPayClickListener());
	                    }               
            	}
            	 break;
            }
            case R.id.vip_6month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		if("5".equals(currentUser.complete)){
	                        Toast.makeText(this, getString(R.string.high_vip_level), Toast.LENGTH_SHORT).show();

	                    }else{
	                    	selectedMonth = 6;
	        				selectedVipLevel = 6;
	                		showActionDialog(5, createPayClickListener());
	                    }             
            	}
            	 break;
            }
            case R.id.vip_12month_btn:{
            	if (!isLoggedIn()) {
                    showActionDialog(1, null);
            	}else{
            		if("5".equals(currentUser.complete)){
	                        Toast.makeText(this, getString(R.string.high_vip_level), Toast.LENGTH_SHORT).show();
	                    }else{
	                    	selectedMonth = 12;
	        				selectedVipLevel = 6;
	                		showActionDialog(5, createPayClickListener());
	                    }              
            	}
            	 break;
            }
            case R.id.back_btn:
            	onBackPressed();
            	break;
        }

    }

    
    /**
     * The position indexes the list behind the grid that was tapped, and the level comes from the
     * charge item rather than a fixed 5 or 6. Any exception, such as an index outside the list, is
     * swallowed and no dialog opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	switch(parent.getId()){
    	case R.id.super_vip_grid:{
    		if (!isLoggedIn()) {
    			showActionDialog(1,  null);
    		} else {
    			try {
    				selectedMonth = superVipCharges.get(position).getMonth();
                   	selectedVipLevel = superVipCharges.get(position).getVipLevel();
    				showActionDialog(5, createPayClickListener());
    			} catch (Exception e) {
    			}

            }
    		break;
    	}
    	case R.id.vip_grid:{
    		if (!isLoggedIn()) {
    			showActionDialog(1,  null);
            } else {
                // Uses the same "5" check as the ordinary VIP month buttons before a grid item can
                // start a purchase.
                if ("5".equals(getCurrentUser().complete)) {
					showToastText(getStringRes(R.string.high_vip_level));
				} else {
					try {
						selectedMonth = vipCharges.get(position).getMonth();
						selectedVipLevel = vipCharges.get(position).getVipLevel();
						showActionDialog(5, createPayClickListener());
					} catch (Exception e) {
					}

                }
            }
    		break;
    	}
    	}
    }
    
	/**
	 * The layout must be set before initViews looks up views in it, and the views must exist
	 * before bindListeners attaches to them.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_vip);
        initViews();
        bindListeners();
    }
    
    /**
     * Makes a new thread on each call and hands it to startThread. The two price tasks assign the
     * list fields from the worker thread and then post their own task code, so the handler reads
     * the new lists.
     */
    protected void loadInBackground() {
        Thread thread = new Thread() {

            @Override
            public void run() {
                switch (taskCode) {
                    case TASK_GET_VIPPRICE: {
                    	  // Level 6 is the ordinary VIP price list, and the level 5 query below is
                    	  // the super VIP one, which matches the levels purchaseVip sends.
                    	  vipCharges = UserDao.queryVipChargeList(String.valueOf(6));
                    	  resultHandler.sendEmptyMessage(TASK_GET_VIPPRICE);
                        break;
                    }
                    case TASK_GET_SUPVIPPRICE: {
                    	  superVipCharges = UserDao.queryVipChargeList(String.valueOf(5));
                    	  resultHandler.sendEmptyMessage(TASK_GET_SUPVIPPRICE);
                        break;
                    }
                    case TASK_PAY_VIP: {
                    	purchaseVip();
                        break;
                    }
                    case TASK_LOAD_CARS: {
                        loadCars();
                        break;
                    }
                    case TASK_PAY_CAR: {
                        purchaseCar();
                        break;
                    }
                }
                

            }
        };
        startThread(thread);
    }
}
