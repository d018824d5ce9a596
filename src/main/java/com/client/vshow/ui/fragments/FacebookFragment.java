/*
 * Bridges the Facebook SDK's UiLifecycleHelper to this fragment's lifecycle, forwarding each
 * callback so the SDK can restore, resume and finish its login. Once a session opens, a Graph "me"
 * request fetches the user. Only a successful reply stores the values and calls the activity.
 */
package com.client.vshow.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.client.vshow.util.PreferenceUtil;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;

/**
 * Keeps the Facebook session of the login screen; it has no view. When the session opens it
 * stores the access token and the Facebook user id, then tells the activity (a LoginListener)
 * that the Facebook login succeeded.
 */
public class FacebookFragment extends Fragment {
	private UiLifecycleHelper lifecycleHelper;

	private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
		@Override
		public void call(final Session session, SessionState state, Exception exception) {
			// Opening and closing states also arrive here; only an opened session goes on to the
			// user request.
			if (state.isOpened()) {
				Request.newMeRequest(session, new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						// The reply comes later; a null user or a detached fragment ends it
						// without saving or notifying. The activity must implement LoginListener
						// or the cast fails.
						if (user != null && getActivity() != null) {
							PreferenceUtil.putString(getActivity(), "key_fb_token", session.getAccessToken());
							PreferenceUtil.putString(getActivity(), "key_fb_user", user.getId());
							((LoginListener) getActivity()).onFragmentResult(Boolean.TRUE, 1);
						}
					}
				}).executeAsync();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate because it needs the attached activity; every later lifecycle method
		// forwards to it.
		lifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
		lifecycleHelper.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the SDK finish a login that returned from the Facebook app or
		// dialog.
		lifecycleHelper.onActivityResult(requestCode, resultCode, data, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		lifecycleHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		lifecycleHelper.onDestroy();
	}
}
