/*
 * Holds a song row's divider, singer, name and play button views.
 */
package com.client.vshow.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class SongViewHolder {
	View divider;
	TextView singerView;
	TextView songNameView;
	Button playButton;
}
