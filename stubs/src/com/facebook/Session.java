// Stand-in of the Facebook SDK 3.x (sign-in service): no network and no login screen. Opening a
// session signs in one stand-in user at once with a fresh access token; each change of the active
// session is told to the status callbacks of the resumed UiLifecycleHelpers.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	/** The stand-in user that every session signs in. */
	static final String USER_ID = "100000000000001";
	static final String USER_NAME = "Stand-in User";

	private static Session activeSession;
	static final List<StatusCallback> resumedCallbacks = new ArrayList<StatusCallback>();

	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private final List<String> permissions = new ArrayList<String>();

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		// Only swaps the reference here; the SDK also closes the previous session.
		activeSession = session;
	}

	/** What the login screen would do: the stand-in user grants the read permissions at once. */
	public static void openActiveSession(List<String> readPermissions) {
		Session session = new Session();
		session.permissions.addAll(readPermissions);
		session.accessToken = UUID.randomUUID().toString();
		activeSession = session;
		session.setState(SessionState.OPENED);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!state.isOpened()) {
			throw new UnsupportedOperationException("Session: new permissions need an open session.");
		}
		permissions.addAll(request.permissions);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions.clear();
		setState(SessionState.CLOSED);
	}

	private void setState(SessionState newState) {
		state = newState;
		if (this == activeSession) {
			for (StatusCallback callback : new ArrayList<StatusCallback>(resumedCallbacks)) {
				// Callbacks run at once on the calling thread; the SDK posts state changes through
				// a handler.
				callback.call(this, newState, null);
			}
		}
	}
}
