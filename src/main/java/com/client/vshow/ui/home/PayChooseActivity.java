/*
 * Runs a top-up flow in which the user picks a payment channel and the payment SDK then takes an
 * order for it. onCreate picks one of three layouts from Constants.currentPayType and wires its
 * rows to onClick. A click records the request and sets payInProgress, then postPurchaseTask does
 * one of two things off the UI thread: it loads that gateway's items and opens Pay1Activity, or it
 * requests a recharge token and then places an SDK order. Background work reports back only by
 * sending codes to resultHandler. When the SDK reports success, the recharge is confirmed with the
 * server and the stored credit is updated.
 */
package com.client.vshow.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.client.vshow.Constants;
import com.client.vshow.R;
import com.client.vshow.dao.PayDao;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.Logger;
import com.client.vshow.util.SignUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.PayChooseItem;
import com.client.vshow.vo.PayResult;
import com.payment.support.OnPurchaseListener;
import com.payment.support.PayBill;
import com.payment.support.PaymentClient;
import com.payment.support.enums.ErrorCode;
import com.payment.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

/**
 * 充值方式选择
 */
@SuppressLint("HandlerLeak")
public class PayChooseActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout pay1001Layout;
	private LinearLayout pay2007Layout;
	private LinearLayout pay2001Layout;
	private LinearLayout pay0001Layout;
	private LinearLayout aiscardLayout;
	private LinearLayout pay2009Layout;
	private LinearLayout molLayout;

	private LinearLayout pay1002Layout;
	private LinearLayout pay1002AltLayout;
	private LinearLayout pay2003Layout;
	private LinearLayout pay2005Layout;
	private LinearLayout pay2013Layout;
	private LinearLayout pay2014Layout;
	private LinearLayout upVoucherLayout;
	private LinearLayout telVoucherLayout;
	private LinearLayout pay1003Layout;

	private LinearLayout card1payLayout;
	private LinearLayout pay2017Layout;
	private LinearLayout epayCardLayout;

	private ImageButton backButton;
	private ImageButton closeButton;
	private ImageButton topBackButton;
	
	/**
	 * Stops a second purchase starting while one is running; set by both start methods and cleared
	 * by the failure messages in resultHandler and by onResume.
	 */
	boolean payInProgress = false;
	
	/**
	 * Code that postPurchaseTask switches on to pick a gateway id or the recharge-token path; it
	 * is written on the UI thread before the background task reads it.
	 */
	int pendingPayCode = 0;
	
	private List<PayChooseItem> payItems = null;

	private PaymentClient paymentClient=PaymentClient.getInstance();

	/**
	 * productCode and priceCode are set only by startPurchase, so the startPurchaseByCode path
	 * leaves whatever values an earlier click stored.
	 */
	private String productCode = null;
	
	private String priceCode = null ;

	private String merchantId = null;

	private String payMode = "1";

	/**
	 * Filled by requestRechargeToken and later appended to the uid in the order extra built by
	 * buildLengthPrefixed.
	 */
	private String rechargeToken = null;

	/**
	 * Generated in requestRechargeToken, then passed to orderByChannel and reused when
	 * requestRecharge confirms the SDK's success.
	 */
	String orderId = null;

	/**
	 * Read once, when the activity instance is constructed, so a later change of user does not
	 * reach this value.
	 */
	private String userId = getCurrentUser().getUserID();

	/**
	 * Each of the three init methods sets merchantId and the pay server URL before any order is
	 * made. Each must run before its bind method, which dereferences the views found here.
	 */
	private void initVoucherViews() {
		merchantId = "id_FYu";

		PaymentClient.getInstance().setPayServerUrl(
				context, Constants.PAY_SERVER_URL);

		pay1003Layout = (LinearLayout) findViewById(R.id.pay_1003_layout);
		card1payLayout = (LinearLayout) findViewById(R.id.pay_1pay_card_layout);
		pay2017Layout = (LinearLayout) findViewById(R.id.pay_2017_layout);
		epayCardLayout = (LinearLayout) findViewById(R.id.pay_epay_card_layout);
		closeButton = (ImageButton) findViewById(R.id.close_button);
	}

	private void bindVoucherListeners() {
		pay1003Layout.setOnClickListener(this);
		card1payLayout.setOnClickListener(this);
		pay2017Layout.setOnClickListener(this);
		epayCardLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void initMobileViews() {
		merchantId = "id_FYu";

		PaymentClient.getInstance().setPayServerUrl(
				context, Constants.PAY_SERVER_URL);

		pay1002Layout = (LinearLayout) findViewById(R.id.pay_1002_layout);
		pay1002AltLayout = (LinearLayout) findViewById(R.id.pay_1002_layout_alt);
		pay2003Layout = (LinearLayout) findViewById(R.id.pay_2003_layout);
		pay2005Layout = (LinearLayout) findViewById(R.id.pay_2005_layout);
		pay2013Layout = (LinearLayout) findViewById(R.id.pay_2013_layout);
		pay2014Layout = (LinearLayout) findViewById(R.id.pay_2014_layout);
		upVoucherLayout = (LinearLayout) findViewById(R.id.pay_up_voucher_layout);
		telVoucherLayout = (LinearLayout) findViewById(R.id.pay_tel_voucher_layout);
		backButton = (ImageButton) findViewById(R.id.back_button);
	}

	private void bindMobileListeners() {
		pay1002Layout.setOnClickListener(this);
		pay1002AltLayout.setOnClickListener(this);
		pay2003Layout.setOnClickListener(this);
		pay2005Layout.setOnClickListener(this);
		pay2013Layout.setOnClickListener(this);
		pay2014Layout.setOnClickListener(this);
		upVoucherLayout.setOnClickListener(this);
		telVoucherLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initChannelViews() {
		merchantId = "id_FYu";

		PaymentClient.getInstance().setPayServerUrl(
				context, Constants.PAY_SERVER_URL);

		pay1001Layout = (LinearLayout) findViewById(R.id.pay_1001_layout);
		pay2007Layout = (LinearLayout) findViewById(R.id.pay_2007_layout);
		pay2001Layout = (LinearLayout) findViewById(R.id.pay_2001_layout);
		pay0001Layout = (LinearLayout) findViewById(R.id.pay_0001_layout);
		aiscardLayout = (LinearLayout) findViewById(R.id.pay_aiscard_layout);
		pay2009Layout = (LinearLayout) findViewById(R.id.pay_2009_layout);
		molLayout = (LinearLayout) findViewById(R.id.pay_mol_layout);

		topBackButton = (ImageButton) findViewById(R.id.pay_choose_back_button);
	}

	private void bindChannelListeners() {
		pay1001Layout.setOnClickListener(this);
		pay2007Layout.setOnClickListener(this);
		pay2001Layout.setOnClickListener(this);
		pay0001Layout.setOnClickListener(this);
		aiscardLayout.setOnClickListener(this);
		pay2009Layout.setOnClickListener(this);
		molLayout.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
	}



	/**
	 * Registered with the SDK by initPaymentSdk. Of the SDK results, only fail, success and
	 * onError have a visible effect.
	 */
	private OnPurchaseListener purchaseListener = new OnPurchaseListener() {

		public void onPurchaseResult(final PayBill bill) {
			switch (bill.getStatus()) {
			case paying:
				String checkingMsg = getStringRes(R.string.payment_error);
				break;
			case fail:
				String failMsg = getStringRes(R.string.payment_failed);
				showToastText(failMsg);
				break;
			case success:
				String msg = getStringRes(R.string.payment_success);
				// The recharge confirmation is a network call, so it runs in the background and
				// reports the result to resultHandler as 100001 (with the new balance) or 100002
				// (with the error text).
				runInBackground(new Runnable() {

					@Override
					public void run() {
						PayResult payRs;
						try {
							payRs = PayDao.requestRecharge(getSessionToken(),getAppKey(),
									orderId);
							if (payRs != null) {

								// Result code "0" means success here; a null result or an
								// exception posts nothing, so the user gets no message.
								if ("0".equals(payRs.getResultCode())) {
									String newCredit = payRs.getBalance();
									resultHandler.obtainMessage(100001, newCredit)
											.sendToTarget();
									getCurrentUser().setCredit(newCredit);
									// Marks RoomActivity's credit as stale only after the new
									// balance has been stored on the current user.
									RoomActivity.creditRefreshPending = true;
									 Logger.info("newCredit", ""+newCredit);
								} else {
									RoomActivity.creditRefreshPending = false;
									String des = payRs.getErrorDescription();
									resultHandler.obtainMessage(100002, des)
											.sendToTarget();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				break;
			case partialSuccess:
				String partialMsg = "success:sn=" + bill.getSn() + ",quantity:"
						+ bill.getPayedQuantity() + "/" + bill.getQuantity();
				break;

			default:
				break;
			}
		}

		public void onError(ErrorCode errorCode, String errorMessage) {
			String error = getStringRes(R.string.payment_error);
			showToastText(error);
		}
	};
	
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Called for every message, before the switch, so each result ends the loading shown
			// by the start methods.
			onLoadTimeout();
			switch (msg.what) {
			
			case 100001:// 币同步充值成功更新余额
				showToastText(getStringRes(R.string.payment_success));
				break;
			case 24612:// 订单号获取成功
				String orderNo = (String) msg.obj;
				// A recharge token comes back as the order number, and placeOrder must run on the
				// UI thread, which is why it is called from here.
				if (orderNo != null) {
					placeOrder(orderNo);
				}
				break;
			case 100002:// recharge confirmation refused
			case 24613:// 订单号获取失败
				String errorMsg = msg.obj.toString();
				showToastText(errorMsg);
				// Only these failure paths clear the flag; the success codes leave it set until
				// onResume.
				payInProgress = false;
				break;
			case 1001:// 获取支付列表失败
				payInProgress = false;
				showToastText(getString(R.string.query_payment_failed));
				break;
			case 1003:// 跳转充值界面
				openActivity(Pay1Activity.class);
				break;
			}

		}

	};
	

	/**
	 * Used for channels with a fixed product and price; these values are later used in
	 * requestForeCharge and orderByChannel. A click while payInProgress is true is ignored.
	 */
	private void startPurchase(String payItemId, String payCode, int purchaseCode) {
		if(!payInProgress){
			payInProgress = true ;
			showDefaultLoading(30 * 1000);
			this.productCode = payItemId;
			this.priceCode = payCode;
			pendingPayCode = purchaseCode;
			postPurchaseTask();
		}
	}

	/**
	 * Like startPurchase but leaves productCode and priceCode untouched, for gateways whose item
	 * list is fetched from the server.
	 */
	private void startPurchaseByCode(int purchaseCode) {
		if(!payInProgress){
			payInProgress = true ;
			showDefaultLoading(30 * 1000);
			pendingPayCode = purchaseCode;
			postPurchaseTask();
		}
	}

	/**
	 * Each listed code maps to one gateway id for loadPayItems, for example 8686 loads "1002".
	 * 24611 takes the recharge-token path, and any other code does nothing, so payInProgress stays
	 * set.
	 */
	protected void postPurchaseTask() {
		runInBackground(new Runnable() {

			@Override
			public void run() {
				switch (pendingPayCode) {
				case 8678:
					loadPayItems(Constants.PAY_QUERY_MODE, "1001");
					break;
				case 8679:
					loadPayItems(Constants.PAY_QUERY_MODE, "2007");
					break;
				case 8680:
					loadPayItems(Constants.PAY_QUERY_MODE, "2001");
					break;
				case 8682:
					loadPayItems(Constants.PAY_QUERY_MODE, "0001");
					break;
				case 8681:
					loadPayItems(Constants.PAY_QUERY_MODE, "2009");
					break;
				case 8686:
					loadPayItems(Constants.PAY_QUERY_MODE, "1002");
					break;
				case 8687:
					loadPayItems(Constants.PAY_QUERY_MODE, "2003");
					break;
				case 8688:
					loadPayItems(Constants.PAY_QUERY_MODE, "2005");
					break;
				case 8689:
					loadPayItems(Constants.PAY_QUERY_MODE, "2013");
					break;
				case 8690:
					loadPayItems(Constants.PAY_QUERY_MODE, "2014");
					break;

				case 8693:
					loadPayItems(Constants.PAY_QUERY_MODE, "2017");
					break;
				case 8691:
					loadPayItems(Constants.PAY_QUERY_MODE, "1003");
					break;
				case 24611:
					requestRechargeToken();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Signs the string secret|app id|app key|mode|gateway with SignUtil, queries the item page and
	 * parses it. A non-null list is sorted, saved and followed by message 1003, which opens
	 * Pay1Activity; a null list sends 1001.
	 */
	private void loadPayItems(String mode,String gatewayId){
		try {
			String src = Constants.PAYMENT_SECRET + "|" + "YOUR_PAYMENT_APP_ID" + "|"
					+ Constants.PAYMENT_APP_KEY + "|" + mode + "|" + gatewayId;
			String sign = SignUtil.sign(src);
			Log.i("sign", "" + sign);
			String json = PayDao.queryGoodsPage("YOUR_PAYMENT_APP_ID",
					Constants.PAYMENT_APP_KEY, mode, sign, gatewayId);
			payItems = PayDao.parseChooseItems(json);
			if (payItems != null) {
				Collections.sort(payItems, new PayChooseComparator(PayChooseActivity.this));
				savePayItems(payItems);
				resultHandler.obtainMessage(1003).sendToTarget();
			} else {
				resultHandler.obtainMessage(1001).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Rows with fixed products call startPurchase with their product code, price code and
		// 24611. The other rows pass a gateway code, such as pay_2017_layout to 8693, which loads
		// "2017". All three back/close ids simply finish.
		switch (v.getId()) {
		case R.id.pay_aiscard_layout:
			startPurchase("pay_aiscard_1000","2015",24611);
			break;
		case R.id.pay_2007_layout:
			startPurchaseByCode(8679);
			break;
		case R.id.pay_2001_layout:
			startPurchaseByCode(8680);
			break;
		case R.id.pay_0001_layout:
			startPurchaseByCode(8682);
			break;
		case R.id.pay_2009_layout:
			startPurchaseByCode(8681);
			break;
		case R.id.pay_mol_layout:
			startPurchase("pay_mol_10000", "2010", 24611);
			break;
		case R.id.pay_2003_layout:
			startPurchaseByCode(8687);
			break;
		case R.id.pay_2005_layout:
			startPurchaseByCode(8688);
			break;
		case R.id.pay_2013_layout:
			startPurchaseByCode(8689);
			break;
		case R.id.pay_2014_layout:
			startPurchaseByCode(8690);
			break;
		case R.id.pay_up_voucher_layout:
			startPurchase("pay_up_vou_2000", "2018", 24611);
			break;
		case R.id.pay_tel_voucher_layout:
			startPurchase("pay_tel_vou_2000", "2029", 24611);
			break;
		case R.id.pay_1001_layout:
			startPurchaseByCode(8678);
			break;
		case R.id.pay_1002_layout:
		case R.id.pay_1002_layout_alt:
			startPurchaseByCode(8686);
			break;
		case R.id.pay_1003_layout:
			startPurchaseByCode(8691);
			break;
		case R.id.pay_1pay_card_layout:
			startPurchase("1pay_card", "2012", 24611);
			break;
		case R.id.pay_2017_layout:
			startPurchaseByCode(8693);
			break;
		case R.id.pay_epay_card_layout:
			startPurchase("epay_card", "2016", 24611);
			break;
		case R.id.pay_choose_back_button:
		case R.id.back_button:
		case R.id.close_button:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout chosen here decides which view fields are set; fields for the other layouts
		// stay null and are never bound.
		switch (Constants.currentPayType) {
		case PAY_ID:
			setContentView(R.layout.pay_mobile_layout);
			initMobileViews();
			bindMobileListeners();
			break;
		case PAY_TH:
		case  TEST:
			setContentView(R.layout.pay_channel_layout);
			initChannelViews();
			bindChannelListeners();
			break;
		case PAY_VN:
			setContentView(R.layout.pay_voucher_layout);
			initVoucherViews();
			bindVoucherListeners();
			break;
		// Any other pay type sets no content view and binds no listeners.
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends any loading still shown when the activity is destroyed.
		onLoadTimeout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen, for example from Pay1Activity or the payment SDK, allows a new
		// purchase.
		payInProgress =false;
	}

	/**
	 * Order of steps: store the order number, then make sure the SDK is initialised and has the
	 * listener, then place the order. Exceptions are only printed, so payInProgress stays set.
	 */
	protected void placeOrder(String orderNo) {
		try {
			saveSettingValue(orderNo);
			initPaymentSdk();
			Logger.debug("userId = " + userId);
			// Sends orderId, not orderNo; the length-prefixed uid plus rechargeToken goes in as an
			// extra field.
			paymentClient.orderByChannel(context, orderId, productCode, null,
					buildLengthPrefixed(getCurrentUser().getUid(), rechargeToken), priceCode, userId);
			paymentClient.setNotifyPayResultByToast(false) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Two-digit length of the user id, followed by the user id and the token
	private String buildLengthPrefixed(String userId, String orderNo) {
		// Example: uid "12345" has length 5 and becomes "05", so the result is "05" + "12345" +
		// the token. Lengths from 10 upwards are written as they are.
		int utf8Length = userId.length();
		String length = null ;
		if(utf8Length < 10){
			length = "0" + utf8Length ;
		} else {
			length = String.valueOf(utf8Length);
		}
		return length + userId + orderNo;
	}

	/**
	 * BaseApplication's debug flag doubles as an "already initialised" marker, so init runs only
	 * the first time. The listener is set again on every call.
	 */
	public void initPaymentSdk() {
		if (!BaseApplication.getInstance().isDebug()) {
			BaseApplication.getInstance().setDebug(true);
			paymentClient.init(context, "YOUR_PAYMENT_APP_ID",
					Constants.PAYMENT_APP_KEY, Constants.PAYMENT_SECRET);
		}
		paymentClient.setPurchaseListener(purchaseListener);
	}

	public void requestRechargeToken() {
		// With no login or an empty session token nothing is posted, and payInProgress stays true
		// until onResume.
		if (isLoggedIn() && !StringUtils.isEmpty(getSessionToken())) {
			try {
				String token = getSessionToken();
				// A new order id is made for every token request; the success callback uses the
				// latest one when it confirms the recharge.
				orderId = CommonUtils.getOrderId();
				PayResult payRs = PayDao.requestForeCharge(token, payMode,
						priceCode, "1", orderId, merchantId);
				if (payRs != null) {
					if ("0".equals(payRs.getResultCode())) {
						// Stored in a field as well as sent to the handler, because placeOrder
						// reads the field when it builds the extra.
						rechargeToken = payRs.getRechargeToken();
						resultHandler.obtainMessage(24612, rechargeToken)
								.sendToTarget();
					} else {
						String des = payRs.getErrorDescription();
						resultHandler.obtainMessage(24613, des).sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
