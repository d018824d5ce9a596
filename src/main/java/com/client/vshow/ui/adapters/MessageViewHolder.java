/*
 * Holds a message row's views so recycled rows skip findViewById.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {

	TextView descView;
	TextView timeView;
	ImageView flagIcon;
	TextView messageView;
}
