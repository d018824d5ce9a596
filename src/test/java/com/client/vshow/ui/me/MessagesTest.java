/*
 * Robolectric tests, in native graphics mode, of the push fetch, the message centre's counts, hot
 * news, the private inbox and system messages. Each test logs in through home() and waits until
 * the login finishes. Most then call push(), which takes the PushService start that home queued
 * and runs it until it posts a notification. Only then does the local DAO hold the fetched
 * messages that the screens read. The screens are opened either from the notification's intent or
 * by taps from home. The list helpers skip the pull list's header row, and inDays builds expiry
 * stamps relative to the current clock.
 */
package com.client.vshow.ui.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.HotNewsDao;
import com.client.vshow.dao.MyMessageDao;
import com.client.vshow.service.PushService;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.BuyVipActivity;
import com.client.vshow.ui.pull.PullToRefreshBase;
import com.client.vshow.ui.web.WebViewFromHtmlActivity;
import com.client.vshow.vo.PushMessage;
import com.client.vshow.vo.User;
import com.client.vshow.vo.UserMessage;

import standin.Store;

/** Push, the message centre, hot news, private and system messages, each from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs in from the saved name and password and follows the start to home. */
	public static Activity home(String name, String password) throws Exception {
		// AppRun.home can return before the login reply arrives, so the wait on isLoggedIn keeps
		// later session token reads from running too early.
		Activity home = AppRun.home(name, password);
		AppRun.waitFor(() -> BaseApplication.getInstance().isLoggedIn());
		return home;
	}

	static Notification notification() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// This is the notification posted with id 0, or null before any has been posted.
		return shadowOf(nm).getNotification(0);
	}

	/** Runs the PushService that home started until its fetch is stored and notified; the screen it opens. */
	static Intent push(Class<?> opens) throws Exception {
		Intent started;
		// The loop discards other queued service starts until it reaches the one for PushService.
		// The empty body is intended: the condition itself takes each start off the queue.
		while (!(started = shadowOf(app()).getNextStartedService()).getComponent().getClassName()
				.equals(PushService.class.getName())) {
		}
		// startCommand(0, 1) runs the service's start command with no flags and start id 1, as the
		// system would for a first start.
		ServiceController<PushService> push = Robolectric.buildService(PushService.class, started).create()
				.startCommand(0, 1);
		// The wait ends only when the posted notification opens the expected screen. That also
		// means the fetch has already been stored.
		AppRun.waitFor(() -> notification() != null && shadowOf(notification().contentIntent).getSavedIntent()
				.getComponent().getClassName().equals(opens.getName()));
		push.destroy();
		return shadowOf(notification().contentIntent).getSavedIntent();
	}

	static ListView list(Activity a) {
		// The ListView sits inside the pull-to-refresh wrapper, so its positions include the
		// wrapper's header at 0.
		return (ListView) ((PullToRefreshBase<?>) a.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
	}

	/** The ids of the rows below the pull list's header row. */
	static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		// The loop starts at 1 to skip the header. Each item must be a PushMessage or a
		// UserMessage, or the cast throws.
		for (int i = 1; i < list.getCount(); i++) {
			Object m = list.getItemAtPosition(i);
			ids.add(m instanceof PushMessage ? ((PushMessage) m).getId() : ((UserMessage) m).getId());
		}
		return ids;
	}

	static String inDays(int days) {
		// The long literal keeps days times milliseconds from overflowing an int. For example,
		// inDays(2) is the local time 48 hours from now, formatted as a 14-digit stamp.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	@Test
	public void pushStoresMessagesLightsTheDotAndNotifies() throws Exception {
		Activity home = home("mia90", "mia12345");
		// The dot is off before the push fetch has run.
		assertEquals(View.GONE, home.findViewById(R.id.red_dot).getVisibility());
		assertEquals(UserMessageActivity.class.getName(), push(UserMessageActivity.class).getComponent().getClassName());
		AppRun.waitFor(() -> home.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE);
		// The fetch stored two unread hot news items and at least one unread private message for
		// user 10090.
		assertEquals(2, HotNewsDao.getInstance().getUnreadCount(app()));
		assertTrue(MyMessageDao.getInstance().countUnreadMessages(app(), "10090") >= 1);
	}

	@Test
	public void messageCentreCountsUnreadAndFlagsExpiringProps() throws Exception {
		Activity home = home("mia90", "mia12345");
		push(UserMessageActivity.class);
		// The server's page "1" is fetched separately to get the number the centre's private count
		// should show.
		int unread = MyMessageDao.fetchMyMessages(BaseApplication.getInstance().getSessionToken(), "1", null).getList().size();
		// A car that expires in two days is what turns on the system indicator checked below.
		BaseApplication.getInstance().getCurrentUser().setCarExpireTime(inDays(2));
		home.findViewById(R.id.message_wrapper).performClick();
		Activity centre = AppRun.next(home);
		// The counts are filled in after screen creation, so the test waits for the private count
		// to appear.
		AppRun.waitFor(() -> ((TextView) centre.findViewById(R.id.person_count)).getText().length() > 0);
		assertEquals("2", ((TextView) centre.findViewById(R.id.hot_news_count)).getText().toString());
		assertEquals(String.valueOf(unread), ((TextView) centre.findViewById(R.id.person_count)).getText().toString());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.system_num).getVisibility());
		centre.findViewById(R.id.lin_system).performClick();
		// Tapping the system row hides its indicator at once and opens SystemMessageActivity.
		assertEquals(View.GONE, centre.findViewById(R.id.system_num).getVisibility());
		assertEquals(SystemMessageActivity.class.getName(), AppRun.next(centre).getClass().getName());
		// reminded now: the dot stays off for a day
		home.findViewById(R.id.message_wrapper).performClick();
		// The reminder is recorded, so reopening the centre shortly after keeps the indicator
		// hidden.
		assertEquals(View.GONE, AppRun.next(home).findViewById(R.id.system_num).getVisibility());
	}

	@Test
	public void hotNewsOpensMarksDeletesAndClears() throws Exception {
		home("host07", "host1234");
		Activity news = AppRun.open(push(HotNewsActivity.class));
		ListView list = list(news);
		// Hot news is listed newest first.
		assertEquals(List.of("2", "1"), ids(list));
		// Child 1 is the first message row, since child 0 is the header. Tapping it opens the news
		// page in a web view.
		list.getChildAt(1).performClick();
		Activity page = AppRun.next(news);
		assertTrue(page instanceof WebViewFromHtmlActivity && AppRun.texts(page).contains("New rooms"));
		AppRun.waitFor(() -> HotNewsDao.getInstance().getUnreadCount(app()) == 1);
		AppRun.idle();
		// A read row swaps its flag to msg_cell_flag, checked by the drawable's resource id after
		// the list has redrawn.
		assertEquals(R.drawable.msg_cell_flag,
				shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
		// A long press on the second row opens a popup, and its dismiss button deletes that item.
		list.getChildAt(2).performLongClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.message_popup_dismiss).performClick();
		// A count of 2 means the header plus the one remaining row.
		AppRun.waitFor(() -> list.getCount() == 2);
		assertEquals(List.of("2"), ids(list));
		news.findViewById(R.id.button_newfriend_clear).performClick();
		// Clearing all needs the positive button of the confirmation dialog. After that the empty
		// view shows and the DAO's first page is empty.
		AppRun.dialogWith(R.id.dialog_positive).findViewById(R.id.dialog_positive).performClick();
		AppRun.waitFor(() -> news.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		assertEquals(0, HotNewsDao.getInstance().getMessagesPage(app(), 0).size());
	}

	@Test
	public void hotNewsPagesTenAtATimeWithoutSkipping() throws Exception {
		home("host07", "host1234");
		Intent open = push(HotNewsActivity.class);
		List<PushMessage> saved = new ArrayList<PushMessage>();
		// The ids run from 101 to 125. The first 24 are stored before the screen opens, and 125 is
		// held back for the refresh.
		for (int i = 101; i <= 125; i++) {
			PushMessage m = new PushMessage();
			m.setId(String.valueOf(i));
			saved.add(m);
		}
		HotNewsDao.getInstance().saveMessages(app(), saved.subList(0, 24));
		Activity news = AppRun.open(open);
		ListView list = list(news);
		// A page holds 10 items, newest first, so it starts at 124.
		assertEquals(10, ids(list).size());
		assertEquals("124", ids(list).get(0));
		// Pulling from the bottom loads the next page. The 20 items then run from 124 down to 105,
		// with none skipped.
		AppRun.pull((PullToRefreshBase<?>) news.findViewById(R.id.pull_to_refresh_list), false);
		assertEquals(20, ids(list).size());
		assertEquals("105", ids(list).get(19));
		HotNewsDao.getInstance().saveMessages(app(), saved.subList(24, 25));
		// Pulling from the top adds only the newer 125 above the 20 already shown, giving 21 with
		// no page lost or repeated.
		AppRun.pull((PullToRefreshBase<?>) news.findViewById(R.id.pull_to_refresh_list), true);
		assertEquals("125", ids(list).get(0));
		assertEquals(21, ids(list).size());
	}

	@Test
	public void privateMessagesOpenMarkReadAndDelete() throws Exception {
		home("mia90", "mia12345");
		Activity inbox = AppRun.open(push(UserMessageActivity.class));
		ListView list = list(inbox);
		AppRun.waitFor(() -> list.getCount() > 1);
		int count = ids(list).size();
		UserMessage first = (UserMessage) list.getItemAtPosition(1);
		assertEquals("0", first.getIsread());
		// a finger's long press on the next row opens the delete popup and no more: the row stays shut and unread
		UserMessage second = (UserMessage) list.getItemAtPosition(2);
		View row = list.getChildAt(2).findViewById(R.id.layout_message_item);
		long t = SystemClock.uptimeMillis();
		// Holding the press for a second of looper time fires the long press. The later UP must
		// then neither open the message nor mark it read.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		AppRun.idle();
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
		assertFalse(second.isOpen());
		assertEquals("0", second.getIsread());
		// A normal tap opens the first message and marks it read on the server and in the local
		// DAO.
		list.getChildAt(1).findViewById(R.id.layout_message_item).performClick();
		AppRun.waitFor(() -> "1".equals(first.getIsread()));
		assertEquals(count - 1, MyMessageDao.getInstance().countUnreadMessages(app(), "10090"));
		String token = BaseApplication.getInstance().getSessionToken();
		// The server's page "1" is fetched again and must no longer include the message just read.
		for (UserMessage m : MyMessageDao.fetchMyMessages(token, "1", null).getList()) {
			assertNotEquals(first.getId(), m.getId());
		}
		list.getChildAt(1).findViewById(R.id.layout_message_item).performLongClick();
		// This popup button deletes the message, both from the list and from the DAO's first page
		// for the user.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.dynamic_choose_img).performClick();
		AppRun.waitFor(() -> ids(list).size() == count - 1);
		assertEquals(count - 1, MyMessageDao.getInstance().loadMessagesForUser(app(), 0, "10090").size());
	}

	@Test
	public void systemMessagesRenewTheExpiringVipAndCar() throws Exception {
		Activity home = home("mia90", "mia12345");
		User me = BaseApplication.getInstance().getCurrentUser();
		// Setting the level and an expiry one day away makes the VIP show as expiring, next to the
		// car that expires in two days, which gives two system rows.
		me.setComplete("6");
		me.setExpirydate(inDays(1));
		me.setCarExpireTime(inDays(2));
		home.findViewById(R.id.message_wrapper).performClick();
		Activity centre = AppRun.next(home);
		centre.findViewById(R.id.lin_system).performClick();
		Activity system = AppRun.next(centre);
		ListView list = (ListView) system.findViewById(R.id.system_message_list);
		assertEquals(2, list.getCount());
		assertTrue(AppRun.texts(system).contains("Red Racer"));
		// Renewing the VIP only opens the purchase screen, while renewing the car buys it in
		// place.
		list.getChildAt(0).findViewById(R.id.prop_delete).performClick();
		Intent vip = shadowOf(system).getNextStartedActivity();
		assertEquals(BuyVipActivity.class.getName(), vip.getComponent().getClassName());
		long credit = Long.parseLong(Store.user("10090").getCredit());
		list.getChildAt(1).findViewById(R.id.prop_delete).performClick();
		// The car is bought only after the confirmation's positive button. The row is then removed
		// and the user's stored credit goes down.
		AppRun.dialogWith(R.id.positive).findViewById(R.id.positive).performClick();
		AppRun.waitFor(() -> list.getCount() == 1);
		assertEquals(system.getString(R.string.info_buy_car_success), AppRun.toast());
		assertTrue(Long.parseLong(Store.user("10090").getCredit()) < credit);
	}
}
