package com.client.vshow.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.client.vshow.AppRun;
import com.client.vshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live room's jobs, each from the start: a room tapped on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

	/** Starts the app (as user with password, or a visitor for null), taps the first top room, waits for the room to connect. */
	static RoomActivity enter(String user, String password) throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		if (user != null) {
			android.content.SharedPreferences.Editor e = org.robolectric.RuntimeEnvironment.getApplication()
					.getSharedPreferences("user", 0).edit();
			e.putString("username", user).putString("password", password).commit();
		}
		Activity welcome = AppRun.launch(true);
		AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(welcome).getNextStartedActivity() != null);
		com.client.vshow.vo.RoomInfo info = com.client.vshow.dao.RoomDao.getRecommendedRooms().get(0);
		RoomActivity room = (RoomActivity) AppRun.open(new android.content.Intent(welcome, RoomActivity.class).putExtra("roomInfo", info));
		try { AppRun.waitFor(() -> room.roomActive && room.viewers.size() > 0); } catch (AssertionError e) {
			System.out.println("DBG active=" + room.roomActive + " status=" + room.statusReceived + " viewers=" + room.viewers + " url=" + com.client.vshow.ui.BaseApplication.getInstance().getChatUrl() + " toast=" + AppRun.toast() + " texts=" + AppRun.texts(room));
			throw e; }
		AppRun.idle();
		return room;
	}

	@Test
	public void enterRoom() throws Exception {
		RoomActivity room = enter(null, null);
		System.out.println("SCREEN " + AppRun.texts(room));
		System.out.println("CHAT " + room.chatText.getText());
		assertEquals("Rosa Sings", room.hostNameText.getText().toString());
		assertTrue(room.chatText.getText().toString().contains("Sing along"));
	}
}
