/*
 * Registers DataProvider with Robolectric before each test and reaches it only through the
 * HotNewsDao and MyMessageDao singletons. Results are checked as space-joined id strings, so order
 * and content are asserted together. The hot-news test shows that ids sort as numbers, that pages
 * hold ten rows and that the read flag feeds the unread count. The user-message test shows the
 * same reads filtered by receiver.
 */
package com.client.vshow.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.client.vshow.dao.HotNewsDao;
import com.client.vshow.dao.MyMessageDao;
import com.client.vshow.vo.PushMessage;
import com.client.vshow.vo.UserMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DataProvider's insert, query, update and delete, through HotNewsDao and MyMessageDao. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a fresh application, so the provider is built again here.
		// DAO calls that resolve DataProvider.AUTHORITY need it registered first.
		Robolectric.buildContentProvider(DataProvider.class).create(DataProvider.AUTHORITY);
	}

	private static String ids(List<?> messages) {
		StringBuilder sb = new StringBuilder();
		for (Object m : messages) {
			// Elements that are not PushMessage are cast to UserMessage. An empty list yields ""
			// after trim.
			sb.append(m instanceof PushMessage ? ((PushMessage) m).getId() : ((UserMessage) m).getId()).append(' ');
		}
		return sb.toString().trim();
	}

	private static UserMessage userMessage(String id, String recvUser, String isread) {
		UserMessage m = new UserMessage();
		m.setId(id);
		m.setRecvUser(recvUser);
		m.setIsread(isread);
		return m;
	}

	@Test
	public void hotNewsPageNewestFirstByNumericIdAndTrackReadFlags() {
		HotNewsDao dao = HotNewsDao.getInstance();
		List<PushMessage> news = new ArrayList<PushMessage>();
		for (int i = 1; i <= 25; i++) {
			PushMessage m = new PushMessage();
			m.setId(String.valueOf(i));
			news.add(m);
		}
		dao.saveMessages(context, news);

		// Ids 1 to 25 come back as 25 down to 16, in numeric order; as text, "9" would sort above
		// "25". Pages are ten rows from the offset, so offset 20 gets the last five.
		assertEquals("25 24 23 22 21 20 19 18 17 16", ids(dao.getMessagesPage(context, 0)));
		assertEquals("5 4 3 2 1", ids(dao.getMessagesPage(context, 20)));
		// Before "10" gives 9 down to 1, again comparing the ids as numbers and not as text.
		assertEquals("9 8 7 6 5 4 3 2 1", ids(dao.getMessagesBeforeId(context, 0, "10")));
		assertEquals("25 24 23 22 21", ids(dao.getMessagesAfterId(context, "20")));

		assertEquals(25, dao.getUnreadCount(context));
		// news.get(2) has id "3". The count drops to 24, and the first row before "4" is that
		// message, now with flag "1".
		dao.markAsRead(context, news.get(2));
		assertEquals(24, dao.getUnreadCount(context));
		assertEquals("1", dao.getMessagesBeforeId(context, 0, "4").get(0).getFlag());

		// news.get(24) is id "25", so only 24 and 23 remain above "22".
		dao.deleteMessage(context, news.get(24));
		assertEquals("24 23", ids(dao.getMessagesAfterId(context, "22")));
		dao.clearMessages(context);
		assertFalse(dao.hasUnreadMessages(context));
		assertEquals(0, dao.getMessagesPage(context, 0).size());
	}

	@Test
	public void userMessagesAreKeptPerReceiverWithReadFlags() {
		MyMessageDao dao = MyMessageDao.getInstance();
		// For u1, 9 and 10 are unread and 8 is read; 11 belongs to u2.
		dao.saveMessages(context, Arrays.asList(userMessage("9", "u1", "0"),
				userMessage("10", "u1", "0"), userMessage("11", "u2", "0"), userMessage("8", "u1", "1")));

		assertEquals("10 9 8", ids(dao.loadMessagesForUser(context, 0, "u1")));
		assertEquals("10 9", ids(dao.loadMessagesAfter(context, "8", "u1")));
		assertEquals(2, dao.countUnreadMessages(context, "u1"));

		// A new object with the same id and receiver marks the stored row, so rows are matched by
		// those fields and not by instance.
		dao.markAsRead(context, userMessage("10", "u1", "0"));
		assertEquals("9", ids(dao.loadUnreadMessages(context, "u1")));
		dao.deleteMessage(context, userMessage("9", "u1", "0"));
		assertFalse(dao.hasUnreadMessages(context, "u1"));
		assertTrue(dao.hasUnreadMessages(context, "u2"));

		dao.deleteMessagesForUser(context, "u1");
		assertEquals("", ids(dao.loadMessagesForUser(context, 0, "u1")));
		assertEquals("11", ids(dao.loadMessagesForUser(context, 0, "u2")));
	}
}
