// Stand-in of the payment SDK (billing service): the result of one order.
package com.payment.support;

public class PayBill {
	public enum Status {
		success, partialSuccess, paying, fail
	}

	private final String order;
	private final String sn;
	private final Status status;

	PayBill(String order, String sn, Status status) {
		this.order = order;
		this.sn = sn;
		this.status = status;
	}

	public String getOrder() {
		return order;
	}

	public String getSn() {
		return sn;
	}

	public Status getStatus() {
		return status;
	}

	public int getQuantity() {
		return 1;
	}

	public int getPayedQuantity() {
		return status == Status.success ? 1 : 0;
	}
}
