/*
 * Runs the app's start once as a test. It launches with the network on and saves the welcome
 * screen, then follows to the next activity and prints the latest toast. It waits until home shows
 * more than three texts, then saves home. Native graphics mode makes the saved PNGs real
 * renderings.
 */
package com.client.vshow;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the stand-ins come up, the launcher activity starts, and the app is followed
 * through the welcome screen to the home screen; each screen is printed and saved as target/screens/*.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity welcome = AppRun.launch(true);
		AppRun.show(welcome, "1-welcome");
		Activity home = AppRun.next(welcome);
		System.out.println("TOAST " + AppRun.toast());
		AppRun.waitFor(() -> AppRun.texts(home).size() > 3);
		AppRun.idle();
		AppRun.show(home, "2-home");
	}
}
