/*
 * Recharges credit under Robolectric, with PaymentClient's test switch deciding whether a payment
 * succeeds. choose creates a user with 0 credit through BuyTest.newUser and reaches
 * PayChooseActivity through the right panel's head_container row. From there a channel row opens
 * Pay1Activity and its pay button runs the order. The @After method puts the switch back to unpaid
 * after every test, and each test uses a new user name so credit always starts from 0.
 */
package com.client.vshow.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.client.vshow.AppRun;
import com.client.vshow.R;
import com.client.vshow.dao.PayDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.BuyTest;
import com.payment.support.PaymentClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recharging credit through the billing stand-in, from the right panel's credit row. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@After
	public void unpaid() {
		// Resets the paid switch even after a failed test, so the next test does not start with
		// payments succeeding.
		PaymentClient.setPaidForTest(false);
	}

	static PayChooseActivity choose(String name) throws Exception {
		BuyTest.newUser(name, 0);
		return (PayChooseActivity) BuyTest.fromHome(name, "secret1", R.id.head_container);
	}

	@Test
	public void recharge() throws Exception {
		// nanoTime modulo 1,000,000 adds up to six digits, for example "payer123456", giving a
		// user not created before in this run.
		String name = "payer" + System.nanoTime() % 1000000;
		PayChooseActivity choose = choose(name);
		// Constants.currentPayType is PAY_ID: the mobile channels
		assertNull(choose.findViewById(R.id.pay_1001_layout));
		choose.findViewById(R.id.pay_1002_layout).performClick();
		Pay1Activity pay = (Pay1Activity) AppRun.next(choose);
		assertEquals(2, pay.getPayItems().size());
		// The single price row of the first item is checked in full, amount, unit string and
		// coins, along with the user's name and the starting credit of "0".
		assertEquals("100 " + pay.getString(R.string.clicode) + " 100 coins", pay.priceView.getText().toString());
		assertEquals(name, ((TextView) pay.findViewById(R.id.room_tv_pay_1)).getText().toString());
		assertEquals("0", pay.creditView.getText().toString());

		// the billing stand-in answers unpaid
		pay.findViewById(R.id.room_pay_btn).performClick();
		AppRun.waitFor(() -> pay.getString(R.string.msg_payment_failed).equals(AppRun.toast()));
		assertEquals("0", BuyTest.credit(pay));

		// paid (the test's own setting): the server confirms the order and the credit rises
		PaymentClient.setPaidForTest(true);
		// Cleared before the paid attempt, so finding it set at the end shows that this recharge
		// set it.
		RoomActivity.creditRefreshPending = false;
		Pay1Activity again = (Pay1Activity) AppRun.open(new Intent(choose, Pay1Activity.class));
		again.findViewById(R.id.room_pay_btn).performClick();
		AppRun.waitFor(() -> "100".equals(again.creditView.getText().toString()));
		assertEquals(pay.getString(R.string.msg_success), AppRun.toast());
		assertEquals("100", BuyTest.credit(again));
		assertTrue(RoomActivity.creditRefreshPending);
	}

	@Test
	public void everyGoodsChannelOffersItsGoods() throws Exception {
		PayChooseActivity choose = choose("payer" + System.nanoTime() % 1000000);
		int[] rows = { R.id.pay_2003_layout, R.id.pay_2005_layout, R.id.pay_2013_layout, R.id.pay_2014_layout };
		String[] channels = { "2003", "2005", "2013", "2014" };
		for (int i = 0; i < rows.length; i++) {
			// Without this, the previous row's click would leave the flag set when the next row is
			// clicked, since the activity's onResume never runs between rows here.
			choose.payInProgress = false; // back on the screen (its onResume)
			choose.findViewById(rows[i]).performClick();
			Pay1Activity pay = (Pay1Activity) AppRun.next(choose);
			// Each goods row's screen lists items whose first entry carries that row's channel
			// code.
			assertEquals(channels[i], pay.getPayItems().get(0).getChannel());
		}
	}

	@Test
	public void refusedConfirmationIsShown() throws Exception {
		PayChooseActivity choose = choose("payer" + System.nanoTime() % 1000000);
		PaymentClient.setPaidForTest(true);
		choose.findViewById(R.id.pay_up_voucher_layout).performClick();
		// the order is placed; before the payment's answer arrives, the order is confirmed elsewhere
		while (BaseApplication.getInstance().getUid() == null) {
			Thread.sleep(20);
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		assertNotNull(choose.orderId);
		String token = BaseApplication.getInstance().getSessionToken();
		// The order is confirmed directly with the app's own token, uid and orderId, and the
		// server accepts it with "0". The app's later confirmation is refused with "No such
		// order". Credit reads "1" because only the direct confirmation added to the zero balance.
		assertEquals("0", PayDao.requestRecharge(token, BaseApplication.getInstance().getUid(), choose.orderId).getResultCode());
		AppRun.waitFor(() -> "No such order".equals(AppRun.toast()));
		assertEquals("1", BuyTest.credit(choose));
	}
}
