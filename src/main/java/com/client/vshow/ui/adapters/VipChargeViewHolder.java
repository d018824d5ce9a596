/*
 * Caches the root layout and the two text views of one VIP cell.
 */
package com.client.vshow.ui.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

class VipChargeViewHolder {
    LinearLayout rootLayout;
    TextView priceView;
    TextView monthView;
}
