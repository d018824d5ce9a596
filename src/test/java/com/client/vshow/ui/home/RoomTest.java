/*
 * Each test reaches RoomActivity the way a user does. open launches the app, optionally with
 * stored credentials, and taps the first top room card; enter also waits until the connection is
 * up and viewers are listed. Other people are NetConnection objects joined to room ROOM's chat
 * path through join. Their Client records every getseverexp payload, and send makes server calls
 * on their behalf with a JSON jsonObject argument built from key/value pairs. waitFor polls with
 * real sleeps while moving the main looper's clock, so both network replies and delayed UI tasks
 * happen. Credit is read from Store before and after, and @After closes every joined connection
 * and brings the media server back up.
 */
package com.client.vshow.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;

import com.client.vshow.AppRun;
import com.client.vshow.Constants;
import com.client.vshow.R;
import com.client.vshow.dao.UserDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.FansRankingActivity;
import com.client.vshow.ui.PersonalActivity;
import com.client.vshow.util.PreferenceUtil;
import com.facebook.Session;
import com.google.gson.Gson;
import com.quanoria.uv.client.NetConnection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.MediaServer;
import standin.StandInServer;
import standin.Store;

/**
 * The live room's jobs, each from the start: the app is launched and the first top room of the home
 * screen is tapped. Other people in the room are played by connections the test makes to the media
 * stand-in. Store (the stand-ins' data) lives for the whole run, so credit is compared before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {
	/**
	 * The room the first top card opens, and its host's user id; join builds its chat path from
	 * ROOM.
	 */
	static final String ROOM = "30001", HOST = "20001";

	/**
	 * Every connection made through join during one test, all closed by leaveAll.
	 */
	final List<NetConnection> others = new ArrayList<NetConnection>();

	/** What the media server calls on another person's client. */
	public static class Client {
		/**
		 * Kept synchronized so a test can poll it in waitFor while connection callbacks add to it.
		 */
		final List<String> got = Collections.synchronizedList(new ArrayList<String>());

		/**
		 * Records the jsonObject entry of each call as text; a missing entry is recorded as
		 * "null".
		 */
		public void getseverexp(Object args) {
			got.add(String.valueOf(((Map<?, ?>) args).get("jsonObject")));
		}
	}

	@After
	public void leaveAll() {
		for (NetConnection nc : others) {
			nc.close();
		}
		// Also clears the down flag a test may have left set, so a failure midway cannot make
		// later tests' connects fail.
		MediaServer.get().setDown(false);
	}

	/** Launches the app (logged in when user is given), taps the first top room of home. */
	static RoomActivity open(String user, String password) throws Exception {
		// Credentials are written to the "user" preferences before launch, so the app logs in
		// during start; with a null user nothing is written.
		if (user != null) {
			PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "user", "username", user);
			PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "user", "password", password);
		}
		Activity home = AppRun.next(AppRun.launch(true));
		// The card has to exist and be shown before the click; the activity it starts is taken
		// with AppRun.next.
		AppRun.waitFor(() -> home.findViewById(R.id.top_room_card_1) != null && home.findViewById(R.id.top_room_card_1).isShown());
		home.findViewById(R.id.top_room_card_1).performClick();
		return (RoomActivity) AppRun.next(home);
	}

	/** open, then waits until the room is connected and the audience synced. */
	static RoomActivity enter(String user, String password) throws Exception {
		RoomActivity room = open(user, password);
		waitFor(() -> room.userListObject != null && room.viewers.size() > 0);
		return room;
	}

	/** Runs the main looper, its clock moving on, until the condition holds (15 s at most). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The 15 s deadline is on the wall clock. Each round sleeps 20 ms so network threads can
		// work, then advances the main looper by 50 ms so delayed tasks fire. A condition already
		// true costs no round, and the final idle runs whatever is still posted.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		AppRun.idle();
	}

	/** Another person in the room: a logged-in user (token) or a visitor (id, name). */
	NetConnection join(String token, String id, String name, Client client) {
		NetConnection nc = new NetConnection();
		nc.client(client);
		// For ROOM the path ends "rooms_30001/ychat_30001". A logged-in person passes a token with
		// null id and name; a visitor passes an empty token with an id and a name.
		nc.connect(Constants.CHAT_BASE_URL + "rooms_" + ROOM + "/ychat_" + ROOM, token, id, name);
		others.add(nc);
		return nc;
	}

	static String token(String user, String password) {
		return UserDao.login(user, password, "0", "").getToken();
	}

	/** A call over another person's connection, as ServerReporter makes it. */
	static void send(NetConnection nc, String method, String... keysAndValues) {
		Map<String, String> data = new HashMap<String, String>();
		// Arguments are read in pairs, so ("actionType", "x", "roomid", "30001") gives
		// {"actionType":"x","roomid":"30001"}. An odd count fails on the last key with
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("jsonObject", new Gson().toJson(data));
		nc.call(method, null, args);
	}

	static String chat(RoomActivity room) {
		return room.chatText.getText().toString();
	}

	static String text(RoomActivity room, int id) {
		return room.getString(id);
	}

	/** Shows the audience page and taps the row of that user: the row with its action panel open. */
	static View userRow(RoomActivity room, String nickName) throws Exception {
		room.findViewById(R.id.room_tab_users).performClick();
		AppRun.idle();
		ListView list = room.userListView;
		for (int i = 0; i < room.userAdapter.getCount(); i++) {
			if (nickName.equals(room.userAdapter.getUsers().get(i).getNickName())) {
				// A row is tapped only when extraUsers does not hold 1 for its index. The freshly
				// built row must then show user_visibility either way.
				if (!Integer.valueOf(1).equals(room.extraUsers.get(i))) {
					list.performItemClick(list.getChildAt(i), i, i);
					AppRun.idle();
				}
				View row = room.userAdapter.getView(i, null, list);
				assertEquals(View.VISIBLE, row.findViewById(R.id.user_visibility).getVisibility());
				return row;
			}
		}
		throw new AssertionError(nickName + " not listed");
	}

	/** The texts in a view and its children. */
	static String texts(View view) {
		// Any TextView, buttons included, gives its text and a newline and is not searched
		// further. Groups are walked depth first, and other views give an empty string.
		if (view instanceof android.widget.TextView) {
			return ((android.widget.TextView) view).getText() + "\n";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	static String credit(String userId) {
		return Store.user(userId).getCredit();
	}

	@Test
	public void enterRoom() throws Exception {
		RoomActivity room = enter("alice01", "alice123");
		assertEquals("Rosa Sings", room.hostNameText.getText().toString());
		// the signature first, then the greeting of the one who came in
		assertTrue(chat(room).startsWith("Sing along\nAlice " + text(room, R.string.coming_room)));
		// The follow state is asked of the server, since Store keeps it across the run and the
		// follow test changes it.
		boolean follows = "1".equals(com.client.vshow.dao.HostDao.checkFollow(room.getSessionToken(), HOST).getFollow());
		assertEquals(text(room, follows ? R.string.cancel_follow : R.string.follow), room.followView.getText().toString());
		assertEquals(room.hostInfo.getHeartTotal(), room.heartTotalText.getText().toString());
		assertTrue(room.giftAdapter.getCount() > 0 && room.giftItemAdapter.getCount() > 0);
		// "(2)" is the count before anyone else joins; the audience test sees it become "(3)" when
		// one more person connects.
		assertEquals("(2)", room.userCountText.getText().toString());
		assertEquals(View.GONE, room.loadingHolder.view.getVisibility());
		// the session token stays out of the system log
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(String.valueOf(item.msg).contains(room.getSessionToken()));
		}
	}

	@Test
	public void failedAndRejectedConnects() throws Exception {
		// With the media server down the connect fails. The failure dialog's positive button must
		// finish the room, and the server is brought back up before the second part.
		MediaServer.get().setDown(true);
		RoomActivity failed = open(null, null);
		waitFor(() -> AppRun.texts(failed).contains(text(failed, R.string.new_failed_loading_string)));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(failed.isFinishing());
		MediaServer.get().setDown(false);

		// Carol (a VIP) removes Sam from the room: Sam is told and the room closes; Sam may not come back
		RoomActivity room = enter("host06", "host1234");
		// Carol's connection calls setseverdata with the kickOut action for user 20006 in ROOM
		// while the room is open as host06, so the open room is the one closed.
		send(join(token("carol03", "carol123"), null, null, new Client()), "setseverdata", "actionType",
				"roomProcessor|kickOut", "selectUserID", "20006", "roomid", ROOM);
		waitFor(() -> room.isFinishing());
		assertEquals(text(room, R.string.str_spectator_kicked_room), AppRun.toast());
		// Opening again as the same user shows the kicked-out notice and finishes that room too.
		RoomActivity again = open("host06", "host1234");
		waitFor(() -> AppRun.texts(again).contains("You were kicked out of this room."));
		waitFor(() -> again.isFinishing());
	}

	@Test
	public void audience() throws Exception {
		RoomActivity room = enter("bobby02", "bobby123");
		NetConnection alice = join(token("alice01", "alice123"), null, null, new Client());
		// Three listed: the host, the user who entered and the joined connection.
		waitFor(() -> room.userAdapter.getCount() == 3);
		assertEquals("(3)", room.userCountText.getText().toString());
		assertTrue(chat(room).contains("Alice " + text(room, R.string.coming_room)));

		// Alice's profile, with her own signature
		userRow(room, "Alice").findViewById(R.id.see_profile).performClick();
		Intent profile = shadowOf(room).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("Hello from Alice", profile.getStringExtra("sign"));
		// Bob is no VIP: muting her is above his level
		userRow(room, "Alice").findViewById(R.id.forbid_words).performClick();
		assertEquals(text(room, R.string.user_inspection_insufficient1), AppRun.toast());
		// "Send gift" opens the gift panel for her
		View row = userRow(room, "Alice");
		assertEquals("Send gift", ((android.widget.TextView) row.findViewById(R.id.chat_private)).getText().toString());
		row.findViewById(R.id.chat_private).performClick();
		waitFor(() -> room.giftPopup.isShowing() && "Alice".equals(room.giftTargetText.getText().toString()));
		room.giftPopup.dismiss();
		// the host, then Alice again: the gift goes to her
		userRow(room, "Rosa Sings").findViewById(R.id.chat_private).performClick();
		waitFor(() -> room.giftPopup.isShowing() && "Rosa Sings".equals(room.giftTargetText.getText().toString()));
		room.giftPopup.dismiss();
		userRow(room, "Alice").findViewById(R.id.chat_private).performClick();
		waitFor(() -> room.giftPopup.isShowing() && "Alice".equals(room.giftTargetText.getText().toString()));
		// After the host was chosen in between, the target id follows the last row chosen.
		assertEquals("10001", room.giftTargetId);
		room.giftPopup.dismiss();

		// the host makes Bob an admin and takes it back
		MediaServer.get().setAdmin(ROOM, "10002", true);
		waitFor(() -> text(room, R.string.add_admin).equals(AppRun.toast()));
		MediaServer.get().setAdmin(ROOM, "10002", false);
		waitFor(() -> text(room, R.string.remove_admin).equals(AppRun.toast()));

		alice.close();
		waitFor(() -> room.userAdapter.getCount() == 2);
		assertEquals("(2)", room.userCountText.getText().toString());
	}

	@Test
	public void muteUnmuteKick() throws Exception {
		RoomActivity room = enter("alice01", "alice123");
		Client guest = new Client();
		// A visitor connection: empty token, id 90101, name Guest90101.
		NetConnection nc = join("", "90101", "Guest90101", guest);
		waitFor(() -> room.userAdapter.getCount() == 3);
		// the host is never controlled
		userRow(room, "Rosa Sings").findViewById(R.id.kick_out).performClick();
		assertEquals(text(room, R.string.host_can_not_be_controlled), AppRun.toast());
		// a visitor is muted already; Alice (a VIP) lets the guest speak, then mutes again
		userRow(room, "Guest90101").findViewById(R.id.forbid_words).performClick();
		assertEquals(text(room, R.string.forbid_permission), AppRun.toast());
		userRow(room, "Guest90101").findViewById(R.id.allow_words).performClick();
		waitFor(() -> chat(room).contains("Guest90101 " + text(room, R.string.cancel_jinyan_room)));
		// The guest's public line reaches the chat only after allow_words took effect.
		send(nc, "setseverexp", "actionType", "securityCenter|pubmessage", "userName", "Guest90101", "msgdata", "hi all");
		waitFor(() -> chat(room).contains("Guest90101: hi all"));
		userRow(room, "Guest90101").findViewById(R.id.forbid_words).performClick();
		waitFor(() -> chat(room).contains("Guest90101 " + text(room, R.string.jinyan_room)));
		userRow(room, "Guest90101").findViewById(R.id.kick_out).performClick();
		waitFor(() -> chat(room).contains("Guest90101 " + text(room, R.string.tiren_room)) && room.userAdapter.getCount() == 2);
	}

	@Test
	public void chat() throws Exception {
		RoomActivity room = enter("alice01", "alice123");
		Client carol = new Client();
		NetConnection nc = join(token("carol03", "carol123"), null, null, carol);
		waitFor(() -> room.userAdapter.getCount() == 3);
		View send = room.findViewById(R.id.room_chat_send);
		send.performClick();
		waitFor(() -> text(room, R.string.str_chat_empty).equals(AppRun.toast()));
		// A string of 101 NUL characters turned into 'a's; a message of this length is refused
		// with too_long_msg.
		room.chatInput.setText(new String(new char[101]).replace('\0', 'a'));
		send.performClick();
		waitFor(() -> text(room, R.string.too_long_msg).equals(AppRun.toast()));

		room.chatInput.setText("hello [b/1]");
		send.performClick();
		waitFor(() -> chat(room).contains("Alice: hello"));
		Spanned line = (Spanned) room.chatText.getText();
		// "[b/1]" in the message is drawn as exactly one ImageSpan in the chat text, and Carol's
		// client receives one payload.
		assertEquals(1, line.getSpans(0, line.length(), ImageSpan.class).length);
		waitFor(() -> carol.got.size() == 1);

		// private: no one chosen yet; Carol's row adds her to the targets, which are then picked from
		room.chatAnonymous.performClick();
		room.chatInput.setText("psst");
		send.performClick();
		waitFor(() -> text(room, R.string.choose_chatting_to).equals(AppRun.toast()));
		userRow(room, "Carol").findViewById(R.id.conversation_info).performClick();
		room.chatTargetView.performClick();
		AppRun.idle();
		ListView targets = (ListView) room.chatTargetPanel;
		// Clicking Carol's conversation_info added her as the only private target.
		assertEquals(1, targets.getCount());
		targets.performItemClick(targets.getChildAt(0), 0, 0);
		room.chatInput.setText("psst");
		send.performClick();
		waitFor(() -> chat(room).contains("Alice " + text(room, R.string.to) + " Carol: psst"));
		// The second payload Carol receives is the private message, marked by "primessage".
		waitFor(() -> carol.got.size() == 2 && carol.got.get(1).contains("primessage"));
		// the host's row, then Carol's again: the next private line goes to Carol
		userRow(room, "Rosa Sings").findViewById(R.id.conversation_info).performClick();
		userRow(room, "Carol").findViewById(R.id.conversation_info).performClick();
		AppRun.idle();
		room.chatInput.setText("psst again");
		send.performClick();
		// No target is picked again here; the third payload still reaches Carol.
		waitFor(() -> carol.got.size() == 3);

		send(nc, "setseverexp", "actionType", "securityCenter|pubmessage", "userName", "Carol", "msgdata", "hi Alice");
		waitFor(() -> chat(room).contains("Carol: hi Alice"));
	}

	@Test
	public void gifts() throws Exception {
		RoomActivity visitor = enter(null, null);
		visitor.findViewById(R.id.room_gift).performClick();
		AppRun.idle();
		// A visitor sending two of the first gift is stopped with please_login_first.
		pickGift(visitor, 0, "2");
		waitFor(() -> AppRun.texts(visitor).contains(text(visitor, R.string.please_login_first)));
		visitor.finish();

		RoomActivity room = enter("alice01", "alice123");
		long before = Long.parseLong(credit("10001")), hostBefore = Long.parseLong(credit(HOST));
		room.findViewById(R.id.room_gift).performClick();
		AppRun.idle();
		pickGift(room, 0, "2"); // Rose, 10 each, to the host
		waitFor(() -> chat(room).contains("Alice " + text(room, R.string.give_txt_str) + " Rosa Sings 2 Rose"));
		// Two at 10 each: the sender loses 20 both on screen and in Store, while the host's stored
		// credit rises by 10.
		waitFor(() -> String.valueOf(before - 20).equals(room.creditText.getText().toString()));
		assertEquals(String.valueOf(before - 20), credit("10001"));
		assertEquals(String.valueOf(hostBefore + 10), credit(HOST));
		assertEquals(1, room.giftContainer.getChildCount());
		// The one gift view added to giftContainer is gone once the clock moves 11 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(0, room.giftContainer.getChildCount());
	}

	@Test
	public void giftWithoutCredit() throws Exception {
		RoomActivity room = enter("host04", "host1234");
		room.findViewById(R.id.room_gift).performClick();
		AppRun.idle();
		pickGift(room, 2, "1"); // Crown, 500
		// host04 has 0 credit, so a 500 gift brings please_recharge and the stored credit stays
		// "0".
		waitFor(() -> AppRun.texts(room).contains(text(room, R.string.please_recharge)));
		assertEquals("0", credit("20004"));
	}

	/** Chooses the gift at index of the first category, types the count and sends. */
	static void pickGift(RoomActivity room, int index, String count) throws Exception {
		android.widget.GridView grid = (android.widget.GridView) room.giftPopup.getContentView().findViewById(R.id.room_gift_grid);
		// The grid's child at index must already be laid out; getChildAt gives null otherwise.
		grid.performItemClick(grid.getChildAt(index), index, index);
		room.giftCountInput.setText(count);
		room.giftPopup.getContentView().findViewById(R.id.room_gift_send).performClick();
	}

	@Test
	public void songs() throws Exception {
		RoomActivity room = enter("alice01", "alice123");
		long before = Long.parseLong(credit("10001"));
		room.findViewById(R.id.room_song).performClick();
		// The song list holds two songs, and the record tab lists at least two entries, one of
		// them showing accepted.
		waitFor(() -> room.songListPopup.isShowing() && room.songAdapter.getCount() == 2);
		ListView records = room.songRecordView;
		room.songListPopup.getContentView().findViewById(R.id.room_song_record_tab).performClick();
		waitFor(() -> records.getChildCount() >= 2);
		assertTrue(texts(records).contains(text(room, R.string.accepted)));

		room.songListView.getChildAt(0).findViewById(R.id.play_button).performClick();
		waitFor(() -> AppRun.texts(room).contains(text(room, R.string.request_song_successful)));
		assertTrue(chat(room).contains("Alice " + text(room, R.string.order_song) + " Moon River"));
		// Ordering the first song takes 200 from the stored credit and from the credit shown in
		// the room.
		assertEquals(String.valueOf(before - 200), credit("10001"));
		assertEquals(String.valueOf(before - 200), room.creditText.getText().toString());
	}

	@Test
	public void songsNeedLoginAndCredit() throws Exception {
		RoomActivity visitor = enter(null, null);
		visitor.findViewById(R.id.room_song).performClick();
		waitFor(() -> visitor.songAdapter.getCount() == 2);
		visitor.songListView.getChildAt(0).findViewById(R.id.play_button).performClick();
		waitFor(() -> AppRun.texts(visitor).contains(text(visitor, R.string.please_login_first)));
		visitor.finish();

		RoomActivity room = enter("host04", "host1234");
		room.findViewById(R.id.room_song).performClick();
		waitFor(() -> room.songAdapter.getCount() == 2);
		room.songListView.getChildAt(0).findViewById(R.id.play_button).performClick();
		waitFor(() -> AppRun.texts(room).contains(text(room, R.string.please_recharge)));
	}

	@Test
	public void seats() throws Exception {
		RoomActivity room = enter("carol03", "carol123");
		long before = Long.parseLong(credit("10003"));
		room.findViewById(R.id.room_more).performClick();
		room.rankPopup.getContentView().findViewById(R.id.room_menu_seats).performClick();
		AppRun.idle();
		assertTrue(room.popupDialog.isShowing());
		View seat = room.seatLayout.getChildAt(0);
		// The price is read before the click. After the purchase the seat's text ends with double
		// that price: a next price of 50 would leave 100 there.
		long price = Long.parseLong(room.hostInfo.getSeatList().get(0).getNextPrice());
		seat.performClick();
		waitFor(() -> ((android.widget.TextView) room.seatLayout.getChildAt(0)).getText().toString().contains("Carol"));
		assertEquals(String.valueOf(before - price), credit("10003"));
		assertTrue(((android.widget.TextView) room.seatLayout.getChildAt(0)).getText().toString().endsWith(String.valueOf(price * 2)));
		room.parkLayout.getChildAt(0).performClick();
		waitFor(() -> ((android.widget.TextView) room.parkLayout.getChildAt(0)).getText().toString().contains("Carol"));
	}

	@Test
	public void hearts() throws Exception {
		RoomActivity room = enter("alice01", "alice123");
		// the interval the config gives is a minute: one second here
		BaseApplication.getInstance().getConfig().setHeart_send_interval("1");
		room.scheduleHeartbeat();
		waitFor(() -> room.heartCountText.getVisibility() == View.VISIBLE);
		int hearts = Integer.parseInt(room.heartCountText.getText().toString());
		long total = Long.parseLong(room.heartTotalText.getText().toString());
		room.findViewById(R.id.room_heart).performClick();
		waitFor(() -> String.valueOf(total + 1).equals(room.heartTotalText.getText().toString()));
		assertTrue(chat(room).contains("Alice " + text(room, R.string.give_txt_str) + " Rosa Sings"));
		// Sending a heart raises the host's total by one and never leaves the user's own count
		// above what it was.
		assertTrue(Integer.parseInt(room.heartCountText.getText().toString()) <= hearts);
	}

	@Test
	public void follow() throws Exception {
		RoomActivity visitor = enter(null, null);
		visitor.followView.performClick();
		waitFor(() -> AppRun.texts(visitor).contains(text(visitor, R.string.please_login_first)));
		visitor.finish();

		RoomActivity room = enter("bobby02", "bobby123");
		assertEquals(text(room, R.string.follow), room.followView.getText().toString());
		room.followView.performClick();
		waitFor(() -> text(room, R.string.cancel_follow).equals(room.followView.getText().toString()));
		// Following also stores isFollow true in the "user" preferences.
		assertTrue(PreferenceUtil.getBoolean(room, "user", "isFollow", false));
		room.followView.performClick();
		waitFor(() -> text(room, R.string.follow).equals(room.followView.getText().toString()));
	}

	@Test
	public void shareAndReward() throws Exception {
		RoomActivity room = enter("carol03", "carol123");
		Session.openActiveSession(Arrays.asList("public_profile"));
		for (int i = 0; i < 2; i++) { // the first share asks for the publish permission
			room.findViewById(R.id.room_more).performClick();
			room.rankPopup.getContentView().findViewById(R.id.room_menu_share).performClick();
			room.sharePopup.getContentView().findViewById(R.id.room_share_facebook).performClick();
			AppRun.idle();
		}
		waitFor(() -> room.rewardDialog != null && room.rewardDialog.isShowing());
		assertEquals("CAR", room.rewardType.getText().toString());
		room.rewardDialog.findViewById(R.id.close_button).performClick();
		AppRun.idle();
		assertEquals("VIP", room.rewardType.getText().toString());
		assertTrue(room.rewardDialog.isShowing());
		room.rewardDialog.findViewById(R.id.close_button).performClick();
		// shared again: no second reward, and the room goes on
		room.rewardResult = null;
		room.findViewById(R.id.room_more).performClick();
		room.rankPopup.getContentView().findViewById(R.id.room_menu_share).performClick();
		room.sharePopup.getContentView().findViewById(R.id.room_share_facebook).performClick();
		waitFor(() -> room.rewardResult != null && "0".equals(room.rewardResult.getIsReward()));
		assertFalse(room.rewardDialog.isShowing() || room.isFinishing());
	}

	@Test
	public void rankingSwitchAndLeave() throws Exception {
		RoomActivity room = enter("bobby02", "bobby123");
		room.findViewById(R.id.room_more).performClick();
		room.rankPopup.getContentView().findViewById(R.id.room_menu_rank).performClick();
		Intent rank = shadowOf(room).getNextStartedActivity();
		assertEquals(FansRankingActivity.class.getName(), rank.getComponent().getClassName());
		assertEquals(ROOM, rank.getStringExtra("roomId"));

		// the host's other room (its parent account)
		room.findViewById(R.id.room_more).performClick();
		room.rankPopup.getContentView().findViewById(R.id.room_menu_switch).performClick();
		// The switch moves to room 30009 with a new audience sync, under a different host name.
		waitFor(() -> "30009".equals(room.roomNumber) && room.userListObject != null && room.viewers.size() > 0);
		assertEquals("Luna Star", room.hostNameText.getText().toString());
		// an account with no room: nothing to switch to, the room stays
		new SwitchRoomTask(room, "10001").run();
		AppRun.idle();
		assertEquals("30009", room.roomNumber);

		room.findViewById(R.id.room_back).performClick();
		assertTrue(room.isFinishing());
		// Leaving through room_back also clears the connection AppConfig holds.
		assertEquals(null, com.client.vshow.app.AppConfig.getConnection());

		// the ranking: a failed load says so; the week tab then shows its list without the empty note
		StandInServer.stop();
		Activity fans = AppRun.open(rank);
		waitFor(() -> text(room, R.string.request_failed).equals(AppRun.toast()));
		assertTrue(fans.findViewById(R.id.tv_rank_empty).isShown());
		StandInServer.start();
		fans.findViewById(R.id.tv_week_rank).performClick();
		waitFor(() -> fans.findViewById(R.id.list_rank).isShown());
		assertFalse(fans.findViewById(R.id.tv_rank_empty).isShown());
		// the week tab chosen while the day's ranking loads: the day's answer stays out of it
		final Activity again;
		// Setup runs while the test holds the Store class lock.
		synchronized (Store.class) {
			again = org.robolectric.Robolectric.buildActivity(FansRankingActivity.class, rank).setup().get();
		}
		android.os.Handler loads = ReflectionHelpers.getField(again, "resultHandler");
		// The loop waits on the wall clock without running the main looper until the day's result
		// sits queued as message 1001 on resultHandler. The week click therefore happens before
		// that message is handled.
		for (long end = System.currentTimeMillis() + 15000; !loads.hasMessages(1001) && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		again.findViewById(R.id.tv_week_rank).performClick();
		waitFor(() -> again.findViewById(R.id.list_rank).isShown());
		assertFalse(again.findViewById(R.id.tv_rank_empty).isShown());
	}

	/** A batch of userList changes is applied change by change (UserListListener). */
	@Test
	public void syncAppliesEveryChange() {
		// Built without lifecycle calls, so the handler is set by hand. firstSync is false so the
		// changes go through the per-change path.
		RoomActivity room = org.robolectric.Robolectric.buildActivity(RoomActivity.class).get();
		room.handler = new android.os.Handler(Looper.getMainLooper());
		room.firstSync = false;
		List<com.quanoria.uv.client.ISharedObject.Change> changes = new ArrayList<com.quanoria.uv.client.ISharedObject.Change>();
		for (String id : new String[] { "1", "2" }) {
			Map<String, String> slot = new HashMap<String, String>();
			slot.put("userID", id);
			slot.put("vlevel", id);
			// Each change carries only a userID and a vlevel, id "1" and id "2".
			changes.add(new com.quanoria.uv.client.ISharedObject.Change(2, id, null, slot));
		}
		new UserListListener(new RoomConnectionListener(room)).onSync(null, changes);
		assertEquals(2, room.viewers.size());
		// Both changes must be applied: two viewers, and an audience count of 2.
		assertEquals(2, room.audienceCount);
	}

	/** Two users of userType "1" sort as equals, both ways (ChangeLevelComparator, UserLevelComparator). */
	@Test
	public void hostsCompareAsEquals() {
		com.client.vshow.vo.User a = new com.client.vshow.vo.User(), b = new com.client.vshow.vo.User();
		a.setUserType("1");
		b.setUserType("1");
		UserLevelComparator users = new UserLevelComparator(null);
		// The two comparisons summed give 0 for a pair of userType "1" users, and a change
		// compared with itself also gives 0.
		assertEquals(0, users.compare(a, b) + users.compare(b, a));
		ChangeLevelComparator changes = new ChangeLevelComparator(org.robolectric.Robolectric.buildActivity(RoomActivity.class).get());
		Map<String, String> host = new HashMap<String, String>();
		host.put("userType", "1");
		com.quanoria.uv.client.ISharedObject.Change c = new com.quanoria.uv.client.ISharedObject.Change(0, "x", null, host);
		assertEquals(0, changes.compare(c, c));
	}

	@Test
	public void creditAfterRecharge() throws Exception {
		RoomActivity room = enter("bobby02", "bobby123");
		// Credit and flag are set as a paid recharge would leave them. A pause and resume through
		// the activity's Instrumentation must show 12345 and clear the flag.
		room.getCurrentUser().setCredit("12345"); // what a paid recharge leaves, with its flag
		RoomActivity.creditRefreshPending = true;
		android.app.Instrumentation system = org.robolectric.util.ReflectionHelpers.getField(room, "mInstrumentation");
		system.callActivityOnPause(room);
		system.callActivityOnResume(room);
		assertEquals("12345", room.creditText.getText().toString());
		assertFalse(RoomActivity.creditRefreshPending);
	}
}
