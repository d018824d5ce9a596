/*
 * Static holder of the single media-server connection: connect builds and opens a fresh one,
 * sendRequest calls through whatever is current, and disconnect or clear drop it. connect and
 * disconnect lock the class, so a reconnect and a close never interleave.
 */
package com.client.vshow.app;

import com.client.vshow.util.Logger;
import com.quanoria.uv.client.INetConnection;
import com.quanoria.uv.client.NetConnection;

import java.util.Map;

/**
 * Holds the live room's one connection to the media server: the room opens it, ServerReporter
 * sends its calls through it, and leaving or a failure closes it.
 */
public class AppConfig {

	private static INetConnection connection;

	public static INetConnection getConnection() {
		return connection;
	}

	/**
	 * Closes any previous connection, then connects to url; the server answers through listener
	 * and calls the client object's methods by name.
	 */
	public static synchronized void connect(String url, INetConnection.IListener listener, Object client,
			Object... params) {
		// Closing first keeps at most one open connection; the lock is re-entered here without
		// blocking.
		disconnect();
		connection = new NetConnection();
		connection.addEventListener(listener);
		connection.client(client);
		connection.connect(url, params);
	}

	/**
	 * Needs a prior connect with no disconnect since; otherwise connection is null and the call
	 * throws.
	 */
	public static void sendRequest(String method, Object responder, Map args) throws Exception {
		connection.call(method, responder, args);
	}

	public static synchronized void disconnect() {
		if (connection != null) {
			try {
				connection.close();
			} catch (Exception e) {
				Logger.error(e);
			}
			// Cleared even when close threw, so the next connect starts fresh.
			connection = null;
		}
	}

	public static void clear() {
		disconnect();
	}
}
