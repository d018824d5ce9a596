/*
 * Drives the app under Robolectric the way a device would. launch prepares the network, the SD
 * card and process-wide static state, then starts the launcher activity. open, next, waitFor and
 * idle run the main looper with short real sleeps, so posted work and background replies land
 * before a test looks. Tests chain launch or home with next to follow each activity the app
 * starts, then read the screen through the text, dialog and toast helpers, or save it with show.
 */
package com.client.vshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.client.vshow.service.HeartbeatService;
import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.facebook.Session;
import com.lorrivex.android.TrackAgent;

import standin.StandInServer;

/** Test and start helper: runs the app from its launcher the way a device would, and reads its screens. */
public final class AppRun {

	private AppRun() {
	}

	/** The stand-ins come up, the device gets an active Wi-Fi network (or none) and its SD card, and the launcher starts. */
	public static Activity launch(boolean network) throws Exception {
		// The server starts first, so requests the launched screens send find it running.
		StandInServer.start();
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = null;
		if (network) {
			wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
					0, true, NetworkInfo.State.CONNECTED);
			// The type name is set by reflection, so getTypeName reports WIFI as it would for a
			// real Wi-Fi network.
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		}
		// When network is false this passes null, so the device has no active network and
		// connectivity checks see it offline.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// Marks external storage as mounted, so code that checks for an SD card finds one.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The system's part: fresh analytics and Facebook sessions for this run (no screen of an earlier run
		// listens any more), and HomeActivity's bound heartbeat service.
		ReflectionHelpers.setStaticField(TrackAgent.class, "curSession", null);
		BaseActivity.isDebug = false; // a new process: no system message seen yet
		Session.setActiveSession(null);
		((List<?>) ReflectionHelpers.getStaticField(Session.class, "resumedCallbacks")).clear();
		// The service is created once and its binder registered, so any bindService for
		// HeartbeatService in this run receives that binder.
		HeartbeatService heartbeat = Robolectric.buildService(HeartbeatService.class).create().get();
		shadowOf((Application) app).setComponentNameAndServiceForBindService(
				new ComponentName(app, HeartbeatService.class), heartbeat.onBind(null));
		// The intent comes from the package manager, so the run starts whichever activity the
		// manifest marks as launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(launch);
	}

	/** Starts the app with a saved login (none when name is null) and follows it to the home screen. */
	public static Activity home(String name, String password) throws Exception {
		if (name != null) {
			// The values are written to the user preference file before launch, so they are
			// present when the first screen reads them.
			RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
					.putString("username", name).putString("password", password).putString("logintype", "0").commit();
		}
		// Always launches with the network on and returns the activity the launcher starts next.
		return next(launch(true));
	}

	/** Starts the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		// The intent must name its component; an implicit intent has a null component and fails
		// here with NullPointerException.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, postCreate, resume and visible, so the activity is on screen
		// when it returns.
		Activity a = Robolectric.buildActivity(type, intent).setup().get();
		// Idling afterwards lets messages posted during start-up run before the caller inspects
		// the activity.
		idle();
		return a;
	}

	/** Runs the main looper (and lets background threads answer) until the activity starts another one. */
	public static Activity next(Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes each intent it returns, so the lambda keeps the one it
		// finds in the one-slot array, which is needed because a lambda cannot assign a local.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return open(started[0]);
	}

	/** Runs the main looper until the condition holds (15 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The limit is wall-clock time, so work done on background threads gets up to 15 s of real
		// time, checked every 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper runs before each check and the check comes before the deadline test, so a
			// condition that turns true on the last pass still succeeds.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Sleeping gives background threads real time, and their results reach the screen only
			// as messages on the main looper.
			Thread.sleep(20);
		}
	}

	/** Lets queued work and background answers land. */
	public static void idle() throws InterruptedException {
		// Ten rounds of running the looper with 20 ms sleeps, about 200 ms in all, so work posted
		// by work just run, and background replies, also get through.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Scrolls a pull view's content to its top and drags it down, or to its bottom and drags it up. */
	public static void pull(PullToRefreshBase<?> v, boolean down) throws Exception {
		View content = v.getRefreshableView();
		// A ListView is moved by selection, not by scrolling its own position. Other content
		// scrolls to Integer.MAX_VALUE / 2, which is past any bottom for views that clamp
		// scrollTo.
		if (content instanceof ListView) {
			((ListView) content).setSelection(down ? 0 : ((ListView) content).getCount() - 1);
		} else {
			content.scrollTo(0, down ? 0 : Integer.MAX_VALUE / 2);
		}
		idle();
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// Down at y 200, then move and up at y 400 for a pull down or y 0 for a pull up: a
			// 200-pixel drag at x 100, all with the same timestamp.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, i == 0 ? 200 : down ? 400 : 0, 0));
		}
		idle();
	}

	/**
	 * Text of the newest toast shown in this test run.
	 */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The newest shown dialog that holds the view viewId (so other dialogs coming up don't mix in). */
	public static Dialog dialogWith(int viewId) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from newest to oldest and skips dismissed dialogs, so the first hit is the most
		// recent showing dialog with the view; gives null when none has it.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The texts a person sees: the activity's shown views, then the top dialog's. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<String>();
		collect(a.getWindow().getDecorView(), out);
		// Only the latest dialog is read, and only while it is showing; an older dialog still open
		// underneath adds nothing.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			collect(d.getWindow().getDecorView(), out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden view is skipped with all its children; isShown is also false for any view under
		// a hidden parent.
		if (!v.isShown()) {
			return;
		}
		// Empty texts are left out; subclasses such as Button count too, in tree order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The contrast ratio of two colours, as WCAG counts it (4.5 and more reads well). */
	public static double contrast(int back, int front) {
		float b = Color.luminance(back), f = Color.luminance(front);
		// Relative luminance runs from 0 to 1. White on black gives (1 + 0.05) / (0 + 0.05) = 21,
		// and any colour on itself gives 1.
		return (Math.max(b, f) + 0.05) / (Math.min(b, f) + 0.05);
	}

	/** Prints the screen (activity and visible texts) and saves target/screens/NAME.png (needs NATIVE graphics). */
	public static void show(Activity a, String name) throws Exception {
		// The line starts with SCREEN, so run output can be searched for each screen.
		System.out.println("SCREEN " + a.getClass().getName() + " " + texts(a));
		View root = a.getWindow().getDecorView().getRootView();
		// Math.max(1, …) keeps createBitmap from throwing on a root that has not been laid out and
		// still has size 0.
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		// The directory is relative to the working directory, and mkdirs does nothing when it
		// exists; a PNG of the same name is overwritten.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality value 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
