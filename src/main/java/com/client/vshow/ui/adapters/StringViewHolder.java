/*
 * Holds the single label view of a string row.
 */
package com.client.vshow.ui.adapters;

import android.widget.TextView;

class StringViewHolder {

	TextView textView;
}
