/*
 * A dialog button handler that dismisses the dialog and sets the updater's updating flag to false.
 * When built with forceUpdate, it also finishes the updater's context if that context is an
 * Activity.
 */
package com.lorrivex.android.update;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Later" in the new-version dialog; on a forced update it is "Exit" and closes the screen.
 */
class CancelUpdateOnClickListener implements DialogInterface.OnClickListener {
	private final AppUpdater appUpdater;
	private final boolean forceUpdate;

	CancelUpdateOnClickListener(AppUpdater appUpdater, boolean forceUpdate) {
		this.appUpdater = appUpdater;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		appUpdater.setUpdating(false);
		// A context that is not an Activity, such as the application, cannot be finished, so then
		// nothing closes even on a forced update.
		if (forceUpdate && appUpdater.context instanceof Activity) {
			((Activity) appUpdater.context).finish();
		}
	}
}
