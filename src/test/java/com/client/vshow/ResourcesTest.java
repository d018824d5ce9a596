/*
 * Checks that resource ids the app uses as bare numbers still name resources of the right type and
 * content, and that names the app looks up at run time exist. The first test also inflates layouts
 * through check, which confirms each view id is present and is an instance of the class the code
 * casts it to. The second test decodes every face image and looks up the string names the update
 * code reads.
 */
package com.client.vshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.ui.HeadImageView;
import com.client.vshow.ui.adapters.RoomListAdapter;
import com.client.vshow.util.FaceResources;
import com.client.vshow.vo.RoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The resource numbers the code uses literally, and the names it looks up at run time, resolve. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void literalNumbersHoldResourcesOfTheirType() {
		// Each id must be a drawable that loads; an id that now names another type fails the type
		// check, and an unknown id throws.
		int[] drawables = { 0x7f020076, 0x7f0200ad, 0x7f0200c0, 0x7f020150, 0x7f0201e4, 0x7f0201e6, 0x7f02028c };
		for (int id : drawables) {
			assertEquals("drawable", res.getResourceTypeName(id));
			assertNotNull(res.getDrawable(id));
		}
		int[] strings = { 0x7f080091, 0x7f0800c7, 0x7f0800cf, 0x7f0800d1, 0x7f080135, 0x7f08013b, 0x7f08015c,
				0x7f080179, 0x7f08017a, 0x7f0801a4, 0x7f0801bf, 0x7f0801c0, 0x7f0801cc };
		for (int id : strings) {
			// Only non-blank text is checked, not its wording; an unknown id throws
			// Resources.NotFoundException and fails the test.
			assertTrue(res.getString(id).trim().length() > 0);
		}
		// The three consecutive ids must be named song_status_0 to song_status_2 in order, so the
		// second id must be song_status_1.
		for (int id = 0x7f070010; id <= 0x7f070012; id++) {
			assertEquals("song_status_" + (id - 0x7f070010), res.getResourceEntryName(id));
			// The unsigned shift keeps the alpha byte in 0..255, so an opaque colour gives 0xff; a
			// signed shift would give -1.
			assertEquals(0xff, res.getColor(id) >>> 24);
		}
		assertEquals("style", res.getResourceTypeName(0x7f090010));

		// RoomListAdapter's rank icons by position are the yshow_rank icons RankAdapter finds by name.
		int[] rankIcons = ReflectionHelpers.getField(new RoomListAdapter(context, new ArrayList<RoomInfo>()), "iconIds");
		for (int i = 0; i < rankIcons.length; i++) {
			// Index i must match yshow_rank(i+1), so iconIds[0] is yshow_rank1. The
			// package:type/name form is used with null type and package arguments.
			assertEquals(rankIcons[i], res.getIdentifier(context.getPackageName() + ":drawable/yshow_rank" + (i + 1), null, null));
		}

		// Each literal layout holds the views its adapter looks up, of the classes the adapter casts to.
		check(0x7f030085, ImageView.class, 0x7f05020b, 0x7f05020c, 0x7f05020e, 0x7f05020f, 0x7f050210, 0x7f05006f);
		check(0x7f030085, TextView.class, 0x7f05020d);
		check(0x7f030057, ImageView.class, 0x7f050184);
		check(0x7f030057, TextView.class, 0x7f050137);
		check(0x7f03009d, TextView.class, 0x7f050069);
		check(0x7f03009d, HeadImageView.class, 0x7f050066);
		check(0x7f03009d, ImageView.class, 0x7f0501b1);
		check(0x7f03009d, View.class, 0x7f0502a0);
		check(0x7f0300a2, TextView.class, 0x7f0501be, 0x7f0502ac, 0x7f0502ad, 0x7f0502ae);
		check(R.layout.view_base_list_item, TextView.class, 0x7f050069);
		check(R.layout.item_car_card, ImageView.class, 0x7f050136);
	}

	private void check(int layout, Class<?> type, int... ids) {
		// Inflating with a null parent builds the whole view tree, which is all findViewById
		// needs.
		View root = LayoutInflater.from(context).inflate(layout, null);
		for (int id : ids) {
			// isInstance is false for null, so a missing view fails the same way as one of the
			// wrong class; the message gives the id's entry name.
			assertTrue(res.getResourceEntryName(id), type.isInstance(root.findViewById(id)));
		}
	}

	@Test
	public void namesLookedUpAtRunTimeExist() {
		// Chat face codes become image spans: each image, the aliases of names with capitals too, decodes.
		for (Integer id : FaceResources.codeToIdMap.values()) {
			// decodeResource gives null for a resource that is not a bitmap, and the entry name in
			// the message shows which face failed.
			assertNotNull(res.getResourceEntryName(id), BitmapFactory.decodeResource(res, id));
		}
		// Referenced through R, so the build itself fails if this name disappears.
		assertNotNull(BitmapFactory.decodeResource(res, R.drawable.rank_CNYear));
		// The update SDK and its analytics read these strings by name.
		for (String name : new String[] { "update_dialog_title", "update_dialog_message", "update_dialog_agreeMessage",
				"update_dialog_disgreeMessage", "update_dialog_message_force", "update_dialog_exitMessage",
				"progress_bar_title", "progress_bar_description", "update_failed", "trace_appkey", "distribution_channel" }) {
			// getIdentifier returns 0 for a missing name instead of throwing, while
			// Resource.getResource would throw at run time on that 0.
			assertTrue(name, res.getIdentifier(name, "string", context.getPackageName()) != 0);
		}
		// The e-mail warning's image span starts at the marker and covers five characters.
		String warning = res.getString(R.string.email_warning);
		// Both checks use the first marker; a marker at index 10 needs a text length of 15 or more
		// for the five-character span.
		assertTrue(warning.indexOf("[*]") >= 0 && warning.indexOf("[*]") + 5 <= warning.length());
	}
}
