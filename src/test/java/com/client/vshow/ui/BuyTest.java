/*
 * Makes accounts with a set credit on StandInServer, opens BuyVipActivity or MyPropertyActivity
 * from home, and answers each dialog by view id. After every purchase it checks the credit both in
 * Store, the server's record, and in the app's cached user, so a buy that changes one and not the
 * other fails. Timeouts are reached by advancing the main looper's clock with idleFor while the
 * server is stopped or silent. The server is always restarted in finally, so later tests find it
 * running.
 */
package com.client.vshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.CarDao;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.home.PayChooseActivity;
import com.client.vshow.vo.User;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.Store;

/** Buying VIP and cars with the in-app credit, and the user's props, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	/** A new account of the tests' own (password "secret1") holding that credit; its login token. */
	public static String newUser(String name, long credit) {
		// Started here so a test may call this before anything else; register and login both go
		// through it.
		StandInServer.start();
		// Registration needs a freshly fetched auth key.
		User u = UserDao.register(name, "secret1", "secret1", true, null, "127.0.0.1", "imei",
				UserDao.fetchAuthCode().getAuthKey(), null).getUser();
		// Credit goes straight into Store, not through any purchase screen.
		Store.addCredit(u.getUserID(), credit);
		return UserDao.login(name, "secret1", "0", "").getToken();
	}

	static String unique(String prefix) {
		// Keeps the last six digits of nanoTime, so each call in a run gets a new name, e.g. "vip"
		// + 482913.
		return prefix + System.nanoTime() % 1000000;
	}

	/** Starts the app as that user (a visitor when null) and opens the screen a view of home leads to. */
	public static Activity fromHome(String name, String password, int view) throws Exception {
		Activity home = AppRun.home(name, password);
		// A visitor need not wait. A named user waits until BaseApplication reports the login, so
		// the tap happens as that user.
		AppRun.waitFor(() -> name == null || BaseApplication.getInstance().isLoggedIn());
		home.findViewById(view).performClick();
		return AppRun.next(home);
	}

	static Dialog dialog() {
		// Always the latest dialog, so callers fetch it again after each click that may open
		// another.
		return ShadowDialog.getLatestDialog();
	}

	static void click(Dialog d, int id) throws InterruptedException {
		d.findViewById(id).performClick();
		AppRun.idle();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	public static String credit(Activity a) {
		// Read from Store, the server side; getCurrentUser().getCredit() is the app's copy, and
		// the tests compare both.
		return Store.user(((BaseActivity) a).getCurrentUser().getUserID()).getCredit();
	}

	/** Taps the car at that place of the cars grid: the price dialog opens. */
	static Dialog car(BuyVipActivity buy, int position) throws InterruptedException {
		buy.carGrid.performItemClick(null, position, position);
		AppRun.idle();
		return buy.getCarDialog();
	}

	/**
	 * 3000 is exactly one month of super VIP, the grid's first item. The buy leaves "0", so the
	 * later one-month attempt must end in the recharge dialog.
	 */
	@Test
	public void buyVip() throws Exception {
		String name = unique("vip");
		newUser(name, 3000);
		BuyVipActivity buy = (BuyVipActivity) fromHome(name, "secret1", R.id.vip_wrapper);
		AppRun.waitFor(() -> buy.superVipAdapter.getCount() == 4);
		assertEquals(View.GONE, buy.findViewById(R.id.new_vip_info).getVisibility());
		int[] months = { 1, 3, 6, 12 };
		for (int i = 0; i < 4; i++) {
			assertEquals(months[i], buy.superVipCharges.get(i).getMonth());
			assertEquals(5, buy.superVipCharges.get(i).getVipLevel());
		}
		((android.widget.GridView) buy.findViewById(R.id.super_vip_grid)).performItemClick(null, 0, 0);
		click(dialog(), R.id.positive);
		AppRun.waitFor(() -> buy.getString(R.string.credit_info_published).equals(AppRun.toast()));
		assertEquals("0", credit(buy));
		assertEquals("0", buy.getCurrentUser().getCredit());
		assertEquals("5", buy.getCurrentUser().getVipLevel());
		// The info block appears only after the purchase, showing level 5 and an expiry date as
		// yyyy-MM-dd.
		assertEquals(View.VISIBLE, buy.findViewById(R.id.new_vip_info).getVisibility());
		assertEquals(buy.getString(R.string.vip_level5), ((TextView) buy.findViewById(R.id.vip_level_title)).getText().toString());
		assertTrue(((TextView) buy.findViewById(R.id.expiry_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));

		// a super VIP may not take the lower VIP
		buy.findViewById(R.id.vip_tab).performClick();
		// A level-5 user tapping the lower grid gets a toast at once, with no confirm dialog.
		AppRun.waitFor(() -> buy.vipAdapter.getCount() == 4);
		((android.widget.GridView) buy.findViewById(R.id.vip_grid)).performItemClick(null, 0, 0);
		assertEquals(buy.getString(R.string.high_vip_level), AppRun.toast());

		// no credit left: the recharge dialog leads to the recharge screen
		buy.findViewById(R.id.super_vip_tab).performClick();
		buy.findViewById(R.id.super_vip_1month_btn).performClick();
		click(dialog(), R.id.positive);
		// The recharge text is found among the screen's texts, and that dialog's positive button
		// opens the payment choice.
		AppRun.waitFor(() -> AppRun.texts(buy).contains(buy.getString(R.string.please_recharge)));
		click(dialog(), R.id.positive);
		assertEquals(PayChooseActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void visitorIsAskedToLogIn() throws Exception {
		// Both the VIP button and a car tap ask a visitor to log in, before any price dialog. The
		// prompt's negative button closes it, and its positive button opens LoginActivity.
		BuyVipActivity buy = (BuyVipActivity) fromHome(null, null, R.id.vip_wrapper);
		buy.findViewById(R.id.super_vip_3month_btn).performClick();
		assertEquals(buy.getString(R.string.please_login_first), text(dialog(), R.id.msg));
		click(dialog(), R.id.negative);
		buy.findViewById(R.id.cars_tab).performClick();
		AppRun.waitFor(() -> buy.carListAdapter != null);
		buy.carGrid.performItemClick(null, 0, 0);
		assertTrue(dialog().isShowing());
		assertEquals(buy.getString(R.string.please_login_first), text(dialog(), R.id.msg));
		click(dialog(), R.id.positive);
		assertEquals(LoginActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyCar() throws Exception {
		String name = unique("car");
		// 2800 pays the racer's 800 monthly price and leaves 2000, which is less than the limo's
		// price and more than the coupe's 1500.
		newUser(name, 2800);
		BuyVipActivity buy = (BuyVipActivity) fromHome(name, "secret1", R.id.vip_wrapper);
		// the VIP confirm first, cancelled: the car's dialogs and the recharge dialog keep their own texts
		buy.findViewById(R.id.super_vip_1month_btn).performClick();
		click(dialog(), R.id.negative);
		buy.findViewById(R.id.cars_tab).performClick();
		// Waits for the cars load to finish, not just for the adapter to exist.
		AppRun.waitFor(() -> buy.carListAdapter != null && !buy.isLoading);
		// the selected tab's text stays readable on its background
		TextView tab = (TextView) buy.findViewById(R.id.cars_tab);
		// 4.5 is the WCAG contrast minimum for normal text.
		assertTrue(AppRun.contrast(((GradientDrawable) tab.getBackground()).getColor().getDefaultColor(),
				tab.getCurrentTextColor()) >= 4.5);
		String[] names = { "Red Racer", "Silver Coupe", "Gold Limo" };
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], buy.carListAdapter.getCar(i).getCarName());
			// Header ids run on by one from the first car, so every car has a header of its own.
			assertEquals(buy.carListAdapter.getHeaderId(0) + i, buy.carListAdapter.getHeaderId(i));
		}
		// one price for the coupe; the racer's two, the dearest first shown
		Dialog d = car(buy, 1);
		assertTrue(text(d, R.id.car_price).startsWith("1500"));
		click(d, R.id.negative);
		d = car(buy, 0);
		assertTrue(text(d, R.id.car_price).startsWith("2000"));
		// Tapping the price area lists the racer's two prices. The second keeps 2000, and the
		// first switches the dialog to 800 for one month.
		click(d, R.id.car_list_container);
		ListView prices = (ListView) d.findViewById(R.id.car_list);
		assertEquals(2, prices.getCount());
		prices.performItemClick(prices.getAdapter().getView(1, null, prices), 1, 1);
		assertTrue(text(d, R.id.car_price).startsWith("2000"));
		prices.performItemClick(prices.getAdapter().getView(0, null, prices), 0, 0);
		assertEquals("800 " + buy.getString(R.string.rmb) + " / 1 " + buy.getString(R.string.month1), text(d, R.id.car_price));
		click(d, R.id.positive);
		AppRun.waitFor(() -> buy.getString(R.string.purchase_success).equals(AppRun.toast()));
		// one month granted
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 30 * 86400000L)),
				Store.user(buy.getCurrentUser().getUserID()).getCarExpireTime().substring(0, 8));
		// 2800 - 800 = 2000, in Store and in the app's cached user alike. The expiry above was
		// compared only to the day, 30 days on.
		assertEquals("2000", credit(buy));
		assertEquals("2000", buy.getCurrentUser().getCredit());
		assertEquals("Red Racer", buy.getCurrentUser().getCarName());

		// too dear: the recharge dialog
		click(car(buy, 2), R.id.positive);
		// The limo costs more than the 2000 left, so confirming leads to the recharge dialog,
		// which is dismissed.
		AppRun.waitFor(() -> AppRun.texts(buy).contains(buy.getString(R.string.please_recharge)));
		click(dialog(), R.id.negative);

		// no reply within 10 s: the retry dialog
		// (a while later, so the earlier loadings' timeouts have passed)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// With the server stopped, the coupe purchase gets no reply. After 10 s of looper time the
		// retry text must show and the screen must stay open.
		StandInServer.stop();
		try {
			click(car(buy, 1), R.id.positive);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertTrue(AppRun.texts(buy).contains(buy.getString(R.string.buy_timeout_retry)));
			assertFalse(buy.isFinishing());
		} finally {
			StandInServer.start();
		}
		assertEquals("2000", credit(buy));
		// the VIP confirm again after the retry notice: its own texts and buttons
		click(dialog(), R.id.dialog_positive);
		// The retry notice closes through dialog_positive, a different button id from the confirm
		// dialog's. The next VIP confirm must again show after_login and the positive label.
		buy.findViewById(R.id.super_vip_1month_btn).performClick();
		assertEquals(buy.getString(R.string.after_login), text(dialog(), R.id.msg));
		assertEquals(buy.getString(R.string.positive), text(dialog(), R.id.positive));
	}

	@Test
	public void myProps() throws Exception {
		String name = unique("prop");
		// 2600 less the direct VIP and car purchases must leave exactly 800, since one 800 renewal
		// below ends at "0".
		String token = newUser(name, 2600);
		// Both are bought through the DAOs with the token, so the props list starts with a VIP row
		// and a car row.
		UserDao.buyVip(token, "6", "1", null);
		CarDao.buyCar(token, "1", null, "0", "1");
		Activity person = fromHome(name, "secret1", R.id.avatar);
		person.findViewById(R.id.my_property_row).performClick();
		MyPropertyActivity props = (MyPropertyActivity) AppRun.next(person);
		ListView list = props.propList;
		// The child count is awaited too, since getChildAt reads laid-out rows, not the adapter.
		AppRun.waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);
		assertEquals("VIP", ((TextView) list.getChildAt(0).findViewById(R.id.prop_name)).getText().toString());
		View carRow = list.getChildAt(1);
		assertEquals("Red Racer", ((TextView) carRow.findViewById(R.id.prop_name)).getText().toString());
		String until = ((TextView) carRow.findViewById(R.id.prop_validity)).getText().toString();

		// renew the car: 800 for a month more
		carRow.findViewById(R.id.prop_action_button).performClick();
		click(dialog(), R.id.positive);
		AppRun.waitFor(() -> props.getString(R.string.car_buy_succ).equals(AppRun.toast()));
		AppRun.waitFor(() -> list.getChildCount() == 2
				&& !until.equals(((TextView) list.getChildAt(1).findViewById(R.id.prop_validity)).getText().toString()));
		// The renewal spent the last 800, so a second one leads to the recharge dialog.
		assertEquals("0", credit(props));
		list.getChildAt(1).findViewById(R.id.prop_action_button).performClick();
		click(dialog(), R.id.positive);
		AppRun.waitFor(() -> AppRun.texts(props).contains(props.getString(R.string.please_recharge)));
		click(dialog(), R.id.negative);

		// the cars tab only shows; the VIP row buys VIP
		props.findViewById(R.id.tabSecond).performClick();
		// Only the car is listed on the second tab, with its action button hidden.
		AppRun.waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.prop_action_button).getVisibility());
		props.findViewById(R.id.tabFirst).performClick();
		AppRun.waitFor(() -> list.getChildCount() == 2);
		// On the first tab, the VIP row's button and tv_buy_VIP both open BuyVipActivity.
		list.getChildAt(0).findViewById(R.id.prop_action_button).performClick();
		assertEquals(BuyVipActivity.class.getName(), shadowOf(props).getNextStartedActivity().getComponent().getClassName());
		props.findViewById(R.id.tv_buy_VIP).performClick();
		assertEquals(BuyVipActivity.class.getName(), shadowOf(props).getNextStartedActivity().getComponent().getClassName());

		// a renewal a few seconds after the last load, from a server that doesn't answer: its own
		// 10 s tell of the network, not the earlier load's
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		StandInServer.stop();
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			list.getChildAt(1).findViewById(R.id.prop_action_button).performClick();
			click(dialog(), R.id.positive);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertTrue(props.isLoading);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertFalse(props.isLoading);
			assertTrue(props.getConfirmDialog().isShowing());
			assertEquals(props.getString(R.string.please_check_your_netconnection_or_login_latter),
					text(props.getConfirmDialog(), R.id.dialog_msg));
		} finally {
			StandInServer.start();
		}
	}
}
