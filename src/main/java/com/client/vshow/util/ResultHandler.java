/*
 * Runs on the Looper of the thread that created it. Non-null bitmaps are cached in
 * AsyncImageLoader.bitmapCache under url as a SoftReference and then passed to the callback; null
 * results are dropped.
 */
package com.client.vshow.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ResultHandler extends Handler
{

  private final String url;
  private final ImageLoadCallback callback;

  ResultHandler(String url, ImageLoadCallback callback)
  {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    Bitmap bitmap = (Bitmap) msg.obj;
    if (bitmap != null)
    {
      AsyncImageLoader.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
      callback.onImageLoaded(url, bitmap);
    }
  }

}
