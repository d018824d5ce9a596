/*
 * Caches the views of one gift row so a recycled row skips findViewById.
 */
package com.client.vshow.ui.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.ui.HeadImageView;

class GiftViewHolder {
	TextView nameView;
	HeadImageView avatarView;
	ImageView vgroupIcon;
	Button actionButton;
}
