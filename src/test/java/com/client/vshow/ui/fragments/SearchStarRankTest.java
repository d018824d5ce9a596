/*
 * Drives the left menu's search, star and ranking pages end to end under Robolectric, with
 * StandInServer answering the page requests. Each test gets the home activity from AppRun.home. It
 * then uses open to show a page and HomeTabsTest.loaded to wait for its data, and checks the
 * fragment's room or user lists as nicknames through names. Taps on rows are checked through
 * opened, which reads the next launched activity. Several cases stop the server and hold loopback
 * port 80 themselves, so a request stays unanswered until HomeTabsTest.answerLate sends a late
 * reply or the socket closes. This checks that answers arriving after a tab switch or after
 * leaving the page do not land in the shown list.
 */
package com.client.vshow.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.home.HomeActivity;
import com.client.vshow.ui.pull.PullToRefreshListView;
import com.client.vshow.vo.RoomInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer;

/** The menu's search, star and ranking pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchStarRankTest {

	/** Opens the menu row and waits for the page's first load. */
	static Fragment open(HomeActivity home, int row) throws Exception {
		// The row is only reachable once the menu button has opened the sliding menu. The fragment
		// is looked up only after loaded() returns, because the row click replaces whatever
		// main_fragment_container held.
		home.findViewById(R.id.despotList_button).performClick();
		home.findViewById(row).performClick();
		HomeTabsTest.loaded();
		return home.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
	}

	/**
	 * Keeps the rooms' order, so callers can compare exact ranked orders or, with containsAll,
	 * only membership.
	 */
	static List<String> names(List<RoomInfo> rooms) {
		List<String> names = new ArrayList<String>();
		for (RoomInfo r : rooms) {
			names.add(r.getNickName());
		}
		return names;
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call checks exactly one launch. With
	 * extra null, the nickname comes from the serialized roomInfo extra; otherwise the named
	 * string extra is used. The result is the short class name, a space, then that text, for
	 * example ".ui.home.RoomActivity" followed by the room's nickname.
	 */
	static String opened(HomeActivity home, String extra) {
		Intent i = shadowOf(home).getNextStartedActivity();
		return i.getComponent().getShortClassName() + " "
				+ (extra == null ? ((RoomInfo) i.getSerializableExtra("roomInfo")).getNickName() : i.getStringExtra(extra));
	}

	@Test
	public void searchByNameAndById() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home(null, null);
		SearchFragment search = (SearchFragment) open(home, R.id.menu_second_space);
		EditText keyword = search.keywordInput;
		// With nothing typed, the click shows the search_null_notice toast, and no loaded() wait
		// follows it.
		search.searchText.performClick();
		assertEquals(home.getString(R.string.search_null_notice), AppRun.toast());
		// The expected nickname differs in case from the typed keyword, so the name search has to
		// match regardless of case.
		keyword.setText("dj kai");
		search.searchText.performClick();
		HomeTabsTest.loaded();
		assertEquals(Arrays.asList("DJ Kai"), names(search.rooms));
		// list positions count the pull header
		((PullToRefreshListView) search.getView().findViewById(R.id.search_result_list)).getRefreshableView()
				.performItemClick(null, 1, 1);
		assertEquals(".ui.home.RoomActivity DJ Kai", opened(home, null));
		// A keyword matching no room ends in the rooms_error toast rather than an empty list.
		keyword.setText("nobody");
		search.searchText.performClick();
		HomeTabsTest.loaded();
		assertEquals(home.getString(R.string.rooms_error), AppRun.toast());
		// by the room's number: the reply holds that one room
		search.getView().findViewById(R.id.search_result_id_btn).performClick();
		keyword.setText("30004");
		search.searchText.performClick();
		HomeTabsTest.loaded();
		assertEquals(Arrays.asList("Leo Guitar"), names(search.rooms));
		// left while a search waits for an answer that doesn't come: its timeout doesn't reach the page
		StandInServer.stop();
		keyword.setText("30005");
		search.searchText.performClick();
		open(home, R.id.menu_first_space);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
	}

	@Test
	public void starTabsByAnchorLevel() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home(null, null);
		StarFragment star = (StarFragment) open(home, R.id.menu_third_space);
		// category_1 comes last, and no loaded() wait is made for it (i == 3). Its rooms must
		// therefore already be held by the fragment when its click returns.
		int[] tabs = { R.id.category_2, R.id.category_3, R.id.category_4, R.id.category_1 };
		String[][] rooms = { { "Mia Dance", "Leo Guitar", "Max Beats" }, { "Nina Talk", "Sam Piano" },
				{ "Ivy Chat", "Tom Jokes" }, { "Rosa Sings", "DJ Kai", "Luna Star" } };
		for (int i = 0; i < tabs.length; i++) {
			star.getView().findViewById(tabs[i]).performClick();
			if (i < 3) {
				HomeTabsTest.loaded();
			}
			List<String> shown = names(star.currentRooms);
			// Checking the size and containsAll together fixes the set of nicknames without fixing
			// their order in the grid.
			assertEquals(rooms[i].length, shown.size());
			assertTrue(shown.containsAll(Arrays.asList(rooms[i])));
		}
		// Grid position 0 is the first room; unlike the search list, this grid has no header row
		// to skip.
		star.refreshGridView.getRefreshableView().performItemClick(null, 0, 0);
		assertEquals(".ui.home.RoomActivity " + star.currentRooms.get(0).getNickName(), opened(home, null));
		// the first tab's page that comes after a switch to the second tab stays out of it
		StandInServer.stop();
		// While StandInServer is down, this socket holds loopback port 80. The pull's request
		// waits there while the click moves to category_2, and answerLate is handed the socket,
		// the request text to wait for and the one-room reply that comes too late.
		try (ServerSocket held = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			AppRun.pull(star.refreshGridView, true);
			star.getView().findViewById(R.id.category_2).performClick();
			HomeTabsTest.answerLate(held, "searchRoomList",
					"{\"resultCode\":\"0\",\"rooms\":[{\"roomid\":\"30001\",\"uid\":\"20001\",\"nickName\":\"Rosa Sings\"}]}");
		}
		StandInServer.start();
		AppRun.idle();
		// After the restart, the list holds category_2's three rooms, not the single room of the
		// late first-tab reply.
		assertEquals(3, star.currentRooms.size());
		assertTrue(names(star.currentRooms).containsAll(Arrays.asList(rooms[0])));
		// opened while the app's pending flag is set: the fourth tab, its first page once
		List<JsonObject> added = HomeTabsTest.addRooms("20007", 13);
		try {
			BaseApplication.getInstance().setPending(true);
			star = (StarFragment) open(home, R.id.menu_third_space);
			AppRun.idle();
			assertEquals(15, star.currentRooms.size());
		} finally {
			// Runs even when an assertion fails, so the stored room list that later tests read
			// goes back to its former contents.
			HomeTabsTest.stored("rooms").asList().removeAll(added);
		}
		// left while a pull's load is still out, which then brings no rooms
		StandInServer.stop();
		// This socket never answers. The pull's load is still out when the menu switches the
		// content to the first row, and closing the socket at the end of the try makes that load
		// fail after the page is gone.
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			AppRun.pull(star.refreshGridView, true);
			home.findViewById(R.id.despotList_button).performClick();
			home.findViewById(R.id.menu_first_space).performClick();
			AppRun.idle();
		}
		// A second idle lets whatever the failed pull posts run after the socket has closed;
		// nothing throwing is the pass condition.
		AppRun.idle();
	}

	@Test
	public void rankingsOfRoomsAndOfRichUsers() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home(null, null);
		RankFragment rank = (RankFragment) open(home, R.id.menu_fourth_space);
		// the title, the popup's tap target, reads on its background
		TextView title = (TextView) home.findViewById(R.id.title_text);
		// 4.5 to 1 is the common minimum contrast ratio for normal-size text, checked between the
		// title's solid background color and its text color.
		assertTrue(AppRun.contrast(((ColorDrawable) title.getBackground()).getColor(), title.getCurrentTextColor()) >= 4.5);
		// rooms by the coins received today, then of all time
		assertEquals(Arrays.asList("Mia Dance", "DJ Kai", "Rosa Sings"), names(rank.rooms).subList(0, 3));
		// Position 1 opens the second ranked room, so listOne has no header row ahead of its
		// items.
		rank.listOne.performItemClick(null, 1, 1);
		assertEquals(".ui.home.RoomActivity DJ Kai", opened(home, null));
		rank.getView().findViewById(R.id.tab_layout_four).performClick();
		HomeTabsTest.loaded();
		assertEquals(Arrays.asList("DJ Kai", "Rosa Sings", "Luna Star"), names(rank.rooms).subList(0, 3));
		// Going back to tab_layout_one before opening the popup means the popup's lists are
		// checked from the first tab.
		rank.getView().findViewById(R.id.tab_layout_one).performClick();
		HomeTabsTest.loaded();
		// the title's popup switches the list: rooms by viewers, then the richest users
		home.findViewById(R.id.title_text).performClick();
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popuplist);
		// so do its rows
		TextView row = (TextView) popup.getAdapter().getView(0, null, popup).findViewById(R.id.string_item_text);
		assertTrue(AppRun.contrast(((ColorDrawable) ((View) popup.getParent()).getBackground()).getColor(), row.getCurrentTextColor()) >= 4.5);
		popup.performItemClick(null, 1, 1);
		HomeTabsTest.loaded();
		assertEquals(Arrays.asList("DJ Kai", "Rosa Sings", "Mia Dance"), names(rank.rooms).subList(0, 3));
		home.findViewById(R.id.title_text).performClick();
		popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popuplist);
		// the richest user of the day has no avatar
		JsonObject alice = HomeTabsTest.stored("users", "userID", "10001");
		// stored returns the user object the server answers from, so removing avatar changes the
		// reply to the next load. It is put back right after loaded(), keeping the fixture whole
		// for later tests.
		JsonElement avatar = alice.remove("avatar");
		popup.performItemClick(null, 2, 2);
		HomeTabsTest.loaded();
		alice.add("avatar", avatar);
		// Choosing popup row 2 also puts familylist_title in the title view.
		assertEquals(home.getString(R.string.familylist_title), ((TextView) home.findViewById(R.id.title_text)).getText());
		assertTrue(rank.users.size() > 3);
		rank.listOne.performItemClick(null, 0, 0);
		assertNull(rank.users.get(0).getAvatar());
		// peekNextStartedActivity reads the intent without consuming it, so opened() below still
		// sees the same launch.
		assertNull(shadowOf(home).peekNextStartedActivity().getStringExtra("avatar"));
		assertEquals(".ui.PersonalActivity " + rank.users.get(0).getNickName(), opened(home, "nickName"));
		// the second tab's ranking that comes after a switch to the third tab stays out of it
		StandInServer.stop();
		try (ServerSocket held = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			rank.getView().findViewById(R.id.tab_layout_two).performClick();
			rank.getView().findViewById(R.id.tab_layout_three).performClick();
			HomeTabsTest.answerLate(held, "childRankType=1",
					"{\"resultCode\":\"0\",\"list\":[{\"userID\":\"10001\",\"nickName\":\"Alice\",\"credit\":\"1\"}]}");
		}
		AppRun.idle();
		assertTrue(rank.users.isEmpty());
	}
}
