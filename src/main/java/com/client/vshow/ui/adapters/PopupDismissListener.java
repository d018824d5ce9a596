/*
 * Closes the adapter's current popup window when a dismiss event arrives.
 */
package com.client.vshow.ui.adapters;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MessageAdapter adapter;

	PopupDismissListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	public void onDismiss() {
		adapter.dismissPopup(adapter.popupWindow);
	}

}
