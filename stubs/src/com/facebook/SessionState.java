// Stand-in of the Facebook SDK 3.x (sign-in service): the states of a stand-in Session.
package com.facebook;

public enum SessionState {
	/**
	 * Only four states; the SDK's SessionState also has CREATED_TOKEN_LOADED, OPENING and
	 * CLOSED_LOGIN_FAILED.
	 */
	CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}
}
