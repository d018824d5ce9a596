/*
 * Holds a prop row's name, icon, validity and action button views.
 */
package com.client.vshow.ui.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PropViewHolder {

	TextView nameView;
	ImageView iconView;
	TextView validityView;
	Button actionButton;
}
