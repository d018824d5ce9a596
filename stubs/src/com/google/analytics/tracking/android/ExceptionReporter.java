// Stand-in of Google Analytics v3 (analytics service): records an uncaught exception as a hit,
// then hands it to the handler that was installed before.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final EasyTracker tracker;
	private final Thread.UncaughtExceptionHandler original;

	public ExceptionReporter(EasyTracker tracker, GAServiceManager serviceManager,
			Thread.UncaughtExceptionHandler original, Context context) {
		this.tracker = tracker;
		this.original = original;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "exception");
		hit.put("&exd", String.valueOf(throwable));
		hit.put("&exf", "1");
		// The library also has the service manager dispatch pending hits before it passes the
		// exception on; here that argument is ignored.
		tracker.send(hit);
		if (original != null) {
			original.uncaughtException(thread, throwable);
		}
	}
}
