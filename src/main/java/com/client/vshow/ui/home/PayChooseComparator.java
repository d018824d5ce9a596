package com.client.vshow.ui.home;

import com.client.vshow.vo.PayChooseItem;

import java.util.Comparator;

/**
 * Orders pay choices by ascending price. An element that is not a PayChooseItem throws
 * ClassCastException.
 */
class PayChooseComparator implements Comparator {
    final PayChooseActivity activity;

    PayChooseComparator(final PayChooseActivity payChooseActivity) {
        super();
        this.activity = payChooseActivity;
    }

    public int compareByPrice(final PayChooseItem payChooseItem, final PayChooseItem payChooseItem2) {
        // Integer.compareTo gives the order without subtracting one price from the other.
        return Integer.valueOf(payChooseItem.getPrice()).compareTo(Integer.valueOf(payChooseItem2.getPrice()));
    }

    public int compare(final Object o, final Object o2) {
        return this.compareByPrice((PayChooseItem)o, (PayChooseItem)o2);
    }
}
