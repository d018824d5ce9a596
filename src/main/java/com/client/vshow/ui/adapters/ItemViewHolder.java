/*
 * Holds two text views and an icon for one list row.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class ItemViewHolder {
    TextView primaryText;
    TextView secondaryText;
    ImageView icon;
}
