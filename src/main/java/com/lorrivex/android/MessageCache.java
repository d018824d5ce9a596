/*
 * Keeps messages not yet sent in a JSON file named after the package and private to the app, in
 * the form {"items":[...]}. The file is read once into cachedJson on first use. After that,
 * cacheMessage appends to the in-memory array and rewrites the whole file each time. clean forgets
 * the in-memory copy and deletes the file, so the next call loads from disk again. isSendCache
 * tells the caller when the batch should go out: on a message whose actionType header is launch.
 */
package com.lorrivex.android;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCache {
    private final static String TAG = "MessageCache";
    private JSONObject cachedJson;
    
    private void deleteCachedPrefer(Context context){
		try {
			context.deleteFile(this.getCachedPrefer(context));
		} catch (Throwable e) {
			Log.w(TAG, "failed to delete cache file");
		}
    }
    
	private String getCachedPrefer(Context context) {
       return "trace_message_cached_"+context.getPackageName();
   }

	/**
	 * Returns an empty object when the file is missing or empty. Content that cannot be read or
	 * parsed is logged and the file deleted, which also gives an empty object.
	 */
	private JSONObject loadCache(Context context){
		JSONObject cached = null;
		String filename =  getCachedPrefer(context);
		FileInputStream input = null;
		try { 
		    try {
		        input = context.openFileInput(filename);
		    } catch (FileNotFoundException e) {
		        // no cache written yet
		        return new JSONObject();
		    }
		    cached	=  new JSONObject();
		    String res = "";
		    byte[] buffer = new byte[16384];
		    int len;
		    while ((len = input.read(buffer)) != -1) {
		        res += new String(buffer, 0, len);
		    }
		    if(res.length() != 0){
		    	cached	=  new JSONObject(res);
		    }
		} catch (FileNotFoundException e) {
			Log.e(TAG, "failed to find cache file", e);
		} catch (JSONException e) {
			Log.e(TAG, "failed to parse cache", e);
			deleteCachedPrefer(context);
		} catch (IOException e) {
			Log.e(TAG, "failed to read cache file", e);
			deleteCachedPrefer(context);
		}finally{
			try {
				if(input != null) input.close();
			} catch (Throwable e) {
				Log.w(TAG, "failed to close cache file", e);
			}
		}
		
		if(cached == null) cached	=  new JSONObject();
		
		return cached;
	}
	
    /**
     * Overwrites the file with the full JSON text. Failures are only logged, so the in-memory
     * cache can then hold more than the file.
     */
    private void saveCache(Context context, JSONObject cache){
    	String filename =  this.getCachedPrefer(context);
    	FileOutputStream outputStream;
		try {
			outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			outputStream.write(cache.toString().getBytes());
			outputStream.close();
		} catch (FileNotFoundException e) {
			Log.e(TAG,"find not cache file");
		} catch (IOException e) {
			Log.e(TAG, "failed to read cache file");
		} 
    }

	/**
	 * A null msg still writes the cache, creating the items array if it is missing.
	 */
	public void cacheMessage(Context context, RequestMessage msg) {
		if(cachedJson == null) {
			cachedJson = 
					loadCache(context);
		}
		
    	JSONArray items = null;
		// isNull is true both when items is absent and when it holds JSON null.
		if(! cachedJson.isNull("items")){
			try {
				items = (JSONArray) cachedJson.get("items");
			} catch (JSONException e) {
				Log.e(TAG, "miss items", e);
				return ;
			}
		}else{
			items = new JSONArray();
			try {
				cachedJson.put("items", items);
			} catch (JSONException e) {
				Log.e(TAG, "put items failed", e);
				return ;
			}
		}
		
		if(msg != null){
			items.put(msg.getSimpleJsonMessage());
		}

		saveCache(context, cachedJson);
	}

	public void clean(Context context) {
		this.cachedJson = null;
		this.deleteCachedPrefer(context);
	}

	public JSONObject getCache(Context context) {
		if(cachedJson == null) {
			cachedJson = 
					loadCache(context);
		}
		
		return cachedJson;
	}

	public boolean isSendCache(Context context, RequestMessage msg){
		// The message has already been cached by this point, so a launch message goes out inside
		// its own batch.
		return msg.getHeaderAttr("actionType").equalsIgnoreCase("launch");
	}
}
