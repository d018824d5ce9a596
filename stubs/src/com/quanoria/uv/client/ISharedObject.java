package com.quanoria.uv.client;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the streaming library's remote shared object type: a map of named slots kept by
 * the server, whose changes reach every subscriber as sync events.
 */
public interface ISharedObject {

	interface IListener {
		void onAsyncError(ISharedObject so, String message, Exception e);

		void onNetStatus(ISharedObject so, Map<String, Object> info);

		void onSync(ISharedObject so, List<Change> changes);
	}

	/** code 0: a slot of the initial full sync, 1: cleared, 2: a slot changed (null old = added, null new = removed). */
	class Change {
		public int code;
		public String name;
		public Object oldValue;
		public Object newValue;

		public Change(int code, String name, Object oldValue, Object newValue) {
			this.code = code;
			this.name = name;
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public String toString() {
			return "Change[" + code + " " + name + ": " + oldValue + " -> " + newValue + "]";
		}
	}
}
