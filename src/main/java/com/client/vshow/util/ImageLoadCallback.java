package com.client.vshow.util;

import android.graphics.Bitmap;

public interface ImageLoadCallback
{
  /**
   * Receives only non-null bitmaps. It runs on the thread that called AsyncImageLoader.load.
   */
  public void onImageLoaded(String url, Bitmap image);
}
