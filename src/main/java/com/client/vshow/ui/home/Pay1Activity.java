/*
 * Lets the user pick a recharge amount and pay for it in three stages. Tapping pay starts a
 * background fore-charge request that returns a recharge token. resultHandler passes that token to
 * doPay, which places an order through PaymentClient. purchaseListener then asks PayDao for the
 * recharge and posts the new balance back to resultHandler. The stages share orderId, payCode,
 * selectedPrice and channel, and the paying flag blocks a second attempt while one is running.
 */
package com.client.vshow.ui.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.vshow.Constants;
import com.client.vshow.R;
import com.client.vshow.dao.PayDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.adapters.StringAdapter;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.PayChooseItem;
import com.client.vshow.vo.PayResult;
import com.payment.support.OnPurchaseListener;
import com.payment.support.PayBill;
import com.payment.support.PaymentClient;
import com.payment.support.enums.ErrorCode;
import com.payment.utils.CommonUtils;

import java.util.ArrayList;

public class Pay1Activity extends BaseActivity implements View.OnClickListener{
	
	private ImageButton backButton; 
	private TextView payButton;
	private TextView nameView;
	TextView priceView;
	TextView creditView;
	/**
	 * Chooses the branch in startPaymentTask. onClick only ever sets it to PAY_STEP_FORECHARGE.
	 */
	int payStep; 
	PopupWindow pricePopup; 
	
	private static final int PAY_STEP_FORECHARGE = 24611;
	ArrayList<String> priceNames= null;
	private PaymentClient paymentClient = PaymentClient.getInstance();
	
	/**
	 * What codes for resultHandler messages. FORECHARGE_COMPLETED_FAILED falls through to
	 * EXCEPTION, so both show msg.obj as a toast and clear paying.
	 */
	private static final int SUCCESS = 1001;
	private static final int EXCEPTION = 1002;
	private static final int FORECHARGE_COMPLETED_SUCCESN = 24612;
	private static final int FORECHARGE_COMPLETED_FAILED = 24613;
	 
	String payCode = null;
	String selectedPriceName = null;
	private StringAdapter priceAdapter = null;
	String channel=null;
	String tokenType=null;
	String selectedPrice=null;
	/**
	 * Set by the pay button and cleared only by the failure messages and onResume, so repeated
	 * taps start at most one fore-charge until then.
	 */
	boolean paying;
	/**
	 * Generated fresh for each fore-charge, then reused by doPay and requestRecharge so that all
	 * three calls refer to the same order.
	 */
	String orderId=null;
	private String userId=null;	
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler(){
		

		// The Handler is built during activity construction, so this runs on the main thread and
		// may touch views, unlike the runInBackground tasks that post here.
		public void handleMessage(Message msg){
	
			switch (msg.what) {
		    case SUCCESS:
		    	
		    	showToastText(getStringRes(R.string.msg_success));
		    	String rechargeCredit = (String) msg.obj;
				creditView.setText(rechargeCredit);
				
				break;
			case FORECHARGE_COMPLETED_SUCCESN:
				String token = (String) msg.obj;
				if (token != null) {
					// If the token is null nothing is posted, and paying stays true until
					// onResume.
					doPay(token);
				}
				break;
			case FORECHARGE_COMPLETED_FAILED:
				
			case EXCEPTION:
				
					String error = msg.obj.toString();
					
					showToastText(error);
					paying=false;	
				break;
			default:
				break;
			}
		}
	}; 
	
	private OnPurchaseListener purchaseListener = new OnPurchaseListener() {

		@Override
		public void onPurchaseResult(PayBill bill) {
			switch (bill.getStatus()) {
			case success:
				getStringRes(R.string.msg_success);
				
				// The recharge request is network work, so it runs off the main thread and reports
				// only through resultHandler. A result code of "0" means success.
				runInBackground(new Runnable() {

					@Override
					public void run() {
						try {
							PayResult payResult = PayDao.requestRecharge(getSessionToken(), getAppKey(), orderId);
							if (payResult != null) {
								if ("0".equals(payResult.getResultCode())) {
									String newCredit = payResult.getBalance();
									resultHandler.obtainMessage(SUCCESS, newCredit).sendToTarget();
									// Updates the cached user's credit and flags RoomActivity to
									// refresh it, alongside the on-screen update posted just
									// above.
									getCurrentUser().setCredit(newCredit);
									 RoomActivity.creditRefreshPending=true;
									Logger.info("newCredit", ""+newCredit);
								} 
								else {
									RoomActivity.creditRefreshPending=false;
									resultHandler.obtainMessage(EXCEPTION, payResult.getErrorDescription()).sendToTarget();
								}
							}
						} 
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
			case partialSuccess:	
				String success = "success:sn=" + bill.getSn() + ",quantity:"
						+ bill.getPayedQuantity() + "/" + bill.getQuantity();
				break;
			case paying:
				getStringRes(R.string.msg_payment_paying);
				break;
			case fail:
				String fail = getStringRes(R.string.msg_payment_failed);
				showToastText(fail);
				break;
			default:
				break;
			}

		}

		@Override
		public void onError(ErrorCode error, String for_what) {
			showToastText(getStringRes(R.string.msg_payment_paying));
		}
	};

	private void initData() {
		
	if(getCurrentUser().getUserID()!=null)
	{
		userId=getCurrentUser().getUserID();
	}
		
	tokenType="id_FYu";
	paying=false;
	priceNames=new ArrayList<String>();
	try {
		// The channel comes from the first item only, and every order is placed through it.
		if ((getPayItems() != null) && (getPayItems().get(0).getChannel() != null)) {
			channel = getPayItems().get(0).getChannel();
			Log.i("channel", ""+channel);

			for (int i = 0; i < getPayItems().size(); i++) {
				String price = getPayItems().get(i).getPrice();
				String name = getPayItems().get(i).getName();
				
				if(!StringUtils.isEmpty(name)){
					
					// Labels are built by index, so priceNames[i] matches getPayItems()[i] for
					// both the popup and the preselection. Unnamed items show the price times 100:
					// price "10" gives "10 <clicode> 1000 <clit_code>". A non-numeric price
					// throws, is caught here, and ends the list at the items already added.
					priceNames.add(i,price + " " + getString(R.string.clicode) + " " + name);
					Log.i("priceName", price + " " + getString(R.string.clicode) + " " + name);
				}
				else {
				
				priceNames.add(i,price + " " + getString(R.string.clicode) + " "
						+ (Integer.parseInt(price) * 100) + " " + getString(R.string.clit_code));
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// The server URL must be set before doPay places any order.
		PaymentClient.getInstance().setPayServerUrl(context, Constants.PAY_SERVER_URL);
		
		
		backButton = (ImageButton) findViewById(R.id.room_pay_back);
		payButton = (TextView) findViewById(R.id.room_pay_btn);
		nameView = (TextView) findViewById(R.id.room_tv_pay_1);
		creditView = (TextView) findViewById(R.id.room_tv_pay_3);
		priceView = (TextView) findViewById(R.id.view_pay_value);
		
		if(getCurrentUser()!=null)
		{
			if(getCurrentUser().getName()!=null)
			{	
				nameView.setText(getCurrentUser().getName());
			}
		}

	    if(getCurrentUser()!=null){
		if(getCurrentUser().getCredit()!=null)
		creditView.setText(getCurrentUser().getCredit());
		
	    }

	    // Preselect the first item priced 90 or more, else the first item
	    try {
			int size = priceNames.size();
			if (size > 0) {
				priceView.setText(priceNames.get(0));
				payCode=getPayItems().get(0).getCode();
				selectedPrice=getPayItems().get(0).getPrice();
				
				for (int n = 0; n < size; n++) {
					String price= getPayItems().get(n).getPrice();
					String code = getPayItems().get(n).getCode();
					
					// With prices 30, 60, 100 and 200, the loop stops at 100. If no price reaches
					// 90, the first item set above stays selected.
					if(Integer.parseInt(price)>=90)
					{
					priceView.setText(priceNames.get(n));
					selectedPrice=price;
					payCode=code;
					break;
					}
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}

        
	}

	private void showPricePopup() {
		// The popup is built once, on first use, and later taps reuse it. Its width is fixed from
		// priceView's width at that moment.
		if (pricePopup == null && priceNames.size() > 0) {
			ListView listView;
			View popupContent = View.inflate(this, R.layout.popupwindow_chanel,null);
			pricePopup = new PopupWindow(popupContent, priceView.getWidth(),LayoutParams.WRAP_CONTENT, true);

			pricePopup.setBackgroundDrawable(new ColorDrawable(0));
			listView = (ListView) popupContent.findViewById(R.id.menu_chat_content_1);

			priceAdapter = new StringAdapter(this, priceNames);
			listView.setAdapter(priceAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,View view, int position, long id) {

					selectedPriceName = priceNames.get(position);
					payCode=getPayItems().get(position).getCode();
					Logger.info("payItemCode", ""+payCode);
					selectedPrice=getPayItems().get(position).getPrice();
					Logger.info("price", ""+selectedPrice);
					priceView.setText(selectedPriceName);
					if (pricePopup != null) {
						pricePopup.dismiss();
					}
				}

			});
		}
		if (pricePopup != null) {
			// The negative y offset moves the drop-down up by the view's height so that it covers
			// priceView.
			pricePopup.showAsDropDown(priceView, 0, -priceView.getHeight() );
		}
	}
	
	// Prefixes str1 with its two-digit length and appends str2
	private String buildLengthPrefixed(String str1, String str2) {
		// For example, uid "12345" gives "05" + "12345" + token. A length of 100 or more yields
		// three digits.
		int size1 = str1.length();
		String size = null;
		if (size1 < 10) {
			size = "0" + size1;
		} else {
			size = String.valueOf(size1);
		}
        return size + str1 + str2;
	}
	
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		priceView.setOnClickListener(this);
	}
	
	protected void doPay(String token) {
		try {
			// The token is stored before the order is placed.
			saveSettingValue(token);
			initPaymentClient();
			
			Logger.debug("userId = "+userId);
			// The order combines the orderId made by the fore-charge, the chosen payCode, the
			// shared channel and the uid-prefixed token.
			paymentClient.orderByChannel(context,orderId,payCode,null,buildLengthPrefixed(getCurrentUser().getUid(),token), channel,userId);
			paymentClient.setNotifyPayResultByToast(false);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.room_pay_back:
			finish();
			break;
		
		case R.id.room_pay_btn:	
			if (!paying) {
				paying = true;
				payStep = PAY_STEP_FORECHARGE;
				startPaymentTask();
			}
			break;	
			
		case R.id.view_pay_value:
				
				showPricePopup();
		default:
			break;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		
		setContentView(R.layout.activity_pay_1);
		initData();
		bindClickListeners();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // Clears the guard when the activity returns to the front, such as after the payment
        // screen, so the user can pay again.
        paying=false;

	}
	
	public void initPaymentClient() {
		// The application's debug flag is turned on here, so init runs only while that flag is
		// false.
		if (!BaseApplication.getInstance().isDebug()) {
			BaseApplication.getInstance().setDebug(true);
			paymentClient.init(context, "vshow_test", Constants.PAYMENT_APP_KEY, Constants.PAYMENT_SECRET);
		}
		// The listener is registered on every call so that purchase callbacks reach this
		// activity's purchaseListener.
		paymentClient.setPurchaseListener(purchaseListener);
		return;
	}
	
	/**
	 * Runs off the main thread and reports back only through resultHandler. If the user is not logged
	 * in, the result is null or an exception occurs, nothing is posted and paying stays set until
	 * onResume.
	 */
	protected void startPaymentTask() {
		runInBackground(new Runnable() {

			@Override
			public void run() {
				switch (payStep) {
				case PAY_STEP_FORECHARGE:
					if (isLoggedIn() && !StringUtils.isEmpty(getSessionToken())) {
						try {
							String bodyType = "1";
							String token=getSessionToken();
							// Each attempt gets its own order id. It is written from the
							// background thread and read later on the main thread in doPay.
							orderId = CommonUtils.getOrderId();
							// bodyType and tokenType are fixed values. Only the selected price and
							// channel change between requests.
							PayResult payResult = PayDao.requestForeCharge(token,selectedPrice, channel, bodyType, orderId,tokenType);
							if (payResult != null) {
								if ("0".equals(payResult.getResultCode())) {
									String rechargeToken = payResult.getRechargeToken();
									resultHandler.obtainMessage(FORECHARGE_COMPLETED_SUCCESN,rechargeToken).sendToTarget();
								} 								
								else {
									String error = payResult.getErrorDescription();
									resultHandler.obtainMessage(FORECHARGE_COMPLETED_FAILED,error).sendToTarget();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
		});
	}

}
