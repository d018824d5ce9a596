/*
 * Caches the views of one inflated gift card row in the row's tag, so GiftCardAdapter can rebind a
 * recycled row without looking its views up again.
 */
package com.client.vshow.ui.adapters;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class CardViewHolder {

	TextView cardIdView;
	TextView validPeriodView;
	Button useButton;
	LinearLayout selectedBadge;
	
	TextView carNameView;
	TextView carDaysView;
	LinearLayout carLayout;
	TextView vipNameView;
	TextView vipDaysView;
	TextView heartNumView;
	LinearLayout vipLayout;
	LinearLayout heartLayout;
}
