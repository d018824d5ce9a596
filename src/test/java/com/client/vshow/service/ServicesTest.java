/*
 * Brings the app through AppRun to the point where it starts HeartbeatService or UpdateService. It
 * then builds that service with Robolectric from the very intent the app queued, so the service
 * sees what the app put in it. started drains the shadow application's started-service queue.
 * notified reads the text of notification 0, which the update checks use for progress, success and
 * failure alike.
 */
package com.client.vshow.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.SettingActivity;

/** The heartbeat and the update download, as home and settings start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The next service the app started or bound of that class. */
	static Intent started(Class<?> service) {
		Intent i;
		// Intents for other services are consumed and dropped. With the queue empty the next call
		// returns null and the loop ends in a NullPointerException, so the service must already
		// have been started.
		while (!(i = shadowOf(app()).getNextStartedService()).getComponent().getClassName().equals(service.getName())) {
		}
		return i;
	}

	static String notified() {
		Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		// String.valueOf turns a notification without text into "null"; with no notification 0 the
		// result is null.
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void heartbeatLogsInAgainWhenTheServerForgotTheUser() throws Exception {
		AppRun.home("mia90", "mia12345");
		AppRun.waitFor(() -> BaseApplication.getInstance().isLoggedIn());
		BaseApplication app = BaseApplication.getInstance();
		// The server does not know this token. Creating the service runs a heartbeat, and its
		// reply makes the app sign in again and store a new token.
		app.setSessionToken("forgotten");
		ServiceController<HeartbeatService> beat = Robolectric.buildService(HeartbeatService.class,
				started(HeartbeatService.class)).create();
		AppRun.waitFor(() -> !"forgotten".equals(app.getSessionToken()));
		// The server accepts the new token (isLogin "1"), and the same account is signed in.
		assertEquals("1", UserDao.heartbeat(app.getSessionToken()).getIsLogin());
		assertEquals("10090", app.getCurrentUser().getUserID());
		app.setSessionToken("forgotten");
		// A second round through checkHeartbeat, not onCreate, recovers the same way.
		beat.get().checkHeartbeat();
		AppRun.waitFor(() -> !"forgotten".equals(app.getSessionToken()));
		beat.destroy();
	}

	@Test
	public void updateFromHomeDownloadsTheApkAndOpensTheInstaller() throws Exception {
		Activity home = AppRun.home(null, null);
		AppRun.waitFor(() -> AppRun.dialogWith(R.id.update_confirm) != null);
		AppRun.dialogWith(R.id.update_confirm).findViewById(R.id.update_confirm).performClick();
		// startCommand(0, 1) hands the app's intent in with start id 1.
		UpdateService update = Robolectric.buildService(UpdateService.class, started(UpdateService.class)).create()
				.startCommand(0, 1).get();
		// The download is under way, so the text must be a percentage; the assertion message shows
		// the actual text when it is not.
		assertTrue(notified(), notified().endsWith("%"));
		Intent[] started = new Intent[1];
		AppRun.waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		Intent installer = started[0];
		assertEquals(notified(), Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The file the installer gets has the size of the apk served from stubs/data, so the
		// download was complete.
		assertEquals(new File("stubs/data/vshow.apk").length(), new File(installer.getData().getPath()).length());
		assertEquals(app().getString(R.string.update_completed), notified());
		// the system kills the process during a download and restarts the sticky service: no intent comes
		UpdateService restarted = Robolectric.buildService(UpdateService.class).create().get();
		// A null intent, as a sticky restart delivers, makes the service stop itself instead of
		// downloading.
		restarted.onStartCommand(null, 0, 2);
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}

	@Test
	public void updateFromSettingsWithoutStorageFails() throws Exception {
		AppRun.home(null, null);
		Activity settings = AppRun.open(new Intent(app(), SettingActivity.class));
		settings.findViewById(R.id.checkUpdate).performClick();
		AppRun.waitFor(() -> AppRun.dialogWith(R.id.btn_dialog_push_reminder_set) != null);
		AppRun.dialogWith(R.id.btn_dialog_push_reminder_set).findViewById(R.id.btn_dialog_push_reminder_set).performClick();
		// Storage is removed after the app queued the service but before it runs. The service's
		// own check then shows the sdcard toast and then the failure notification.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildService(UpdateService.class, started(UpdateService.class)).create().startCommand(0, 1);
		assertEquals(app().getString(R.string.update_sdcard_message), AppRun.toast());
		AppRun.waitFor(() -> app().getString(R.string.update_failure).equals(notified()));
	}
}
