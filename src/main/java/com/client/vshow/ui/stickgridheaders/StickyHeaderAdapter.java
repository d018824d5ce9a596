/*
 * Implementations map each position to a section id and build that section's header, with
 * convertView offered for reuse.
 */
package com.client.vshow.ui.stickgridheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose items fall into sections; items with the same header id share one header.
 */
public interface StickyHeaderAdapter {
	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
