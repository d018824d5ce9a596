/*
 * Receiver tied to one RightFragment at construction. On every broadcast it reads the login state
 * and the current user from the application singleton and pushes both into that fragment.
 */
package com.client.vshow.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.client.vshow.ui.BaseApplication;

/**
 * Refreshes the right panel on the "vshow_user_update" broadcast.
 */
public class UserUpdateReceiver extends BroadcastReceiver {

	private final RightFragment fragment;

	public UserUpdateReceiver(RightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// State is read when the broadcast arrives, not taken from the intent, so the fragment
		// always gets what the application holds at that moment.
		BaseApplication app = BaseApplication.getInstance();
		fragment.updateUser(app.isLoggedIn(), app.getCurrentUser());
	}
}
