/*
 * Builds the JScrollView from this tag's attributes.
 */
package com.client.vshow.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.client.vshow.ui.JScrollView;

/**
 * A pull-to-refresh JScrollView. The child declared inside it in XML goes into the scroll view.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<JScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected JScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new JScrollView(context, attrs);
	}

	/**
	 * Inflation adds XML children through this overload, so they land inside the scroll view
	 * instead of beside it. The base constructor calls super.addView to skip this.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		getRefreshableView().addView(child, index, params);
	}
}
