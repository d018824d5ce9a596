/*
 * Holds the price label of a recycled price row.
 */
package com.client.vshow.ui.adapters;

import android.widget.TextView;

class PriceViewHolder {
	
	TextView priceView;
}
