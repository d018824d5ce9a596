// Stand-in of the Facebook SDK 3.x (sign-in service): only the result callback types of the share
// dialog; the stand-in shows no dialog.
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {
	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	/**
	 * Empty here; the SDK's PendingCall holds the call id, request code and request intent.
	 */
	public static class PendingCall {
	}
}
