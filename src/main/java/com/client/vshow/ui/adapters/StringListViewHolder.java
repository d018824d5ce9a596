/*
 * Package-private holder with one field and no logic.
 */
package com.client.vshow.ui.adapters;

import android.widget.TextView;

/**
 * Caches the text view of a recycled string row.
 */
class StringListViewHolder {
	TextView textView;
}
