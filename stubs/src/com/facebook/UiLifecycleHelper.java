// Stand-in of the Facebook SDK 3.x (sign-in service): while its screen is resumed, its status
// callback hears of the active session's changes. There is no login screen or share dialog, so no
// state is kept across instances and no activity result comes back to it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		if (callback != null && !Session.resumedCallbacks.contains(callback)) {
			Session.resumedCallbacks.add(callback);
		}
	}

	public void onPause() {
		Session.resumedCallbacks.remove(callback);
	}

	/**
	 * Does nothing here; the SDK's helper hands the result on to the active session and to the
	 * dialog callback.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback dialogCallback) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		onPause();
	}
}
