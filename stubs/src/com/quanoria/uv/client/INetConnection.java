package com.quanoria.uv.client;

import java.util.Map;

/**
 * Stand-in for the streaming library's client connection type (the library is not available):
 * only the members the room calls. NetConnection implements it against the in-process media
 * stand-in standin.MediaServer.
 */
public interface INetConnection {

	/** Stand-in for the streaming library's connection listener. */
	interface IListener {

		void onAsyncError(INetConnection connection, String message, Exception e);

		void onIOError(INetConnection connection, String message);

		/** "code" is NetConnection.Connect.Success, Rejected (with "application"), Closed or Failed. */
		void onNetStatus(INetConnection connection, Map<String, Object> info);

		void onSecurityError(INetConnection connection, String message);
	}

	void addEventListener(IListener listener);

	/** The object whose methods the server calls by name. */
	void client(Object client);

	void connect(String url, Object... params);

	void call(String method, Object responder, Object... args);

	void close();
}
