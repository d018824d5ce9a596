/*
 * Launches the app through AppRun and checks the three ways the welcome screen ends. A visitor
 * start finishes the welcome activity, opens HomeActivity with the recommended rooms and stays
 * logged out. A saved account logs in as that user. With launch(false), the screen stops at a
 * no-network status and a dialog whose exit button closes both the dialog and the welcome
 * activity.
 */
package com.client.vshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.ui.home.HomeActivity;

/** The start: welcome, auto-login from the saved account or as a visitor, and the no-network stop. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void visitorReachesHomeWithTheRecommendedRooms() throws Exception {
		Activity welcome = AppRun.launch(true);
		Activity home = AppRun.next(welcome);
		assertTrue(home instanceof HomeActivity);
		assertTrue(welcome.isFinishing());
		assertEquals(welcome.getString(R.string.success_visitor), AppRun.toast());
		assertFalse(BaseApplication.getInstance().isLoggedIn());
		// the stand-in's three live recommended rooms on the top cards, the other rooms in the grid
		AppRun.waitFor(() -> AppRun.texts(home).contains("Max Beats"));
		assertTrue(AppRun.texts(home).containsAll(java.util.Arrays.asList("Rosa Sings", "DJ Kai", "Mia Dance", "Leo Guitar")));
	}

	@Test
	public void savedAccountLogsIn() throws Exception {
		Activity home = AppRun.home("dave04", "dave1234");
		assertEquals(home.getString(R.string.success_user), AppRun.toast());
		assertTrue(BaseApplication.getInstance().isLoggedIn());
		assertEquals("Dave", BaseApplication.getInstance().getCurrentUser().getNickName());
	}

	@Test
	public void noNetworkShowsTheDialogWhoseExitClosesTheApp() throws Exception {
		Activity welcome = AppRun.launch(false);
		assertEquals(welcome.getString(R.string.no_network), ((TextView) welcome.findViewById(R.id.status_text)).getText());
		// The latest dialog is the no-network one, since nothing else has been shown yet.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(welcome.getString(R.string.exit), ((TextView) d.findViewById(R.id.dialog_negative)).getText());
		d.findViewById(R.id.dialog_negative).performClick();
		assertFalse(d.isShowing());
		assertTrue(welcome.isFinishing());
	}
}
