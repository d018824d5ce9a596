/*
 * Caches the poster image and online-count views of one RoomPosterAdapter row.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class PosterViewHolder {
    ImageView posterView;
    TextView onlineCountView;
}
