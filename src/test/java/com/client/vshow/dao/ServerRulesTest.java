/*
 * Tests the app's DAOs end to end against StandInServer, which setUp starts before every test.
 * Some tests log in as accounts already held by the server; others register a new account with a
 * time-derived name, so earlier runs' data does not interfere. Each test reads only result codes
 * and returned values, apart from one that reads the server's Store directly.
 */
package com.client.vshow.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.client.vshow.vo.ActivateGiftCardResult;
import com.client.vshow.vo.BuyVipResult;
import com.client.vshow.vo.GiftCard;
import com.client.vshow.vo.PayResult;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.UserResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import standin.Store;

/** The server rules the screens rest on, through the app's DAOs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

	@Before
	public void setUp() {
		// Runs before each test; noReplyGivesNull stops the server and restarts it in finally, so
		// later tests find it running.
		StandInServer.start();
	}

	private static UserResult login(String name, String password) {
		// Login type "0" and the loopback address are fixed, so only name and password vary.
		return UserDao.login(name, password, "0", "127.0.0.1");
	}

	/** A new account: no credit, no VIP, no cards. */
	private static String register() {
		// nanoTime modulo 1000000 adds up to six digits, as in tester483920, so a repeat within a
		// run is unlikely but possible.
		String name = "tester" + System.nanoTime() % 1000000;
		// Registration needs a fresh auth key from fetchAuthCode; only the token of the new
		// account is returned.
		return UserDao.register(name, "secret1", "secret1", true, null, "127.0.0.1", "imei",
				UserDao.fetchAuthCode().getAuthKey(), name + "@mail.example").getToken();
	}

	@Test
	public void loginChecksThePassword() {
		assertEquals("Alice", login("alice01", "alice123").getUser().getNickName());
		UserResult wrong = login("alice01", "wrong1");
		// Any non-zero result code counts as a refusal, and the error text must not be empty.
		assertNotEquals("0", wrong.getResultCode());
		assertFalse(wrong.getErrorDescription().isEmpty());
	}

	@Test
	public void noReplyGivesNull() throws Exception {
		StandInServer.stop();
		try {
			// With the server stopped the connection fails, and login returns null instead of
			// throwing.
			assertNull(login("alice01", "alice123"));
			// a server that takes the request and never answers: the login gives up in time
			try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
				FutureTask<UserResult> login = new FutureTask<UserResult>(() -> login("alice01", "alice123"));
				new Thread(login).start();
				// get throws TimeoutException if login still hangs after 45 s; a null result means
				// login gave up by itself.
				assertNull(login.get(45, TimeUnit.SECONDS));
			}
		} finally {
			// Restarting in finally keeps the server up for the following tests, even when an
			// assertion here fails.
			StandInServer.start();
		}
	}

	@Test
	public void valuesArriveAsTyped() {
		// a name is searched whole, with its space: no host is called "Mia Chat"
		assertTrue(RoomDao.searchRooms(100, null, "Mia Chat").getRooms().isEmpty());
		String name = "tester" + System.nanoTime() % 1000000;
		UserResult u = UserDao.register(name, "secret1", "secret1", true, null, "127.0.0.1", "imei",
				UserDao.fetchAuthCode().getAuthKey(), name + "+tv@mail.example");
		assertEquals(name + "+tv@mail.example", Store.user(u.getUser().getUserID()).getEmail());
	}

	@Test
	public void registerRefusesATakenName() {
		// Registering alice01 again must fail, and the existing account's password must still work
		// afterwards.
		UserResult taken = UserDao.register("alice01", "secret1", "secret1", false, null, "127.0.0.1", "imei",
				UserDao.fetchAuthCode().getAuthKey(), "other@mail.example");
		assertNotEquals("0", taken.getResultCode());
		assertEquals("0", login("alice01", "alice123").getResultCode());
	}

	@Test
	public void purchasesNeedTheTokenAndEnoughCredit() {
		String poor = register();
		// A new account gets these exact codes for the VIP and car purchases; an unknown token
		// only needs some non-zero code.
		assertEquals("2001024", UserDao.buyVip(poor, "6", "1", null).getResultCode());
		assertEquals("2001039", CarDao.buyCar(poor, "1", null, null, null).getResultCode());
		assertNotEquals("0", UserDao.buyVip("no-such-token", "6", "1", null).getResultCode());

		UserResult carol = login("carol03", "carol123");
		BuyVipResult bought = UserDao.buyVip(carol.getToken(), "6", "1", null);
		assertEquals("0", bought.getResultCode());
		// The purchase must charge exactly 1000: a credit of 5000 before gives a balance of 4000
		// after.
		assertEquals(Long.parseLong(carol.getUser().getCredit()) - 1000, Long.parseLong(bought.getUserLiveInfo().getBalance()));
	}

	@Test
	public void roomListsPage() {
		assertEquals(3, RoomDao.getRecommendedRooms().size());
		// Pages of 4: page 1 must be full and page 2 must start with a different room, which shows
		// the page number is applied.
		List<RoomInfo> first = RoomDao.getRooms(1, 4), second = RoomDao.getRooms(2, 4);
		assertEquals(4, first.size());
		assertFalse(first.get(0).getRoomid().equals(second.get(0).getRoomid()));
	}

	@Test
	public void aGiftCardActivatesOnce() {
		String alice = login("alice01", "alice123").getToken();
		// get(0) throws if alice01's query returns no cards, so the server must hold at least one.
		GiftCard card = GiftDao.queryGiftCards(alice, null, "0").getGiftCards().get(0);
		ActivateGiftCardResult once = GiftDao.activateGiftCard(alice, "", card.getCardId(), "");
		assertEquals("0", once.getResultCode());
		// After activation the card reports status "1", and activating the same card again is
		// refused.
		assertEquals("1", once.getGiftCard().getCardStatus());
		assertNotEquals("0", GiftDao.activateGiftCard(alice, "", card.getCardId(), "").getResultCode());
	}

	@Test
	public void rechargeCreditsOnlyItsOwnOrder() {
		String token = register();
		// The pre-charge ties the recharge token to order-1. Redeeming it with order-2 is refused,
		// redeeming with order-1 brings the new account's zero balance to 100, and a second redeem
		// is refused.
		PayResult order = PayDao.requestForeCharge(token, "100", "1001", "1", "order-1", "id_FYu");
		assertNotEquals("0", PayDao.requestRecharge(token, order.getRechargeToken(), "order-2").getResultCode());
		assertEquals("100", PayDao.requestRecharge(token, order.getRechargeToken(), "order-1").getBalance());
		assertNotEquals("0", PayDao.requestRecharge(token, order.getRechargeToken(), "order-1").getResultCode());
	}

	@Test
	public void followToggles() {
		String token = register();
		// Following host 20002 makes checkFollow report "1", and unfollowing makes it report "0".
		assertEquals("0", HostDao.addOrDelFollow(token, "20002", true).getResultCode());
		assertEquals("1", HostDao.checkFollow(token, "20002").getFollow());
		HostDao.addOrDelFollow(token, "20002", false);
		assertEquals("0", HostDao.checkFollow(token, "20002").getFollow());
	}

	@Test
	public void updateCheckReadsTheXmlReply() {
		// Only the second argument differs ("1" against "2"), and newVersion changes from "1" to
		// "0".
		assertEquals("1", UpdateDao.checkClientVersion("1", "1", "com.client.vshow").getNewVersion());
		assertEquals("0", UpdateDao.checkClientVersion("1", "2", "com.client.vshow").getNewVersion());
	}
}
