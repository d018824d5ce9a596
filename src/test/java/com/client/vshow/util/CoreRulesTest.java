/*
 * Checks three helpers of the app under Robolectric. PreferenceUtil keeps a named preference file
 * apart from its default store. BaseApplication.getSign gives a Base64 sign built from the clock
 * and returns it cached on later calls. FileCache keeps nothing when a download is cut short or
 * never answered.
 */
package com.client.vshow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.client.vshow.ui.BaseApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules under every screen: the preference stores, the request sign and the file cache. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void namedFileAndDefaultStoresAreKeptApart() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The four-argument form writes to the named file "user" and the three-argument form to
		// the default store, so the one key "password" holds two values at once.
		PreferenceUtil.putString(ctx, "user", "password", "secret1");
		PreferenceUtil.putString(ctx, "password", "other");
		// the screens that open the "user" file directly see what the file form wrote
		assertEquals("secret1", ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("password", null));
		assertEquals("other", PreferenceUtil.getString(ctx, "password", null));
		// Writing null must leave nothing readable under the key, so the get falls back to its
		// default, null here.
		PreferenceUtil.putString(ctx, "user", "password", null);
		assertNull(PreferenceUtil.getString(ctx, "user", "password", null));
		assertEquals("0", PreferenceUtil.getString(ctx, "key_push_message", "0"));

		PreferenceUtil.putBoolean(ctx, "user", "isFollow", true);
		assertTrue(PreferenceUtil.getBoolean(ctx, "user", "isFollow", false));
		// The flag lives only in "user"; the default store has no isFollow, so it returns the
		// default false.
		assertFalse(PreferenceUtil.getBoolean(ctx, "isFollow", false));
		PreferenceUtil.putLong(ctx, "show_update_time", 42L);
		assertEquals(42L, PreferenceUtil.getLong(ctx, "show_update_time", 0));
	}

	@Test
	public void signEncodesTheClockPrefixAndIsCached() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// The prefix is taken before getSign runs. The first six digits of a 13-digit millisecond
		// clock change once every 10,000,000 ms (about 2.8 hours), so the two reads rarely fall on
		// different sides of a change.
		String prefix = String.valueOf(System.currentTimeMillis()).substring(0, 6);
		String sign = app.getSign();
		String shifted = new String(Base64.decode(sign, Base64.DEFAULT));
		// The test holds that TextHelper.encode with true undoes the shift inside the sign, giving
		// back those six digits.
		assertEquals(prefix, TextHelper.encode(shifted, true));
		// The sign may hold no '=', '+', '/' or line break, all of which a Base64 encoding can
		// produce.
		assertTrue(sign.matches("[A-Za-z0-9]+"));
		// assertSame, not assertEquals: the second call must return the very object cached by the
		// first.
		assertSame(sign, app.getSign());
	}

	@Test
	public void aDownloadCutShortIsNotCached() throws Exception {
		// Reports external storage as mounted so that its absence cannot be why nothing ends up
		// cached.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// an image host whose connection drops partway through the picture
		try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = host.accept()) {
					s.getInputStream().read(new byte[4096]);
					// The chunk header 400 announces 0x400 = 1024 bytes but only 512 follow before
					// the socket closes, so the body ends early.
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n"
							+ "x".repeat(512)).getBytes());
				} catch (IOException e) {
				}
			}).start();
			String url = "http://127.0.0.1:" + host.getLocalPort() + "/car/1.png";
			FileCache.downloadToCache(RuntimeEnvironment.getApplication(), url);
			// Not even the 512 bytes that did arrive may be kept under the URL.
			assertNull(FileCache.getCachedFile(url));
		}
		// and one that takes the request and never answers: the download gives up in time
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://127.0.0.1:" + silent.getLocalPort() + "/car/2.png";
			FutureTask<Void> download = new FutureTask<Void>(
					() -> FileCache.downloadToCache(RuntimeEnvironment.getApplication(), url), null);
			new Thread(download).start();
			// Passes only if downloadToCache returns within 30 s; a download that waits forever on
			// the read makes get throw TimeoutException.
			download.get(30, TimeUnit.SECONDS);
			assertNull(FileCache.getCachedFile(url));
		}
	}
}
