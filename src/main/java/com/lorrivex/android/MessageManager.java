/*
 * Sends RequestMessage objects in order on one background HandlerThread, wrapping each in a
 * MessageSender, and batches cached messages. cacheMessage stores the message through
 * MessageCache; when the message is a launch, it sends every cached item as one "multiMessage"
 * notify. The cache is cleared only after that batch gets HTTP 200. Both the caching and the
 * clearing synchronize on this manager.
 */
package com.lorrivex.android;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    private static final String TAG = "MessageManager";
	private Handler handler;
	private static MessageManager instance = new MessageManager();

	private MessageCache messageCache = new MessageCache();

	public static MessageManager getInstance() {
		return instance;
	}
	
	/**
	 * Each instance starts its own handler thread; the shared instance is created when the class
	 * loads.
	 */
	public MessageManager() {
		HandlerThread thread = new HandlerThread("message");
		thread.start();
		handler =  new Handler(thread.getLooper());
	}

	public void sendMessage(Context context, RequestMessage msg) {
		sendMessage(context, msg, null);
	}
	
	public void sendMessage(Context context, RequestMessage msg,
			MessageListener l) {
			MessageSender sender = new MessageSender(context, msg, l);
			// Returns at once; the sender runs later on the handler thread, after any sender
			// posted earlier.
			handler.post(sender);
	}

	public synchronized void cacheMessage(Context context, RequestMessage msg) {
		this.messageCache.cacheMessage(context, msg);
		
		if(this.messageCache.isSendCache(context, msg)) {
			JSONObject messages = new JSONObject();
			try {
				messages.put("messages", messageCache.getCache(context).getJSONArray("items"));
			} catch (JSONException e) {
				Log.e(TAG, "failed to construct cache message", e);
				// If the items array cannot be read, the whole cache is dropped, including the
				// message just cached.
				messageCache.clean(context);
				return;
			}
			msg = new RequestMessage(context, messages, RequestMessage.MessageType.NOTIFY, "multiMessage");
			// Cleared once the server has taken the batch; a batch that fails stays for the next one.
			this.sendMessage(context, msg, new MessageListener() {
				@Override
				public void beforeSend(Context context, RequestMessage message) {
				}

				@Override
				public void afterSend(Context context, RequestMessage message, ResponseMessage response) {
					if (response.getHttpResponse().getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						synchronized (MessageManager.this) {
							messageCache.clean(context);
						}
					}
				}

				@Override
				public void sendError(Context context, RequestMessage message) {
				}
			});
		}
	}
}
