/*
 * View that draws one pre-scaled bitmap in one cell of a grid laid over a given area, and posts a
 * completion message to a handler after a fixed delay. The grid holds as many whole cells as fit
 * in the area, and the slot number wraps around them.
 */
package com.client.vshow.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

/**
 * Shows one received gift icon at its slot inside the gift area, then tells the callback
 * (24608: remove the oldest gift view) once the duration is over.
 */
public class GiftSurfaceView extends View {

	public static final int MSG_GIFT_DONE = 24608;

	private final Bitmap bitmap;
	/**
	 * Destination rect in the view's own coordinates, fixed at construction.
	 */
	private final Rect dest;

	public GiftSurfaceView(Context context, Rect area, Bitmap bitmap, int slot, int width,
			int height, int duration, Handler callback) {
		super(context);
		this.bitmap = scaleBitmap(bitmap, width, height);
		// Without an area, the grid is a single cell at the origin.
		Rect a = area != null ? area : new Rect(0, 0, width, height);
		// Divisors and counts are both clamped to at least 1, so a zero icon size or a small area
		// still gives a one-cell grid.
		int cols = Math.max(1, a.width() / Math.max(1, width));
		int rows = Math.max(1, a.height() / Math.max(1, height));
		// Example: a 300x130 area with 64x64 icons gives 4 columns and 2 rows; slot 9 maps to cell
		// 1, at left 64 and top 0.
		int i = Math.abs(slot) % (cols * rows);
		int left = a.left + (i % cols) * width;
		int top = a.top + (i / cols) * height;
		dest = new Rect(left, top, left + width, top + height);
		if (callback != null) {
			// Sent from the constructor, so the delay counts from creation, not from when the view
			// is attached or first drawn.
			callback.sendEmptyMessageDelayed(MSG_GIFT_DONE, duration);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			// A null bitmap, which scaleBitmap returns for a non-positive size, draws nothing.
			canvas.drawBitmap(bitmap, null, dest, null);
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return null;
		}
		// Filtering is on, for smoother scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
		if (bitmap == null) {
			return null;
		}
		// Example: a factor of 1.5 on a 40x20 bitmap gives 60x30.
		return scaleBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
				Math.round(bitmap.getHeight() * factor));
	}
}
