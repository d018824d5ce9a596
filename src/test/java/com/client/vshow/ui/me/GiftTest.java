/*
 * Robolectric tests that drive the gift card screen and the third-party gift screen, each reached
 * from the user's own home through BuyTest.fromHome and AppRun.next. The helpers below read a
 * row's text and build rows straight from an adapter. The card test runs in a set order. Using the
 * second card turns its car and VIP on one by one in a single dialog. That leaves the first card
 * usable for a typed code, which the server then refuses the second time. The test stops
 * StandInServer for its last steps and restarts it in a finally block, so later tests still get
 * replies.
 */
package com.client.vshow.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.ui.BuyTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Gift cards and third-party gift codes, each from the start through the user's own home. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	/** Starts as that user (a visitor when null), opens the own home and then the row's screen. */
	static Activity open(String name, String password, int row) throws Exception {
		// R.id.avatar is the tap on the home screen that opens the own home, so the row id must
		// belong to that screen.
		Activity person = BuyTest.fromHome(name, password, R.id.avatar);
		person.findViewById(row).performClick();
		// AppRun.next returns the activity that the row click started from person.
		return AppRun.next(person);
	}

	static String text(View row, int id) {
		// The id must name a TextView inside the row, or the cast throws.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row. This works for positions not
		// laid out as children, but each call returns a separate view.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void giftCards() throws Exception {
		// erin05's cards: GC3001 VIP 3 days and 5 hearts, GC3002 Red Racer 15 days and super VIP 7 days
		GiftCardActivity cards = (GiftCardActivity) open("erin05", "erin1234", R.id.gift_card_row);
		ListView list = cards.listView;
		// The rows arrive from an asynchronous server reply, so the test waits before reading
		// children 0 and 1.
		AppRun.waitFor(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("GC3001", text(first, R.id.cardId));
		assertEquals("2099-12-31 23:59:59", text(first, R.id.validPeriod));
		assertEquals(View.VISIBLE, first.findViewById(R.id.vipLayout).getVisibility());
		assertEquals("3 " + cards.getString(R.string.card_days), text(first, R.id.vipDays));
		assertEquals("5 " + cards.getString(R.string.card_heart), text(first, R.id.heartNum));
		assertEquals(View.GONE, first.findViewById(R.id.carLayout).getVisibility());
		assertEquals("Red Racer", text(second, R.id.carName));
		assertEquals(View.VISIBLE, second.findViewById(R.id.vipLayout).getVisibility());

		// The code field is still empty here, so submitting only brings up the empty-field toast.
		cards.findViewById(R.id.btn_use_gift_card_submit).performClick();
		assertEquals(cards.getString(R.string.toastObjectEmpty), AppRun.toast());

		// the second card from a row view that showed the first one before (as after a scroll): the
		// car shows, then on close the VIP
		cards.adapter.getView(1, first, list).findViewById(R.id.useButton).performClick();
		// The success toast shows that the use request returned before the dialog is read.
		AppRun.waitFor(() -> cards.getString(R.string.activate_success).equals(AppRun.toast()));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("CAR", text(d.getWindow().getDecorView(), R.id.txt_dialog_gift_card_type));
		// the car's picture, from the file cache the welcome screen fills
		assertTrue(((ImageView) d.findViewById(R.id.img_dialog_gift_card_icon)).getDrawable() instanceof BitmapDrawable);
		assertEquals("'Red Racer'", text(d.getWindow().getDecorView(), R.id.txt_dialog_gift_card_name));
		// Closing does not dismiss the dialog while the card has more items. The same dialog is
		// refilled with the next item, car first and then VIP.
		d.findViewById(R.id.imgbtn_dialog_gift_card_close).performClick();
		assertTrue(d.isShowing());
		assertEquals("VIP", text(d.getWindow().getDecorView(), R.id.txt_dialog_gift_card_type));
		assertEquals("'Super VIP'", text(d.getWindow().getDecorView(), R.id.txt_dialog_gift_card_name));
		// The second close, on the card's last item, dismisses the dialog.
		d.findViewById(R.id.imgbtn_dialog_gift_card_close).performClick();
		assertFalse(d.isShowing());
		// After activation the current user holds the new VIP level and car id locally.
		assertEquals("5", cards.getCurrentUser().getVipLevel());
		assertEquals("1", cards.getCurrentUser().getCarId());

		// the first card picked in the list and typed: its row is marked used
		list.performItemClick(first, 0, 0);
		// The tap on position 0 marks the row selected through the badge layout.
		AppRun.waitFor(() -> first.findViewById(R.id.SelectedBadgeLayout).isShown());
		// still usable: the tap above used the card this row showed then
		assertTrue(first.findViewById(R.id.useButton).isClickable());
		((EditText) cards.findViewById(R.id.et_use_gift_card_code)).setText("GC3001");
		cards.findViewById(R.id.btn_use_gift_card_submit).performClick();
		// The wait needs a new dialog that differs from d, is showing and has the gift card
		// layout. This keeps it from matching the closed dialog or any other dialog.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_gift_card_type) != null);
		assertEquals("VIP", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_dialog_gift_card_type));
		// Once the typed code is used, the row for that card stops accepting clicks.
		AppRun.waitFor(() -> !first.findViewById(R.id.useButton).isClickable());

		// a used card: the server's refusal
		cards.findViewById(R.id.btn_use_gift_card_submit).performClick();
		// The same code is still in the field, so this submit repeats it and the server's message
		// comes back as the toast.
		AppRun.waitFor(() -> "This gift card is used or expired".equals(AppRun.toast()));

		// no reply to a row's use button: the user is told
		StandInServer.stop();
		// The finally block restarts the server even when an assertion in this block fails.
		try {
			second.findViewById(R.id.useButton).performClick();
			AppRun.waitFor(() -> cards.getString(R.string.please_check_your_netconnection_or_login_latter).equals(AppRun.toast()));
			// nor to the list's query on opening the screen
			ShadowToast.reset();
			// Reopening the screen's own intent starts the list query again, this time with no
			// server to answer it.
			AppRun.open(cards.getIntent());
			AppRun.waitFor(() -> cards.getString(R.string.please_check_your_netconnection_or_login_latter).equals(AppRun.toast()));
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void thirdGifts() throws Exception {
		ThirdGiftActivity gifts = (ThirdGiftActivity) open("alice01", "alice123", R.id.third_gift_row);
		ListView list = (ListView) gifts.findViewById(R.id.third_gift_list);
		// getCount counts adapter items, so the test waits until both rows are loaded before
		// building views with row().
		AppRun.waitFor(() -> list.getCount() == 2);
		// the row of the app's own activity shows the user's profile
		assertEquals("Alice", text(row(list, 0), R.id.gift_user_name));
		assertEquals("alice01", text(row(list, 1), R.id.gift_user_name));
		// The gift button on the second row brings up a confirmation that shows that row's code.
		row(list, 1).findViewById(R.id.gift_btn).performClick();
		// AppRun.idle lets the confirmation appear before its texts are collected.
		AppRun.idle();
		List<String> shown = AppRun.texts(gifts);
		assertTrue(shown.contains(gifts.getString(R.string.tip_confirm_thirdgift)));
		assertTrue(shown.contains("TP-9902-BETA"));
	}

	@Test
	public void thirdGiftsRefused() throws Exception {
		// Null credentials start the app as a visitor, and the third gift row then refuses with a
		// login toast.
		open(null, null, R.id.third_gift_row);
		AppRun.waitFor(() -> "Please log in".equals(AppRun.toast()));
	}
}
