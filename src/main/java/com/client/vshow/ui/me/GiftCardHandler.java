/*
 * Turns the result codes posted by GiftCardActivity's requests into screen changes: it fills the
 * card list, finishes an activation, shows an error, or swaps the list for the empty view. It
 * reads and writes the activity's fields directly, so selectedCard, selectedView, cardId and cards
 * must already hold the right values when the matching message is sent.
 */
package com.client.vshow.ui.me;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.client.vshow.R;
import com.client.vshow.vo.User;

/**
 * Runs on the main thread and applies the results posted by GiftCardActivity's background
 * requests.
 */
class GiftCardHandler extends Handler {
    /**
     * The screen that every case reads and updates.
     */
    final GiftCardActivity activity;

    GiftCardHandler(final GiftCardActivity giftCardActivity) {
        // The no-argument Handler constructor binds to the looper of the calling thread, so this
        // handler must be built on the main thread for handleMessage to run there.
        super();
        this.activity = giftCardActivity;
    }

    /**
     * Codes without a case are ignored. The returns inside the cases end the call just as break
     * would, since nothing follows the switch.
     */
    public void handleMessage(final Message message) {
        int n = 0;
        switch (message.what) {
            case 1002: {
                // The dialog is rebuilt before it is filled, and the user is saved only when the
                // result carried one.
                this.activity.createDialog();
                final User user = (User)message.obj;
                if (user != null) {
                    this.activity.saveUser(user);
                }
                // Car and VIP days both present give 3, and car only gives 2. Anything else,
                // including neither, gives 1.
                if (this.activity.selectedCard.getCarDays() != null && this.activity.selectedCard.getVipDays() != null) {
                    n = 3;
                }
                else if (this.activity.selectedCard.getCarDays() != null && this.activity.selectedCard.getVipDays() == null) {
                    n = 2;
                }
                else {
                    n = 1;
                }
                // The selected card and the type chosen above go to the activity, which uses them
                // to pick what is shown.
                this.activity.showForType(this.activity.selectedCard, n);
                this.activity.showToastText(this.activity.getStringRes(R.string.activate_success));
                // Without a tapped row the list is left as it is, and the success toast has
                // already shown.
                if (this.activity.selectedView != null) {
                    // The activated card's id as tag marks the tapped row as used (while it shows
                    // that card) before the list redraws.
                    this.activity.selectedView.setTag(this.activity.cardId);
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                }
                break;
            }
            case 1003: {
                // The text replaces errorMessage even when it is empty, so an empty result also
                // clears the previous error.
                this.activity.errorMessage = (String)message.obj;
                // The error is shown for 3000 ms only when the description is non-empty.
                if (!TextUtils.isEmpty(this.activity.errorMessage)) {
                    this.activity.showToastMessage(this.activity.errorMessage, 3000);
                    return;
                }
                break;
            }
            case 1001: {
                // The activity's cards field is handed over as it stands, so it must already hold
                // the loaded cards.
                this.activity.adapter.setGifts(this.activity.cards);
                this.activity.adapter.notifyDataSetChanged();
                break;
            }
            case 10001: {
                // Handled exactly like 1003.
                this.activity.errorMessage = (String)message.obj;
                if (!TextUtils.isEmpty(this.activity.errorMessage)) {
                    this.activity.showToastMessage(this.activity.errorMessage, 3000);
                    return;
                }
                break;
            }
            case 10011: {
                // An empty result swaps the list for the
                // empty text.
                this.activity.listView.setVisibility(View.GONE);
                this.activity.emptyView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
