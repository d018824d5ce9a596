package com.quanoria.uv.client;

import java.util.Map;

/**
 * Stand-in for the streaming library's connection listener, kept as the top-level type that
 * the room imports by this name.
 */
public interface INetConnection$IListener {

	void onAsyncError(INetConnection connection, String message, Exception e);

	void onIOError(INetConnection connection, String message);

	/** "code" is NetConnection.Connect.Success, Rejected (with "application"), Closed or Failed. */
	void onNetStatus(INetConnection connection, Map<String, Object> info);

	void onSecurityError(INetConnection connection, String message);
}
