/*
 * Plain fields with no logic, package-private, so only code in this package fills and reads them.
 */
package com.client.vshow.ui.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of a recycled prop row so findViewById runs once per inflation.
 */
class PropRenewViewHolder {
	TextView nameText;
	ImageView iconView;
	TextView validityText;
	Button renewButton;
	
}
