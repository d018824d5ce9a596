/*
 * Package-private fields for the title, body, time, read icon, and outer and detail layouts; no
 * logic.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one message row's child views and is stored as that row's tag.
 */
class UserMessageViewHolder {
	TextView titleView;
	TextView bodyView;
	TextView timeView;
	ImageView readIcon;
	LinearLayout itemLayout;
	LinearLayout detailLayout;
}
