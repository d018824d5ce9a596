/*
 * Caches the views of one RoomListAdapter row so getView skips repeated lookups.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class RoomViewHolder {
	ImageView levelIcon;
    ImageView badge;
    ImageView groupIcon;
    ImageView statusIcon;
    ImageView avatar;
    TextView nickName;
	ImageView rankIcon;
}
