// Stand-in of the payment SDK (billing service). No payment is made: every order is answered
// unpaid (PayBill fail) on the main thread, unless a test has called setPaidForTest(true).
// Each order is kept in the SDK's monitor records (com.payment.db.MonitorRecordDao) until answered.
package com.payment.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.payment.db.MonitorRecordDao;
import com.payment.model.MonitorRecord;

public class PaymentClient {
	private static final PaymentClient instance = new PaymentClient();
	private static boolean paid;

	private String payServerUrl;
	private String appId;
	private OnPurchaseListener listener;
	private boolean notifyPayResultByToast = true;

	public static PaymentClient getInstance() {
		return instance;
	}

	/** For tests only: makes the following orders come back paid. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public void setPayServerUrl(Context context, String url) {
		payServerUrl = url;
	}

	public void init(Context context, String appId, String appKey, String secret) {
		this.appId = appId;
	}

	public void setPurchaseListener(OnPurchaseListener listener) {
		this.listener = listener;
	}

	public void setNotifyPayResultByToast(boolean notify) {
		notifyPayResultByToast = notify;
	}

	public void orderByChannel(final Context context, String orderId, String productCode,
			String unused, String customData, String channel, String userId) {
		Log.d("PaymentClient", "order " + orderId + " of " + appId + " at " + payServerUrl);
		final PayBill bill = paid ? new PayBill(orderId, "SN" + orderId, PayBill.Status.success)
				: new PayBill(orderId, null, PayBill.Status.fail);
		try {
			String time = String.valueOf(System.currentTimeMillis());
			MonitorRecord recd = new MonitorRecord();
			recd.setOrder(orderId);
			recd.setTime(time);
			MonitorRecordDao.addRecd(context, recd);
			if (bill.getSn() != null) {
				MonitorRecordDao.updateRecd(context, orderId, bill.getSn());
			}
			MonitorRecordDao.toFinishRecd(context, bill, time);
		} catch (Exception e) {
			Log.e("PaymentClient", "monitor record failed", e);
		}
		final OnPurchaseListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (notifyPayResultByToast) {
					Toast.makeText(context, "Payment " + bill.getStatus(), Toast.LENGTH_SHORT).show();
				}
				target.onPurchaseResult(bill);
			}
		});
	}
}
