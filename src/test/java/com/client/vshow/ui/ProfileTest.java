/*
 * Drives the app under Robolectric through settings, password change, the update check, logout,
 * profile screens, avatar cropping, phone binding and unbinding, and the SMS password reset, each
 * test starting from a fresh launch via AppRun. Helpers shared with LoginTest create users, type
 * into fields, tap the right panel and read toasts. The local text, inWindows and tapRow helpers
 * read and tap views, including views in popup windows that an activity's own view tree does not
 * hold. Server-side effects are checked through direct UserDao calls or through Store.
 * StandInServer is stopped and restarted inside try/finally, so a failed assertion during a
 * connection-failure step never leaves it down for later steps or tests.
 */
package com.client.vshow.ui;

import static com.client.vshow.ui.LoginTest.newUser;
import static com.client.vshow.ui.LoginTest.prefs;
import static com.client.vshow.ui.LoginTest.started;
import static com.client.vshow.ui.LoginTest.tapRight;
import static com.client.vshow.ui.LoginTest.toast;
import static com.client.vshow.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.bind.BindMobileActivity;
import com.client.vshow.ui.bind.MsgCodeCheckActivity;
import com.client.vshow.ui.bind.UnBindMobileActivity;
import com.client.vshow.ui.me.GiftCardActivity;
import com.client.vshow.ui.me.ThirdGiftActivity;
import com.client.vshow.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import standin.Store;

/** Settings, profiles and the phone binding, each from the start (home, the right panel or the left menu). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Casts the found view to TextView and copies its current text; a missing id gives a
	 * NullPointerException and a non-text view gives a ClassCastException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The shown view with that id in the top-most window that has one (popups included). */
	static View inWindows(int id) throws Exception {
		// WindowManagerGlobal is a hidden platform class, so its singleton and its mViews list of
		// window root views are reached by reflection; that list holds dialog and popup windows
		// too, which Activity.findViewById cannot search.
		Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
		List<View> roots = ReflectionHelpers.getField(global, "mViews");
		// Walks from the last-added root backwards, so the most recently attached window that has
		// the id wins; a match whose view or ancestors are not visible is skipped, and the search
		// moves on to older windows.
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		// Throwing AssertionError instead of returning null makes a missing view fail the test at
		// the lookup, not at a later null dereference.
		throw new AssertionError("no view " + id);
	}

	static void tapRow(int listId, int row) throws Exception {
		ListView list = (ListView) inWindows(listId);
		// The adapter may be filled after the list appears, so the tap waits until the adapter
		// exists and has an item at index row.
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		// Child indices count from the first visible row, e.g. row 2 with first visible position 0
		// is child 2. A row scrolled out of view gives null here, and the adapter builds a
		// detached view for it, which performItemClick still passes to the item-click listener.
		View v = list.getChildAt(row - list.getFirstVisiblePosition());
		list.performItemClick(v != null ? v : list.getAdapter().getView(row, null, list), row, row);
		// Lets the main looper run whatever the click posted before the caller inspects the
		// result.
		AppRun.idle();
	}

	static String phone() {
		// Adds nanoTime modulo 99999999 to a fixed 11-digit base, so a non-negative remainder
		// yields an 11-digit string between 13900000000 and 13999999998 that varies from call to
		// call, keeping repeated runs from reusing a number.
		return String.valueOf(13900000000L + System.nanoTime() % 99999999L);
	}

	@Test
	public void settings() throws Exception {
		// A fresh account, because this test changes its password; the shared fixed accounts keep
		// theirs for the other tests.
		String name = newUser();
		Activity home = AppRun.home(name, "secret1");
		tapRight(home, R.id.settings_wrapper);
		SettingActivity settings = (SettingActivity) AppRun.next(home);
		// A new account has no email, so the status row shows unbind_account; emailBoundState
		// covers the opposite case with alice01.
		assertEquals(home.getString(R.string.unbind_account), text(settings, R.id.emailStatus));
		TextView row = settings.findViewById(R.id.changePassword);
		// The row's background colour for its present state, set against its text colour, must
		// give a contrast of at least 4.5, the WCAG AA minimum for normal text.
		assertTrue(AppRun.contrast(((ColorDrawable) row.getBackground().getCurrent()).getColor(), row.getCurrentTextColor()) >= 4.5);

		row.performClick();
		UpdatePwdActivity pwd = (UpdatePwdActivity) AppRun.next(settings);
		// Each bad input is tried with the fields before it already valid, so each toast pins down
		// one rule in order: wrong old password, a three-letter new password, then a confirmation
		// that differs from the new password.
		type(pwd, R.id.oldPassword, "wrong1");
		toast(pwd, R.id.btn_modify, R.string.wrong_old_pwd);
		type(pwd, R.id.oldPassword, "secret1");
		type(pwd, R.id.newPassword, "abc");
		toast(pwd, R.id.btn_modify, R.string.pwd_ge6);
		type(pwd, R.id.newPassword, "secret2");
		type(pwd, R.id.confirmPassword, "secret3");
		toast(pwd, R.id.btn_modify, R.string.pwd_not_match);
		type(pwd, R.id.confirmPassword, "secret2");
		toast(pwd, R.id.btn_modify, R.string.modify_password_success);
		assertTrue(pwd.isFinishing());
		// The stored password in prefs is replaced, and a direct UserDao.login with the new one
		// returning result code "0" shows that the server took the change too.
		assertEquals("secret2", prefs().getString("password", null));
		assertEquals("0", UserDao.login(name, "secret2", "0", "").getResultCode());

		// the app is version 1, the stand-in offers 2; then the app is made version 2
		settings.findViewById(R.id.checkUpdate).performClick();
		AppRun.waitFor(() -> AppRun.texts(settings).contains(settings.getString(R.string.update_app)));
		// The update offer is dismissed through the cancel button of whichever dialog holds that
		// id, which leaves the settings screen usable for the next check.
		AppRun.dialogWith(R.id.btn_dialog_push_reminder_cancel).findViewById(R.id.btn_dialog_push_reminder_cancel).performClick();
		// Raising the installed versionCode in Robolectric's package manager to 2 makes the same
		// button report is_newest_version.
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
		toast(settings, R.id.checkUpdate, R.string.is_newest_version);

		// A token is planted before logout so the test can show that logout removes it along with
		// the password, session token and login state.
		PreferenceUtil.putString(settings, "key_twitter_token", "t|s");
		settings.findViewById(R.id.logoutBtn).performClick();
		// getNextStartedActivity consumes the intent that logout started, which must target
		// LoginActivity and carry action login_out.
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("login_out", login.getStringExtra("action"));
		assertNull(prefs().getString("password", null));
		assertNull(PreferenceUtil.getString(settings, "key_twitter_token", null));
		assertEquals("", BaseApplication.getInstance().getSessionToken());
		assertTrue(!BaseApplication.getInstance().isLoggedIn());
	}

	@Test
	public void emailBoundState() throws Exception {
		// alice01's settings show bind_account, the opposite of the freshly made user in settings.
		Activity home = AppRun.home("alice01", "alice123");
		tapRight(home, R.id.settings_wrapper);
		assertEquals(home.getString(R.string.bind_account), text(AppRun.next(home), R.id.emailStatus));
	}

	@Test
	public void profileFromARankingRow() throws Exception {
		Activity home = AppRun.home(null, null);
		// Opens the left menu and picks its fourth entry; idle lets the new page attach before its
		// title is tapped.
		home.findViewById(R.id.despotList_button).performClick();
		home.findViewById(R.id.menu_fourth_space).performClick();
		AppRun.idle();
		home.findViewById(R.id.title_text).performClick();
		// The title opens a popup list, so its rows are reached through inWindows; row 2 of the
		// popup chooses a ranking, and row 0 of that ranking opens the top entry's profile.
		tapRow(R.id.popuplist, 2);
		tapRow(R.id.listView1, 0);
		PersonalActivity p = (PersonalActivity) AppRun.next(home);
		// The profile is compared with Store's record for the uid the screen itself shows, so the
		// test holds for whichever user ranks first rather than a fixed one.
		com.client.vshow.vo.User top = Store.user(text(p, R.id.uid_text));
		assertEquals(top.getNickName(), text(p, R.id.user_nick_name));
		assertEquals(top.getCredit(), text(p, R.id.diamond_num));
	}

	@Test
	public void ownHome() throws Exception {
		Activity home = AppRun.home("alice01", "alice123");
		tapRight(home, R.id.avatar);
		PersonHomeActivity me = (PersonHomeActivity) AppRun.next(home);
		assertEquals("Alice", text(me, R.id.user_nick_name));
		assertEquals("10001", text(me, R.id.uid_text));
		assertEquals("5", text(me, R.id.vip_level_text));
		assertEquals(me.getString(R.string.binding_phone), text(me, R.id.phone_row));
		// rows and screens are parallel arrays: tapping rows[i] must start screens[i], and each
		// getNextStartedActivity call consumes that intent so the next pass sees only its own.
		int[] rows = { R.id.my_property_row, R.id.gift_card_row, R.id.third_gift_row, R.id.phone_row };
		Class<?>[] screens = { MyPropertyActivity.class, GiftCardActivity.class, ThirdGiftActivity.class,
				BindMobileActivity.class };
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}
		// After the phone row was tapped, prefs hold bind_mobile under bindOrForgotP;
		// resetPasswordBySms reaches the same bind screen from the login screen in its other mode.
		assertEquals("bind_mobile", prefs().getString("bindOrForgotP", null));
	}

	@Test
	public void cropAvatar() throws Exception {
		Activity home = AppRun.home("alice01", "alice123");
		tapRight(home, R.id.avatar);
		PersonHomeActivity me = (PersonHomeActivity) AppRun.next(home);
		me.findViewById(R.id.user_photo).performClick();
		// The photo tap opens a popup outside the activity's views, so button_two is found through
		// inWindows; it must start an ACTION_PICK for a result.
		inWindows(R.id.button_two).performClick();
		ShadowActivity.IntentForResult pick = started(me);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// the gallery's part: a 400x300 picture is picked
		File picture = File.createTempFile("picked", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Hands the pick intent's result back with the file's URI as data, as a gallery would; the
		// profile screen then starts the cropper for a result.
		shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = started(me);
		// The crop intent is opened as a real activity so that its save button runs; the cropped
		// picture goes to the path in that intent's savePath extra.
		PicCropperActivity cropper = (PicCropperActivity) AppRun.open(crop.intent);
		cropper.findViewById(R.id.save_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(crop.intent.getStringExtra("savePath"));
		// A 400x300 source ends up within 120 pixels on each side.
		assertTrue(saved.getWidth() <= 120 && saved.getHeight() <= 120);
		// No data comes back from the cropper, so a shown avatar whose width equals the saved
		// file's width shows that the profile screen read the file at savePath.
		shadowOf(me).receiveResult(crop.intent, Activity.RESULT_OK, null);
		Bitmap shown = ((BitmapDrawable) ((HeadImageView) me.findViewById(R.id.user_photo)).getDrawable()).getBitmap();
		assertEquals(saved.getWidth(), shown.getWidth());
	}

	@Test
	public void bindAndUnbindMobile() throws Exception {
		String name = newUser();
		Activity home = AppRun.home(name, "secret1");
		// The uid is kept to look up and change this user in Store later.
		String uid = BaseApplication.getInstance().getCurrentUser().getUserID();
		tapRight(home, R.id.avatar);
		PersonHomeActivity me = (PersonHomeActivity) AppRun.next(home);
		me.findViewById(R.id.phone_row).performClick();
		BindMobileActivity bind = (BindMobileActivity) AppRun.next(me);
		assertEquals(me.getString(R.string.bind_mobile), text(bind, R.id.text_title2));
		bind.findViewById(R.id.edit_areacode).performClick();
		// The area-code picker is a wheel list in a popup; its row 1 must fill the field with the
		// second comma-separated entry of text_areacodes.
		tapRow(R.id.wheel_listview, 1);
		assertEquals(me.getString(R.string.text_areacodes).split(",")[1], text(bind, R.id.edit_areacode));
		String phone = phone();
		// Dropping the first digit leaves 10 digits, which the screen rejects with a visible
		// inline tip rather than a toast, and it stays on the bind screen.
		type(bind, R.id.edit_phone, phone.substring(1));
		bind.findViewById(R.id.btn_next).performClick();
		assertEquals(me.getString(R.string.text_tip_phone_number_error), text(bind, R.id.tv_mobile_tip));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_mobile_tip).getVisibility());
		type(bind, R.id.edit_phone, phone);
		toast(bind, R.id.btn_next, R.string.text_tip_send_message);
		MsgCodeCheckActivity check = (MsgCodeCheckActivity) AppRun.next(bind);
		// "12a" must be refused as msg_code_empty before any request is made.
		type(check, R.id.codeEdit, "12a");
		toast(check, R.id.confirmButton, R.string.msg_code_empty);
		toast(check, R.id.sendCodeButton, R.string.sms_sent);
		// While the server is stopped, both resend and confirm report server_connection; finally
		// restarts it even if an assertion fails.
		StandInServer.stop();
		try {
			toast(check, R.id.sendCodeButton, R.string.server_connection);
			type(check, R.id.codeEdit, "123456");
			toast(check, R.id.confirmButton, R.string.server_connection);
		} finally {
			StandInServer.start();
		}
		// Credit is added on the server before confirming, so the right panel showing that value
		// later proves the panel was refreshed from the user the server returned.
		String credit = Store.addCredit(uid, 100);
		// Store keys the sent code by the full number with "86" in front, the same string the
		// binding is saved under.
		type(check, R.id.codeEdit, Store.smsCode("86" + phone));
		toast(check, R.id.confirmButton, R.string.profile_user_info_bind_success);
		assertEquals("86" + phone, Store.user(uid).getIsdnbinding());
		// the right panel shows the user the server returned
		AppRun.waitFor(() -> credit.equals(text(home, R.id.credit)));

		// With the number bound, the same phone row now opens the unbind screen, which shows that
		// full number.
		me.findViewById(R.id.phone_row).performClick();
		UnBindMobileActivity unbind = (UnBindMobileActivity) AppRun.next(me);
		assertEquals("86" + phone, text(unbind, R.id.unbindPhoneText));
		StandInServer.stop();
		try {
			// Unbinding fails while the server is down and succeeds once it is back, after which
			// Store holds no binding for the user.
			toast(unbind, R.id.unbindButton, R.string.unbind_fail);
		} finally {
			StandInServer.start();
		}
		toast(unbind, R.id.unbindButton, R.string.unbind_success);
		assertNull(Store.user(uid).getIsdnbinding());
	}

	@Test
	public void resetPasswordBySms() throws Exception {
		// The number is "66" followed by the digits of phone() from index 2 on, e.g. 13912345678
		// gives 66912345678, still 11 digits.
		String name = newUser(), phone = "66" + phone().substring(2);
		// The number is tied to the new account through UserDao first (send a code, then check
		// Store's code), so the login screen's SMS reset has a bound account to find.
		String token = UserDao.login(name, "secret1", "0", "").getToken();
		UserDao.sendSmsCode(token, phone, "1");
		UserDao.checkSmsCode(token, Store.smsCode(phone), phone, "1");

		LoginActivity login = LoginTest.loginScreen();
		login.findViewById(R.id.reset_password_sms).performClick();
		BindMobileActivity bind = (BindMobileActivity) AppRun.next(login);
		assertEquals(login.getString(R.string.text_title_change_password), text(bind, R.id.text_title2));
		// Only the digits after "66" are typed; the SMS code is still found under the full number,
		// so the area-code field's default supplies the "66".
		type(bind, R.id.edit_phone, phone.substring(2));
		toast(bind, R.id.btn_next, R.string.text_tip_send_message);
		MsgCodeCheckActivity check = (MsgCodeCheckActivity) AppRun.next(bind);
		type(check, R.id.codeEdit, Store.smsCode(phone));
		check.findViewById(R.id.confirmButton).performClick();
		UpdatePwdActivity pwd = (UpdatePwdActivity) AppRun.next(check);
		// In reset mode the old-password field is hidden, since the SMS code stands in for it.
		assertEquals(View.GONE, pwd.findViewById(R.id.oldPasswordLayout).getVisibility());
		type(pwd, R.id.newPassword, "byphone1");
		type(pwd, R.id.confirmPassword, "byphone1");
		toast(pwd, R.id.btn_modify, R.string.modify_password_success);
		// Logging in directly with the new password proves the reset reached the server.
		assertEquals("0", UserDao.login(name, "byphone1", "0", "").getResultCode());
	}
}
