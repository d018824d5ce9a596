/*
 * Callback run when a received gift's icon bitmap has loaded. It appends the gift count to the
 * info line, adds a GiftSurfaceView for the gift to the gift container, and updates the viewer's
 * credit when the viewer sent the gift. Each instance is tied to one gift and one slot handed over
 * by RoomActivity.processNotice.
 */
package com.client.vshow.ui.home;

import android.graphics.Bitmap;

import com.client.vshow.util.ImageLoadCallback;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.ReceivingGift;

/**
 * 接收礼物的图片回调
 *
 */
class GiftImageCallback implements ImageLoadCallback {

    private final ReceivingGift gift;
    /**
     * Slot index passed to GiftSurfaceView, which uses it to pick the grid cell the icon is drawn
     * in.
     */
    private final int slot;
    final RoomActivity activity;

    GiftImageCallback(RoomActivity activity, ReceivingGift gift, int slot) {
        this.activity = activity;
        this.gift = gift;
        this.slot = slot;
    }

    /**
     * Runs once the gift icon has loaded. It builds and counts the animation view for this slot,
     * then refreshes the credit only when the logged-in user sent the gift.
     */
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // getGiftnumber must hold an integer string, or parseInt throws out of this callback.
        int count = Integer.parseInt(gift.getGiftnumber());
        // Appends " xN" to the text processNotice set for this gift; e.g. a count of 3 adds " x3".
        activity.setGiftNumber(count);
        // The new view schedules its own removal: 10000 ms after it is built it sends
        // MSG_GIFT_DONE to giftCallback.
        activity.giftSurfaceView = new GiftSurfaceView(activity.context, activity.giftArea, bitmap, slot,
                activity.giftIconWidth, activity.giftIconHeight, 10000, activity.giftCallback);
        activity.giftContainer.addView(activity.giftSurfaceView);

        // giftViewCount goes up once per view here and down once per MSG_GIFT_DONE in
        // GiftQueueHandler.
        activity.giftViewCount++;
        Logger.debug("++" + activity.giftViewCount);
        activity.onGiftViewAdded();
        if (activity.getCurrentUser().getUserID().equals(gift.getUserID())) {
            // The logged-in user's credit is taken from the balance carried with the gift.
            activity.getCurrentUser().setCredit(gift.getUserLiveInfo().getBalance());
            activity.creditText.setText(activity.getCurrentUser().getCredit());
        }
    }
}
