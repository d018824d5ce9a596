package com.client.vshow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.client.vshow.ui.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under every screen: the preference stores and the request sign. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void namedFileAndDefaultStoresAreKeptApart() {
		Context ctx = RuntimeEnvironment.getApplication();
		PreferenceUtil.putString(ctx, "user", "password", "secret1");
		PreferenceUtil.putString(ctx, "password", "other");
		// the screens that open the "user" file directly see what the file form wrote
		assertEquals("secret1", ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("password", null));
		assertEquals("other", PreferenceUtil.getString(ctx, "password", null));
		PreferenceUtil.putString(ctx, "user", "password", null);
		assertNull(PreferenceUtil.getString(ctx, "user", "password", null));
		assertEquals("0", PreferenceUtil.getString(ctx, "key_push_message", "0"));

		PreferenceUtil.putBoolean(ctx, "user", "isFollow", true);
		assertTrue(PreferenceUtil.getBoolean(ctx, "user", "isFollow", false));
		assertFalse(PreferenceUtil.getBoolean(ctx, "isFollow", false));
		PreferenceUtil.putLong(ctx, "show_update_time", 42L);
		assertEquals(42L, PreferenceUtil.getLong(ctx, "show_update_time", 0));
	}

	@Test
	public void signEncodesTheClockPrefixAndIsCached() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		String prefix = String.valueOf(System.currentTimeMillis()).substring(0, 6);
		String sign = app.getSign();
		String shifted = new String(Base64.decode(sign, Base64.DEFAULT));
		assertEquals(prefix, TextHelper.encode(shifted, true));
		assertTrue(sign.matches("[A-Za-z0-9]+"));
		assertSame(sign, app.getSign());
	}
}
