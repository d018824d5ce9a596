// Stand-in of Google Analytics v3 (analytics service): the dispatcher, which has nothing to send here.
package com.google.analytics.tracking.android;

/**
 * Has no dispatch methods, unlike the library's dispatchLocalHits and setLocalDispatchPeriod.
 */
public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}
}
