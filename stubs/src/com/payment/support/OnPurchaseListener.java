// Stand-in of the payment SDK (billing service): the purchase callback that the pay screens implement.
package com.payment.support;

import com.payment.support.enums.ErrorCode;

public interface OnPurchaseListener {
	void onPurchaseResult(PayBill bill);

	void onError(ErrorCode errorCode, String message);
}
