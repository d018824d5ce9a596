/*
 * Caches the four text views of one SongRecordAdapter row.
 */
package com.client.vshow.ui.adapters;

import android.widget.TextView;

class SongRecordViewHolder {
	TextView songNameView;
	TextView statusView;
	TextView requestTimeView;
	TextView nickView;
}
