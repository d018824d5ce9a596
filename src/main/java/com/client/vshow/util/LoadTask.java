/*
 * Fetches one image on a background thread at below-normal priority, then posts the result,
 * possibly null, to the Handler as message 1 with the bitmap in obj.
 */
package com.client.vshow.util;

import android.graphics.Bitmap;
import android.os.Handler;

class LoadTask implements Runnable
{

  private final Handler handler;
  private final String url;

  LoadTask(Handler handler, String url)
  {
    super();
    this.handler = handler;
    this.url = url;
  }

  @Override
  public void run()
  {
    Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 1);
    Bitmap bitmap = AsyncImageLoader.fetchBitmap(url);
    handler.obtainMessage(1, bitmap).sendToTarget();
  }

}
