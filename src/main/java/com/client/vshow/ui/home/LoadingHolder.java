/*
 * Plain holder that pairs the loading view with a flag the activity clears along with the view.
 */
package com.client.vshow.ui.home;

import android.view.View;

/**
 * The room's loading view and whether it is meant to show.
 */
class LoadingHolder {
	boolean visible;
	View view;

	LoadingHolder(View view) {
		this.view = view;
	}
}
