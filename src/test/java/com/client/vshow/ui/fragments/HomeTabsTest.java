/*
 * Exercises HomeFragment's three tabs: recommended rooms with top cards, grid, pulls and the
 * turning banner; followed rooms, which a visitor is asked to log in for; and recently visited
 * rooms with open, delete and clear. page starts the app and waits until recommended rooms have
 * loaded. stored and addRooms read and edit the JSON that Store keeps in memory, so a test can
 * reshape server data and restore it in finally. openedRoom and loaded each consume what the last
 * action produced, a started intent or a loading dialog, so each must follow exactly one action.
 * answerLate plays a one-off HTTP responder on a ServerSocket.
 */
package com.client.vshow.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.ui.giftview.LoadingDialog;
import com.client.vshow.ui.LoginActivity;
import com.client.vshow.ui.bind.BindEmailActivity;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.home.RoomActivity;
import com.client.vshow.ui.web.WebViewActivity;
import com.client.vshow.vo.RoomInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.Store;

/** The home page's tabs: recommended rooms with the banner, followed rooms, recently visited rooms. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

	/** The home page of the app started with that login (null: a visitor). */
	static HomeFragment page(String name, String password) throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home(name, password);
		// The page is the fragment in main_fragment_container; waiting for recommended rooms means
		// every test starts with its data loaded.
		HomeFragment page = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
		AppRun.waitFor(() -> page.recommendAdapter.getCount() > 0);
		return page;
	}

	/** A list of the stand-in's data (kept in memory), which a test may change and then puts back. */
	static JsonArray stored(String list) {
		// Store's db is a private static JsonObject, reached by reflection; the returned array is
		// the live one, so changes show up in the server's next answers.
		return ((JsonObject) ReflectionHelpers.getStaticField(Store.class, "db")).getAsJsonArray(list);
	}

	static JsonObject stored(String list, String field, String value) {
		// Linear search that returns the first object whose field, read as a string, equals value,
		// or null if none does; every element must have the field, because JsonObject.get returns
		// null for a missing one.
		for (JsonElement e : stored(list)) {
			if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Adds n offline rooms of that host to the stand-in; the added rooms, to take out again. */
	static List<JsonObject> addRooms(String host, int n) {
		List<JsonObject> added = new ArrayList<JsonObject>();
		for (int i = 0; i < n; i++) {
			// Each new room is a deep copy of room 30010, so it carries all of that room's fields;
			// its ids run 31000 up, e.g. n = 17 gives 31000 to 31016.
			JsonObject r = stored("rooms", "roomid", "30010").deepCopy();
			r.addProperty("roomid", String.valueOf(31000 + i));
			r.addProperty("uid", host);
			stored("rooms").add(r);
			added.add(r);
		}
		return added;
	}

	/**
	 * Plays the app's server answering late on held (bound in its place): the request that contains
	 * asked gets body as its answer, any other request taken meanwhile gets none.
	 */
	static void answerLate(ServerSocket held, String asked, String body) throws IOException {
		// Each accept waits at most 10 s, after which SocketTimeoutException ends the method
		// without an answer.
		held.setSoTimeout(10000);
		while (true) {
			try (Socket s = held.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// Reads the request line, then skips header lines up to the blank line that ends
				// them; a connection closed before that blank line makes readLine return null and
				// fails.
				String request = in.readLine();
				while (!in.readLine().isEmpty()) {
				}
				// A request not containing asked is closed by try-with-resources without any
				// reply, and the loop waits for the next one.
				if (request.contains(asked)) {
					// Content-Length is body.length(), the character count, which equals the byte
					// count only when body is ASCII.
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length()
							+ "\r\nConnection: close\r\n\r\n" + body).getBytes());
					return;
				}
			}
		}
	}

	/** The room a tap just opened. */
	static String openedRoom(HomeFragment page) {
		// Consumes the started intent, asserts it targets RoomActivity and returns the nickname in
		// its roomInfo extra.
		Intent i = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(RoomActivity.class.getName(), i.getComponent().getClassName());
		return ((RoomInfo) i.getSerializableExtra("roomInfo")).getNickName();
	}

	/** Waits for the loading that the last action started to end; the number of loadings so far. */
	static int loaded() throws Exception {
		AppRun.idle();
		List<Dialog> loadings = new ArrayList<Dialog>();
		// getShownDialogs holds every dialog shown so far, so the count only grows; the last
		// LoadingDialog belongs to the latest action.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LoadingDialog) {
				loadings.add(d);
			}
		}
		// At least one loading must have been shown, or this index is -1 and throws.
		Dialog last = loadings.get(loadings.size() - 1);
		AppRun.waitFor(() -> !last.isShowing());
		// Comparing counts gives one loading per action, e.g. loads = 3 before a pull and 4 after.
		return loadings.size();
	}

	@Test
	public void recommendTabWithTopCardsGridPullsAndBanner() throws Exception {
		HomeFragment page = page(null, null);
		assertTrue(page.topRoomsContainer.isShown());
		assertEquals("Rosa Sings", page.nickName1.getText());
		// Seven rooms in the grid besides the three on the top cards.
		assertEquals(7, page.recommendAdapter.getCount());
		// the page opens at its top: the banner at its full height, then the three cards with their captions, all
		// within the screen
		BannerFragment banner = (BannerFragment) page.getFragmentManager().findFragmentById(R.id.banner_fragment);
		AppRun.waitFor(() -> banner.viewPager.getAdapter() != null);
		AppRun.idle();
		// The banner's height must be 140 dp in pixels within one pixel, e.g. 280 px at density 2.
		assertEquals(140 * page.getResources().getDisplayMetrics().density, banner.viewPager.getHeight(), 1);
		Rect shown = new Rect();
		View root = page.getView();
		for (View v : new View[] { banner.viewPager, root.findViewById(R.id.top_room_card_1), root.findViewById(R.id.top_room_card_2),
				root.findViewById(R.id.top_room_card_3), page.nickName1, page.nickName2, page.nickName3, page.onlineCount1,
				page.onlineCount2, page.onlineCount3 }) {
			// A visible rect equal in size to the view means the view is wholly on screen, not cut
			// off.
			assertTrue(v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight());
		}
		// the first-run hint opens the first top room; a card or a grid cell opens its room
		page.firstHintOverlay.performClick();
		assertEquals("Rosa Sings", openedRoom(page));
		assertFalse(page.firstHintOverlay.isShown());
		page.getView().findViewById(R.id.top_room_card_3).performClick();
		assertEquals("Mia Dance", openedRoom(page));
		((GridView) page.getView().findViewById(R.id.grid_top)).performItemClick(null, 0, 0);
		assertEquals(page.recommendRooms.get(0).getNickName(), openedRoom(page));
		// pull down reloads page 1, pull up asks for more (the stand-in has no more)
		int loads = loaded();
		AppRun.pull(page.topScroll, true);
		assertEquals(loads + 1, loaded());
		assertEquals(7, page.recommendAdapter.getCount());
		AppRun.pull(page.topScroll, false);
		assertEquals(loads + 2, loaded());
		assertEquals(7, page.recommendAdapter.getCount());
		// the banner turns every 3.5 s; an ad opens its page
		assertEquals(3, banner.viewPager.getAdapter().getCount());
		assertTrue(banner.viewPager.isShown());
		int item = banner.viewPager.getCurrentItem();
		// 3600 ms passes one 3.5 s turn but not a second, so the banner must be exactly one item
		// further on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals(item + 1, banner.viewPager.getCurrentItem());
		banner.viewPager.getChildAt(0).performClick();
		Intent web = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("adv_url").startsWith("http://media.example/ads/"));
		// with two top rooms the top block hides; 27 rooms fill two pages, and pulling up again keeps both
		stored("rooms", "roomid", "30003").addProperty("recommend", "0");
		List<JsonObject> added = addRooms("20010", 17);
		try {
			AppRun.pull(page.topScroll, true);
			loaded();
			assertFalse(page.topRoomsContainer.isShown());
			// The first page holds 15 rooms, the next pull up adds the other 12 for 27, and a
			// further pull up adds none.
			assertEquals(15, page.recommendAdapter.getCount());
			AppRun.pull(page.topScroll, false);
			loaded();
			assertEquals(27, page.recommendAdapter.getCount());
			AppRun.pull(page.topScroll, false);
			loaded();
			assertEquals(27, page.recommendAdapter.getCount());
		} finally {
			// Restoring in finally keeps the other tests' data intact even if an assertion fails;
			// asList is Gson's live view of the array, so removeAll takes the added rooms out of
			// Store itself.
			stored("rooms", "roomid", "30003").addProperty("recommend", "1");
			stored("rooms").asList().removeAll(added);
		}
	}

	@Test
	public void followTabAsksAVisitorToLogIn() throws Exception {
		HomeFragment page = page(null, null);
		// A visitor first gets an update dialog, which is dismissed before the follow tab is
		// tapped.
		AppRun.waitFor(() -> AppRun.dialogWith(R.id.update_cancel) != null);
		AppRun.dialogWith(R.id.update_cancel).findViewById(R.id.update_cancel).performClick();
		page.getView().findViewById(R.id.follow).performClick();
		// The follow tab asks a visitor to log in, yet still shows its empty list behind the
		// dialog; confirming starts LoginActivity.
		Dialog login = AppRun.dialogWith(R.id.update_confirm);
		assertEquals(page.getString(R.string.need_login_tips), ((TextView) login.findViewById(R.id.update_message)).getText());
		AppRun.idle();
		assertTrue(page.followList.isShown());
		assertEquals(page.getString(R.string.collection_empty_follow), page.emptyText.getText());
		login.findViewById(R.id.update_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void followAndRecentTabsOfAUser() throws Exception {
		HomeFragment page = page("dave04", "dave1234");
		JsonObject sam = stored("rooms", "roomid", "30006");
		// Room 30006's poster is cleared before the recent tab loads and put back after, so that
		// one row loads without a poster.
		sam.addProperty("posterimg", "");
		page.getView().findViewById(R.id.follow).performClick();
		loaded();
		assertEquals(1, page.followAdapter.getCount());
		assertEquals("Leo Guitar", page.followRooms.get(0).getNickName());
		AppRun.waitFor(() -> AppRun.texts(page.getActivity()).contains("Leo Guitar"));
		page.getView().findViewById(R.id.newest).performClick();
		loaded();
		sam.addProperty("posterimg", "poster/30006.png");
		ListView list = page.historyList.getRefreshableView();
		assertEquals(3, page.historyAdapter.getCount());
		AppRun.waitFor(() -> AppRun.texts(page.getActivity()).containsAll(Arrays.asList("Leo Guitar", "Sam Piano", "Tom Jokes")));
		// a room with no poster shows its host's avatar all the same
		ImageView avatar = (ImageView) list.getChildAt(2).findViewById(R.id.avatar);
		// The avatar must be replaced with something other than the loading_thumbnail placeholder.
		AppRun.waitFor(() -> avatar.getDrawable() != null
				&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.loading_thumbnail);
		// a finger's tap on a row (its children count the pull header)
		View row = list.getChildAt(2);
		// A down and an up at the same time and point make a tap; the 500 ms idle lets the click
		// that the list posts run.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			page.historyList.dispatchTouchEvent(MotionEvent.obtain(t, t, action, row.getLeft() + 10, row.getTop() + 10, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Sam Piano", openedRoom(page));
		// a row's delete
		page.historyAdapter.getView(1, null, list).findViewById(R.id.linearOuter).performClick();
		loaded();
		assertEquals(2, page.historyAdapter.getCount());
		assertEquals("Tom Jokes", page.historyRooms.get(1).getNickName());
		// "clear all" asks first
		page.getView().findViewById(R.id.more).performClick();
		// Clear all shows a confirm dialog; only its confirm button empties the list.
		Dialog confirm = AppRun.dialogWith(R.id.btnConfirm);
		confirm.findViewById(R.id.btnConfirm).performClick();
		assertFalse(confirm.isShowing());
		loaded();
		assertEquals(0, page.historyAdapter.getCount());
		// the server forgot them too
		AppRun.pull(page.historyList, true);
		loaded();
		assertEquals(0, page.historyRooms.size());
	}

	@Test
	public void userWithoutEmailIsWarnedOncePerDay() throws Exception {
		HomeFragment page = page("dave04", "dave1234");
		// dave04 has no email, so the first home page must show the warning; its bind button
		// closes it and opens BindEmailActivity.
		Dialog warning = AppRun.dialogWith(R.id.bind_email);
		warning.findViewById(R.id.bind_email).performClick();
		assertFalse(warning.isShowing());
		assertEquals(BindEmailActivity.class.getName(),
				shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
		// a new home page the same day doesn't warn again
		HomeActivity home = (HomeActivity) page.getActivity();
		home.findViewById(R.id.despotList_button).performClick();
		home.findViewById(R.id.menu_first_space).performClick();
		AppRun.idle();
		// The menu's first entry puts a new HomeFragment in place, which must not warn again on
		// the same day.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) != page);
		assertNull(AppRun.dialogWith(R.id.bind_email));
	}
}
