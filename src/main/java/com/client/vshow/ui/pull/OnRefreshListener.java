/*
 * PullToRefreshBase calls this only when no OnRefreshListener2 is set.
 */
package com.client.vshow.ui.pull;

/**
 * Told when the user pulls the view in either direction.
 */
public interface OnRefreshListener<V extends android.view.View> {
	void onRefresh(PullToRefreshBase<V> refreshView);
}
