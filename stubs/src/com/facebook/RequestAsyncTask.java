// Stand-in of the Facebook SDK 3.x (sign-in service): runs stand-in graph Requests later on the
// main thread, where their callbacks expect to run.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public void execute() {
		// Unlike the SDK, which runs requests on a background thread, this runs the requests
		// themselves on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					request.run();
				}
			}
		});
	}
}
