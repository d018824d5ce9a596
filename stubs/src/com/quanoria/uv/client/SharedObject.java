package com.quanoria.uv.client;

import standin.MediaServer;

import java.util.List;

/**
 * Stand-in for the streaming library's remote shared object: connect subscribes to the slot
 * map that standin.MediaServer keeps for the connection's room; syncs arrive later on the
 * server's event thread, so a listener added right after connect gets the first one.
 */
public class SharedObject implements ISharedObject {

	private final String name;
	private IListener listener;

	public SharedObject(String name, boolean persistent) {
		this.name = name;
	}

	public boolean connect(INetConnection connection, String name) {
		return MediaServer.get().subscribe((NetConnection) connection, this);
	}

	public void addEventListener(IListener listener) {
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	/** Called by the server on its event thread. */
	public void fireSync(List<Change> changes) {
		if (listener != null) {
			listener.onSync(this, changes);
		}
	}
}
