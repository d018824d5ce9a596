/*
 * Walks the family feature from the home menu: the family list, a family's home with its rooms,
 * badge and member heads, joining, and the rank screen with its star and rich lists. Before the
 * app starts, a member with no picture is created and joined to family "1". Tapping that member,
 * in the head row or in the rich list, must then start PersonalActivity without an avatar extra.
 * Started intents are read and consumed one at a time through opened or getNextStartedActivity, so
 * every tap is checked against its own intent. Native graphics mode lets the badge's picture load
 * as a real bitmap.
 */
package com.client.vshow.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.FamilyDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.BuyTest;
import com.client.vshow.ui.PersonalActivity;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.client.vshow.vo.User;

/** The family list of the home menu, a family's home and its ranks, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTest {

	static String opened(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Consumes the next started intent and gives its short class name and uid extra as one
		// string, e.g. ".ui.PersonalActivity 20001"; a missing uid prints as "null".
		return i.getComponent().getShortClassName() + " " + i.getStringExtra("uid");
	}

	@Test
	public void familyListHomeJoinAndRanks() throws Exception {
		// a member with no picture of their own
		String plain = "plain" + System.nanoTime() % 1000000;
		FamilyDao.joinFamily(BuyTest.newUser(plain, 0), "1");
		Activity home = AppRun.home("mia90", "mia12345");
		// The menu is opened only once the login has finished.
		AppRun.waitFor(() -> BaseApplication.getInstance().isLoggedIn());
		home.findViewById(R.id.menu_fifth_space).performClick();
		// The list must exist and hold both families before its rows are read or tapped.
		AppRun.waitFor(() -> home.findViewById(R.id.family_list) != null
				&& ((ListView) home.findViewById(R.id.family_list)).getChildCount() == 2);
		ListView families = (ListView) home.findViewById(R.id.family_list);
		List<String> texts = AppRun.texts(home);
		assertTrue(texts.toString(), texts.contains("Star Family") && texts.contains("Moon Family"));
		families.performItemClick(families.getChildAt(0), 0, 0);
		Activity family = AppRun.next(home);
		GridView rooms = (GridView) family.findViewById(R.id.home_room_grid);
		AppRun.waitFor(() -> rooms.getCount() == 3);
		texts = AppRun.texts(family);
		// The family home must show its name, room count, motto, date and join button among its
		// texts.
		for (String shown : new String[] { "Star Family", "3", "Stars shine together", "2014-03-01", "Join family" }) {
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
		// the badge: its text on its picture
		TextView badge = (TextView) family.findViewById(R.id.tv_family_num);
		assertEquals("Star", badge.getText().toString());
		AppRun.waitFor(() -> badge.getBackground() instanceof BitmapDrawable);
		ViewGroup members = (ViewGroup) family.findViewById(R.id.linear_head);
		// The member count text is the number of head views followed by the unit_person string,
		// e.g. 4 heads with the unit appended.
		assertTrue(texts.contains(members.getChildCount() + family.getString(R.string.unit_person)));
		family.findViewById(R.id.head_president).performClick();
		assertEquals(".ui.PersonalActivity 20001", opened(family));
		members.getChildAt(0).performClick();
		assertTrue(opened(family).startsWith(".ui.PersonalActivity "));
		// Every head is tapped and each started intent consumed; the last one whose nickName
		// matches the plain member is kept. If none matches, plainMember stays null and the next
		// line fails.
		Intent plainMember = null;
		for (int i = 0; i < members.getChildCount(); i++) {
			members.getChildAt(i).performClick();
			Intent opened = shadowOf(family).getNextStartedActivity();
			plainMember = plain.equals(opened.getStringExtra("nickName")) ? opened : plainMember;
		}
		assertNull(plainMember.getStringExtra("avatar"));
		// A pull up on the room list must leave the same three rooms, with no duplicates appended.
		AppRun.pull((PullToRefreshBase<?>) family.findViewById(R.id.scroll_room_list), false);
		assertEquals(3, rooms.getCount());
		family.findViewById(R.id.button_join_family).performClick();
		// Joining is confirmed by a toast, so the test waits for that text.
		AppRun.waitFor(() -> family.getString(R.string.notice_title_join).equals(AppRun.toast()));
		family.findViewById(R.id.linear_rank).performClick();
		Activity rank = AppRun.next(family);
		ListView stars = (ListView) rank.findViewById(R.id.list_rank);
		AppRun.waitFor(() -> stars.getCount() == 3);
		stars.performItemClick(stars.getChildAt(0), 0, 0);
		assertEquals(".ui.home.RoomActivity null", opened(rank));
		rank.findViewById(R.id.ButtonRight).performClick();
		// ButtonRight opens a popup window; its list is taken from the latest popup, and item 1
		// switches the rank screen from stars to rich users.
		ListView filter = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list);
		filter.performItemClick(null, 1, 1);
		ListView rich = (ListView) rank.findViewById(R.id.list_rank_user);
		// The rich list must become visible and fill while the star list hides.
		AppRun.waitFor(() -> rich.getVisibility() == View.VISIBLE && rich.getCount() > 0);
		assertEquals(View.GONE, stars.getVisibility());
		assertTrue(AppRun.texts(rank).contains("Mia"));
		rich.performItemClick(rich.getChildAt(0), 0, 0);
		assertTrue(opened(rank).startsWith(".ui.PersonalActivity 1"));
		// The rank activity's userList is read directly to find the plain member's row; plainRow
		// stays -1 if the member is absent.
		List<User> richUsers = ((FamilyRankActivity) rank).userList;
		int plainRow = -1;
		for (int i = 0; i < richUsers.size(); i++) {
			plainRow = plain.equals(richUsers.get(i).getNickName()) ? i : plainRow;
		}
		rich.performItemClick(null, plainRow, plainRow);
		assertNull(shadowOf(rank).getNextStartedActivity().getStringExtra("avatar"));
	}
}
