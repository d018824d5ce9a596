/*
 * Orders VipCharge objects by ascending month for sorting.
 */
package com.client.vshow.ui;

import com.client.vshow.vo.VipCharge;

import java.util.Comparator;

class VipChargeComparator implements Comparator {
	
	final BuyVipActivity activity;

	VipChargeComparator(BuyVipActivity buyVipActivity) {
		activity = buyVipActivity;
	}

	public int compareByMonth(VipCharge first, VipCharge second) {
		// Equal months return -1, so two charges of month 3 give -1 in either order.
		return first.getMonth() <= second.getMonth() ? -1 : 1;
	}

	public int compare(Object first, Object second) {
		return compareByMonth((VipCharge) first, (VipCharge) second);
	}
}
