/*
 * Holds the row views that RoomHeadAdapter looks up once per inflated row and reuses.
 */
package com.client.vshow.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.ui.HeadImageView;

class HeadViewHolder {
	TextView nickView;
	ImageView groupIconView;
	HeadImageView headView;
	View rowDivider;
}
