package com.quanoria.uv.client;

import standin.MediaServer;

import java.util.Map;

/**
 * Stand-in for the streaming library's connection: instead of RTMP it talks to the in-process
 * media stand-in standin.MediaServer, which answers asynchronously through the listener and
 * calls the client object's methods by name.
 */
public class NetConnection implements INetConnection {

	private IListener listener;
	private Object client;

	public void addEventListener(IListener listener) {
		this.listener = listener;
	}

	public void client(Object client) {
		this.client = client;
	}

	public Object getClient() {
		return client;
	}

	public void connect(String url, Object... params) {
		MediaServer.get().connect(this, url, params);
	}

	public void call(String method, Object responder, Object... args) {
		MediaServer.get().call(this, method, args.length > 0 ? args[0] : null);
	}

	public void close() {
		MediaServer.get().close(this);
	}

	/** Called by the server on its event thread. */
	public void fireNetStatus(Map<String, Object> info) {
		if (listener != null) {
			listener.onNetStatus(this, info);
		}
	}
}
