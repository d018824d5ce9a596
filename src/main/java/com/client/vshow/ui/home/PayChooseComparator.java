/*
 * Orders payment choices by ascending price, so sorting a list with it puts the cheapest item
 * first. Any element that is not a PayChooseItem fails the cast with a ClassCastException.
 */
package com.client.vshow.ui.home;

import com.client.vshow.vo.PayChooseItem;

import java.util.Comparator;

class PayChooseComparator implements Comparator {
    final PayChooseActivity activity;

    PayChooseComparator(final PayChooseActivity payChooseActivity) {
        super();
        this.activity = payChooseActivity;
    }

    public int compareByPrice(final PayChooseItem first, final PayChooseItem second) {
        // Boxing both prices lets Integer.compareTo do the work, giving a negative, zero or
        // positive result with no risk of overflow from subtraction. For example, 300 against 500
        // gives a negative value, so 300 sorts first.
        return Integer.valueOf(first.getPrice()).compareTo(Integer.valueOf(second.getPrice()));
    }

    public int compare(final Object first, final Object second) {
        return this.compareByPrice((PayChooseItem)first, (PayChooseItem)second);
    }
}
