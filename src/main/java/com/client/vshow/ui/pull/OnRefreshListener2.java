/*
 * PullToRefreshBase prefers this over OnRefreshListener when both are set, and calls one method
 * per release.
 */
package com.client.vshow.ui.pull;

/**
 * Told which way the user pulled: down at the top, or up at the bottom.
 */
public interface OnRefreshListener2<V extends android.view.View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
