/*
 * The list is built from this tag's XML attributes.
 */
package com.client.vshow.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. Its list always carries one header row, so item positions start
 * at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The header is an empty FrameLayout with no data and cannot be selected. Adapter
		// positions the list reports are therefore one higher than the index into the adapter's
		// own data.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}
}
