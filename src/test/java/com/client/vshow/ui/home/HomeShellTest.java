/*
 * Drives the home activity's shell under Robolectric. Each left-menu row swaps the fragment in
 * main_fragment_container and sets the title. The right panel either asks a visitor to log in or
 * shows a logged-in user and opens one screen per row. A Facebook share from the menu earns a
 * reward dialog once. Back shows an exit dialog whose stay button offers live rooms, and the
 * shared confirm dialog keeps its own layout for each action code. Helpers read the current
 * content fragment, consume the next started activity's class name and read a dialog's text view.
 * Launches are checked in the order they happen, since each read consumes one intent.
 */
package com.client.vshow.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.ui.BuyVipActivity;
import com.client.vshow.ui.LoginActivity;
import com.client.vshow.ui.PersonHomeActivity;
import com.client.vshow.ui.SettingActivity;
import com.client.vshow.ui.adapters.PriceAdapter;
import com.client.vshow.ui.fragments.FamilyListFragment;
import com.client.vshow.ui.fragments.HomeFragment;
import com.client.vshow.ui.fragments.RankFragment;
import com.client.vshow.ui.fragments.SearchFragment;
import com.client.vshow.ui.fragments.StarFragment;
import com.client.vshow.ui.me.MessageCenterActivity;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.RoomInfo;
import com.facebook.Session;

/** The home screen's shell: the sliding menus, their rows, the share and its reward, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

	static Fragment content(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
	}

	/**
	 * Consumes the intent, so consecutive calls check consecutive launches.
	 */
	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static CharSequence text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText();
	}

	@Test
	public void menusOpenCloseAndSwitchTheContent() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home(null, null);
		View left = home.findViewById(R.id.listView_fragment_container);
		View right = home.findViewById(R.id.right_fragment_content);
		assertFalse(left.isShown() || right.isShown());
		// The loop ends on menu_first_space, leaving the home fragment shown. The sixth row also
		// shows a HomeFragment, and below it is reopened to show that its version has the follow
		// grid visible.
		int[] rows = { R.id.menu_second_space, R.id.menu_third_space, R.id.menu_fourth_space, R.id.menu_fifth_space,
				R.id.menu_sixth_space, R.id.menu_first_space };
		Class<?>[] shown = { SearchFragment.class, StarFragment.class, RankFragment.class, FamilyListFragment.class,
				HomeFragment.class, HomeFragment.class };
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(R.id.despotList_button).performClick();
			assertTrue(left.isShown());
			home.findViewById(rows[i]).performClick();
			AppRun.idle();
			assertFalse(left.isShown());
			assertEquals(shown[i], content(home).getClass());
			// Only index 2, the ranking row, sets despotlist_title; every other row must leave the
			// title empty.
			assertEquals(i == 2 ? home.getString(R.string.despotlist_title) : "", home.titleText.getText().toString());
		}
		home.findViewById(R.id.despotList_button).performClick();
		home.findViewById(R.id.menu_sixth_space).performClick();
		AppRun.idle();
		assertTrue(content(home).getView().findViewById(R.id.grid_follow).isShown());

		// the right menu: a visitor's name, and the head asks to log in; a tap on the content closes it
		home.findViewById(R.id.rank_button).performClick();
		assertTrue(right.isShown());
		// Only a prefix is checked, because more text follows the visitor name.
		assertTrue(((TextView) right.findViewById(R.id.guest_id)).getText().toString().startsWith(home.getString(R.string.user_visitor_name)));
		right.findViewById(R.id.head_container).performClick();
		// The dialog is found by a view it contains; its positive button leads to LoginActivity.
		Dialog login = AppRun.dialogWith(R.id.positive);
		assertEquals(home.getString(R.string.please_login_first), text(login, R.id.msg));
		login.findViewById(R.id.positive).performClick();
		assertEquals(LoginActivity.class.getName(), started(home));
		// A down then an up at x 5, y 100 in the sliding menu's coordinates lands on the strip of
		// content still on screen, and acting as a tap there must close the right menu.
		home.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
		home.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 100, 0));
		assertFalse(right.isShown());
	}

	@Test
	public void rightPanelShowsTheUserAndOpensEachRow() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home("dave04", "dave1234");
		home.findViewById(R.id.rank_button).performClick();
		View panel = home.findViewById(R.id.right_fragment_content);
		assertTrue(panel.findViewById(R.id.user_layout).isShown());
		assertEquals("Dave", ((TextView) panel.findViewById(R.id.nickName)).getText());
		assertEquals("700", ((TextView) panel.findViewById(R.id.credit)).getText());
		// the page leaves the panel uncovered: a finger on the avatar opens the own home
		View avatar = panel.findViewById(R.id.avatar);
		AppRun.idle();
		// Subtracting the sliding menu's window position from the avatar's gives the avatar's
		// place inside the menu. It must lie at least slidingmenu_offset in, beyond the strip the
		// content keeps on screen, before a tap at its centre is sent.
		int[] at = new int[2], menu = new int[2];
		avatar.getLocationInWindow(at);
		home.getSlidingMenu().getLocationInWindow(menu);
		assertTrue(at[0] - menu[0] >= home.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			home.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - menu[0] + avatar.getWidth() / 2f,
					at[1] - menu[1] + avatar.getHeight() / 2f, 0));
		}
		AppRun.idle();
		assertEquals(PersonHomeActivity.class.getName(), started(home));
		// Rows are clicked in this order, each consuming one launch. vip_wrapper and buy_car both
		// open BuyVipActivity and differ only in the "type" extra, "buyCar" for the car row.
		// logout comes last because it ends the session the other rows need.
		int[] rows = { R.id.avatar, R.id.head_container, R.id.vip_wrapper, R.id.buy_car, R.id.settings_wrapper,
				R.id.message_wrapper, R.id.logout };
		Class<?>[] targets = { PersonHomeActivity.class, PayChooseActivity.class, BuyVipActivity.class,
				BuyVipActivity.class, SettingActivity.class, MessageCenterActivity.class, LoginActivity.class };
		for (int i = 0; i < rows.length; i++) {
			panel.findViewById(rows[i]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(targets[i].getName(), next.getComponent().getClassName());
			assertEquals(rows[i] == R.id.buy_car ? "buyCar" : null, next.getStringExtra("type"));
		}
		// logging out forgets the password
		assertEquals(null, home.getSharedPreferences("user", 0).getString("password", null));
		// the user id checks for an update (the start's check has been answered "later")
		AppRun.waitFor(() -> AppRun.dialogWith(R.id.update_cancel) != null);
		AppRun.dialogWith(R.id.update_cancel).findViewById(R.id.update_cancel).performClick();
		assertEquals("Check for updates", ((TextView) panel.findViewById(R.id.id)).getText());
		panel.findViewById(R.id.id).performClick();
		AppRun.waitFor(() -> AppRun.dialogWith(R.id.update_confirm) != null);
	}

	@Test
	public void shareEarnsTheRewardWhichMarksThePanel() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home("dave04", "dave1234");
		assertEquals(View.GONE, home.findViewById(R.id.red_dot).getVisibility());
		// The session opens with only the email permission, so the share's first click has
		// publish_actions still to request.
		Session.openActiveSession(Arrays.asList("email"));
		home.findViewById(R.id.despotList_button).performClick();
		View share = home.findViewById(R.id.menu_share_space);
		share.performClick();
		// the first tap only asks Facebook for the right to post
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
		share.performClick();
		AppRun.waitFor(() -> AppRun.dialogWith(R.id.reward_image) != null);
		assertEquals(home.getString(R.string.share_success), AppRun.toast());
		Dialog reward = AppRun.dialogWith(R.id.reward_image);
		// One dialog shows the rewards in turn: the first close_button click switches it from the
		// car to the VIP entry, and the second click dismisses it.
		assertEquals("'Party Bus'", text(reward, R.id.name_text));
		assertEquals("CAR", text(reward, R.id.type_text));
		// the car's picture, cached at the start
		assertTrue(((ImageView) reward.findViewById(R.id.reward_image)).getDrawable() instanceof BitmapDrawable);
		reward.findViewById(R.id.close_button).performClick();
		assertEquals("VIP", text(reward, R.id.type_text));
		reward.findViewById(R.id.close_button).performClick();
		assertFalse(reward.isShowing());
		// shared twice more: the reward is not given again, and the app goes on
		Fragment menu = home.getSupportFragmentManager().findFragmentById(R.id.listView_fragment_container);
		for (int i = 0; i < 2; i++) {
			ReflectionHelpers.setField(menu, "reward", null);
			share.performClick();
			AppRun.waitFor(() -> ReflectionHelpers.getField(menu, "reward") != null);
			assertFalse(reward.isShowing());
		}
		// VIP and car end within three days: the next start marks the right panel
		Activity again = AppRun.next(AppRun.launch(true));
		assertEquals(View.VISIBLE, again.findViewById(R.id.red_dot).getVisibility());
	}

	@Test
	public void backAsksBeforeLeavingAndStayOffersTheLiveRooms() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home(null, null);
		// The wait for more than three displayed rooms means the stay dialog had more to choose
		// from, yet it offers exactly three posters.
		AppRun.waitFor(() -> home.homeFragment.getDisplayedRooms().size() > 3);
		home.onBackPressed();
		Dialog exit = AppRun.dialogWith(R.id.tv_dialogmessage);
		TextView confirm = (TextView) exit.findViewById(R.id.confirm), cancel = (TextView) exit.findViewById(R.id.cancel);
		// Which of confirm and cancel says stay is read from the text rather than assumed; the
		// other one must say leave_now.
		TextView stay = home.getString(R.string.stay).equals(confirm.getText().toString()) ? confirm : cancel;
		TextView leave = stay == confirm ? cancel : confirm;
		assertEquals(home.getString(R.string.leave_now), leave.getText());
		stay.performClick();
		assertFalse(exit.isShowing() || home.isFinishing());
		GridView posters = (GridView) AppRun.dialogWith(R.id.poster_dialog_gridview).findViewById(R.id.poster_dialog_gridview);
		assertEquals(3, posters.getAdapter().getCount());
		// Poster position 1, the second poster, opens RoomActivity with that room in the roomInfo
		// extra.
		posters.performItemClick(null, 1, 1);
		Intent room = shadowOf(home).getNextStartedActivity();
		assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("DJ Kai", ((RoomInfo) room.getSerializableExtra("roomInfo")).getNickName());
		home.onBackPressed();
		// The leave view taken from the first showing is clicked after the second back press, and
		// it finishes the activity.
		leave.performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void actionDialogKeepsToItsOwnLayout() throws Exception {
		HomeActivity home = (HomeActivity) AppRun.home(null, null);
		// after a full dialog has used the shared dialog
		home.showDefaultDialog("first", true, false, "");
		home.dismissDialog(home.getConfirmDialog());
		home.showActionDialog(1, null);
		assertEquals(home.getString(R.string.please_login_first), text(home.getConfirmDialog(), R.id.msg));
		home.getConfirmDialog().findViewById(R.id.positive).performClick();
		assertEquals(LoginActivity.class.getName(), started(home));
		// after a car price dialog has been built
		Car car = new Car();
		car.setCarCharge("800");
		// After the car price dialog is built for a charge of "800", action 4 shows
		// please_recharge in the confirm dialog. The car dialog keeps its own buy_car_tip_info
		// message, so the two dialogs do not share text views.
		home.showCarPriceDialog(car, new PriceAdapter(home, null), null);
		home.showActionDialog(4, null);
		assertEquals(home.getString(R.string.please_recharge), text(home.getConfirmDialog(), R.id.msg));
		assertEquals(home.getString(R.string.buy_car_tip_info), text(home.getCarDialog(), R.id.msg));
		// each button says what it does: "Recharge" recharges, the other one closes
		assertEquals("Later", text(home.getConfirmDialog(), R.id.negative));
		assertEquals("Recharge", text(home.getConfirmDialog(), R.id.positive));
		home.getConfirmDialog().findViewById(R.id.positive).performClick();
		assertEquals(PayChooseActivity.class.getName(), started(home));
		// Action 5 reuses the same confirm dialog with a purchase question.
		home.showActionDialog(5, null);
		assertEquals("Confirm this purchase?", text(home.getConfirmDialog(), R.id.msg));
	}
}
