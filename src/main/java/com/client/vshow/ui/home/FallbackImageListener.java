/*
 * Image loading listener bound to one ImageView. On success it shows the bitmap. On failure it
 * shows a fallback drawable, unless the fallback id is -1. A flag decides whether the
 * failed-avatar background is applied as well. Started and cancelled loads change nothing.
 */
package com.client.vshow.ui.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.client.vshow.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loader listener that shows the loaded bitmap or a fallback resource in imageView.
 */
class FallbackImageListener implements ImageLoadingListener {
    final RoomActivity activity;

    private final ImageView imageView;
    private final boolean showBackground;
    /**
     * Drawable shown when a load fails or completes without a bitmap; -1 turns the failure
     * fallback off.
     */
    private final int failImageResId;

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load always makes the view visible, even when it falls back.
        imageView.setVisibility(View.VISIBLE);
        if (showBackground) {
            imageView.setBackgroundResource(R.drawable.bg_avatar_faild);
        }
        // A completed load with no bitmap shows failImageResId.
        if (loadedImage != null) {
            imageView.setImageBitmap(loadedImage);
        } else {
            imageView.setImageResource(failImageResId);
        }
    }

    /**
     * Example: with showBackground false and id -1, a failure only clears the background, and the
     * view keeps its earlier visibility and image.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // With showBackground set, the fallback image is applied here before the -1 check below.
        if (showBackground) {
            imageView.setBackgroundResource(R.drawable.bg_avatar_faild);
            imageView.setImageResource(failImageResId);
        } else {
            // Without the flag, any earlier background is cleared to transparent instead.
            imageView.setBackgroundColor(Color.TRANSPARENT);
        }
        // failImageResId of -1 means no fallback: visibility and image are left as they are.
        if (failImageResId != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(failImageResId);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * Argument order differs from field order: flag first, then view, then fallback id.
     */
    FallbackImageListener(RoomActivity roomActivity, boolean showBackground, ImageView imageView, int failImageResId) {
        activity = roomActivity;
        this.showBackground = showBackground;
        this.imageView = imageView;
        this.failImageResId = failImageResId;
    }
}
