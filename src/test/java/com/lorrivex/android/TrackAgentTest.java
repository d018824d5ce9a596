/*
 * Drives the app's screens under Robolectric while StandInServer records every post the analytics
 * agent makes, then finds posts by their header actionType and session_id. Sessions are steered by
 * moving the stored end_millis and header_update_timestamp back in time and by clearing
 * TrackAgent.curSession to act as a new process. AppRun.waitFor polls until an expected post has
 * arrived. The tests cover the launch post carrying the user id, a terminate that is kept while
 * the server is down and sent later in a batch, the label of a mobile network, a denied phone
 * permission, one session across two screens, and an update that downloads and hands over an APK.
 */
package com.lorrivex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.client.vshow.AppRun;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.me.MessageCenterActivity;
import com.lorrivex.android.help.TraceUtil;

import standin.StandInServer;

/** The bundled analytics SDK against the trace stand-in: sessions as the screens report them, and the update. */
@RunWith(RobolectricTestRunner.class)
public class TrackAgentTest {

	/** The trace stand-in's post of that actionType since index from whose message (a batch's first) is of the session. */
	private static JSONObject post(int from, String action, String session) {
		// Loops over a copy of the tail of traces, so the search works on a snapshot rather than a
		// live view of a list that may grow meanwhile.
		for (String s : new ArrayList<String>(StandInServer.traces.subList(from, StandInServer.traces.size()))) {
			try {
				JSONObject post = new JSONObject(s), body = post.getJSONObject("body");
				// A batch (multiMessage) carries its messages in an array; only the first
				// message's body is matched for session_id.
				if (body.has("messages")) {
					body = body.getJSONArray("messages").getJSONObject(0).getJSONObject("body");
				}
				// optString gives an empty text when session_id is absent, so such a post never
				// matches an id read from the state.
				if (action.equals(post.getJSONObject("header").getString("actionType"))
						&& session.equals(body.optString("session_id"))) {
					return post;
				}
			} catch (JSONException e) {
				// Malformed JSON fails the test rather than being skipped.
				throw new AssertionError(e);
			}
		}
		return null;
	}

	@Test
	public void sessionLaunchAndTerminateReachTheTraceServer() throws Exception {
		// Only posts from this index on are searched, so traces left by earlier tests cannot
		// satisfy the waits.
		int from = StandInServer.traces.size();
		Activity home = AppRun.home("alice01", "alice123");
		String user = BaseApplication.getInstance().getCurrentUser().getUserID();
		SharedPreferences state = TraceUtil.getAgentStatePrefer(home);
		String session = state.getString("session_id", null);
		AppRun.waitFor(() -> post(from, "launch", session) != null);
		// The launch header's isdn must be the signed-in user's id.
		assertEquals(user, post(from, "launch", session).getJSONObject("header").getString("isdn"));
		// performPause is not public, so it is called by reflection to run onPause as a system
		// pause would.
		ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause"); // the system pauses the screen
		// the next start comes more than 30 s after that pause: a new session, the old one terminates;
		// with the trace server down then, the batch is kept for the start after
		state.edit().putLong("end_millis", state.getLong("end_millis", 0) - 31000).commit();
		StandInServer.stop();
		try {
			// With no session in memory, the agent decides on its session only from the stored
			// state.
			ReflectionHelpers.setStaticField(TrackAgent.class, "curSession", null); // a new process
			new Instrumentation().callActivityOnResume(home);
			CountDownLatch tried = new CountDownLatch(1);
			((Handler) ReflectionHelpers.getField(MessageManager.getInstance(), "handler")).post(tried::countDown);
			assertTrue(tried.await(60, TimeUnit.SECONDS));
		} finally {
			// The server is restarted even if the wait fails, so later tests still have it.
			StandInServer.start();
		}
		// A second pause and rewind make the next start a new session again, when the kept batch
		// can go out.
		ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
		state.edit().putLong("end_millis", state.getLong("end_millis", 0) - 31000).commit();
		AppRun.launch(true);
		// The batch is found through its first message, which carries the old session's id.
		AppRun.waitFor(() -> post(from, "multiMessage", session) != null);
		JSONObject terminate = post(from, "multiMessage", session).getJSONObject("body").getJSONArray("messages")
				.getJSONObject(0);
		assertEquals("terminate", terminate.getJSONObject("header").getString("actionType"));
		JSONArray activities = terminate.getJSONObject("body").getJSONArray("activities");
		// Only HomeActivity was shown in the old session, so the list has one entry.
		assertEquals(1, activities.length());
		assertEquals(HomeActivity.class.getName(), activities.getJSONObject(0).getString("name"));
		String next = state.getString("session_id", null);
		// The session id has changed, and the new session's own launch post must follow.
		assertNotEquals(session, next);
		AppRun.waitFor(() -> post(from, "launch", next) != null);
	}

	@Test
	public void aPhoneWithoutWifiReportsItsMobileNetwork() throws Exception {
		Activity home = AppRun.home("alice01", "alice123");
		SharedPreferences state = TraceUtil.getAgentStatePrefer(home), header = TraceUtil.getAgentHeaderPrefer(home);
		ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
		// back a minute later on a phone that has no Wi-Fi, on its mobile data
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network; mTypeName is set directly so getTypeName reports "MOBILE".
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// No Wi-Fi network exists at all, so a lookup of that type finds nothing.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		// Both stamps go back 61 s. end_millis makes the resume open a new session, and
		// header_update_timestamp makes the stored header count as old, so its access field is
		// built again from the network.
		state.edit().putLong("end_millis", state.getLong("end_millis", 0) - 61000).commit();
		header.edit().putLong("header_update_timestamp", header.getLong("header_update_timestamp", 0) - 61000).commit();
		int from = StandInServer.traces.size();
		ReflectionHelpers.setStaticField(TrackAgent.class, "curSession", null); // a new process
		new Instrumentation().callActivityOnResume(home);
		String session = state.getString("session_id", null);
		AppRun.waitFor(() -> post(from, "launch", session) != null);
		// A mobile connection is reported as "2G/3G".
		assertEquals("2G/3G", post(from, "launch", session).getJSONObject("header").getString("access"));
	}

	@Test
	public void aPhoneWhoseUserDeniedThePhonePermissionStillReports() throws Exception {
		// The phone-state permission is withheld; the test passes only if the launch post still
		// goes out.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		int from = StandInServer.traces.size();
		Activity home = AppRun.home("alice01", "alice123");
		String session = TraceUtil.getAgentStatePrefer(home).getString("session_id", null);
		AppRun.waitFor(() -> post(from, "launch", session) != null);
	}

	@Test
	public void oneSessionCoversAVisitToAnotherScreen() throws Exception {
		Activity home = AppRun.home("alice01", "alice123");
		SharedPreferences state = TraceUtil.getAgentStatePrefer(home);
		String session = state.getString("session_id", null);
		// No time is rewound between pause and resume here, so the gap is short and session_id
		// must stay the same.
		ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
		Activity other = AppRun.open(new Intent(home, MessageCenterActivity.class));
		ReflectionHelpers.callInstanceMethod(Activity.class, other, "performPause");
		new Instrumentation().callActivityOnResume(home);
		assertEquals(session, state.getString("session_id", null));
	}

	@Test
	public void agreeingToANewerVersionDownloadsAndInstallsIt() throws Exception {
		Activity home = AppRun.home(null, null);
		final List<String> events = new ArrayList<String>();
		// Each callback is recorded as text, so the order of events can be compared as one string.
		TrackAgent.registerOnUpdateListener(new OnUpdateListener() {
			public void hasNewVersion(boolean forceUpdate) {
				events.add("new " + forceUpdate);
			}

			public void noNewVersion() {
				events.add("none");
			}

			public void onNetError() {
				events.add("net");
			}

			public void onDownloadFailed() {
				events.add("failed");
			}

			public void onDownloadSuccess() {
				events.add("success");
			}
		});
		TrackAgent.update(home);
		AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// By the time the dialog shows, only hasNewVersion(false) has fired: an optional update
		// and no download yet.
		assertEquals("[new false]", events.toString());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("? Version 1.1"));
		// Agreeing starts the download.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Intent[] install = new Intent[1];
		// The lambda cannot assign a local, so the started intent is stored in the one-element
		// array; the wait ends at the first started activity.
		AppRun.waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
		// Once the installer is started, onDownloadSuccess has fired exactly once.
		assertEquals("[new false, success]", events.toString());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file handed to the installer must equal stubs/data/vshow.apk byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/vshow.apk")),
				Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}
}
