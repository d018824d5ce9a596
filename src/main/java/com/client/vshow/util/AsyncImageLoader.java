/*
 * load checks the cache on the calling thread, and on a miss starts a LoadTask with a
 * ResultHandler for the callback. fetchBitmap does the worker's part: it looks in the cache again,
 * then downloads and decodes the URL. The check and the fetch are separate steps, so two calls for
 * the same URL can each start a download.
 */
package com.client.vshow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads bitmaps by URL on background threads. A soft-referenced cache lets the system reclaim the
 * bitmaps under memory pressure.
 */
public class AsyncImageLoader
{

  /**
   * Keyed by URL. The values are soft references that may have been emptied, so a present key does
   * not promise a bitmap.
   */
  static Map<String, SoftReference<Bitmap>> bitmapCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

  /**
   * On a cache hit the callback runs at once and the bitmap is returned. On a miss, a new thread
   * starts for each call, null is returned, and the callback fires later through ResultHandler.
   */
  public static Bitmap load(final String url, final ImageLoadCallback result)
  {
    if (bitmapCache.containsKey(url))
    {
      // A key whose reference has been cleared falls through to a fresh load.
      Bitmap bitmap = bitmapCache.get(url).get();
      if (bitmap != null)
      {
        result.onImageLoaded(url, bitmap);
        return bitmap;
      }
    }

    ResultHandler handler = new ResultHandler(url, result);
    // Each miss gets its own thread, with no limit on how many run at once.
    new Thread(new LoadTask(handler, url)).start();
    return null;
  }
  
  public static void clearCache(){
	  bitmapCache.clear();
  }

  /**
   * Runs on the worker thread. A missing cache entry raises a NullPointerException, which is
   * treated as a miss. Any load failure or OutOfMemoryError yields null.
   */
  static Bitmap fetchBitmap(String url)
  {
    Bitmap bitmap = null;
    try
    {
      bitmap = bitmapCache.get(url).get();
    }
    catch (NullPointerException exception)
    {
    }
    if (bitmap == null)
    {
      try
      {
        // The URL's content is cast to InputStream. Any other content type fails that cast, which
        // is caught and gives null.
        InputStream is = (InputStream) new URL(url).getContent();
        bitmap = BitmapFactory.decodeStream(is);
        is.close();
      }
      catch (Exception e)
      {
        bitmap = null;
      }
      catch (OutOfMemoryError error)
      {
        bitmap = null;
        // After running out of memory, the load asks for a collection and returns null.
        System.gc();
      }
    }
    return bitmap;
  }

}
