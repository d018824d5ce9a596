/*
 * A dialog button handler that dismisses the dialog and then calls update on the AppUpdater it was
 * built with. Dismissing first means the dialog is already closing when the update starts.
 */
package com.lorrivex.android.update;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "Update" in the new-version dialog: downloads and installs the package.
 */
class AgreeUpdateOnClickListener implements DialogInterface.OnClickListener {
	private final AppUpdater appUpdater;

	AgreeUpdateOnClickListener(AppUpdater appUpdater, Context context) {
		this.appUpdater = appUpdater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		appUpdater.update();
	}
}
