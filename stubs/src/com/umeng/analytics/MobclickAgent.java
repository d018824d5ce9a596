// Stand-in of Umeng analytics (analytics service): records page resumes and pauses in memory,
// sends nothing and writes no preferences.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	/** "resume <class>" / "pause <class>", in call order. */
	public static final List<String> calls = new ArrayList<String>();

	public static synchronized void onResume(Context context) {
		// Only recorded here; Umeng's agent times the page session and reports it.
		calls.add("resume " + context.getClass().getName());
	}

	public static synchronized void onPause(Context context) {
		calls.add("pause " + context.getClass().getName());
	}
}
