/*
 * Three hooks a sender calls for one RequestMessage, each given a Context; only afterSend also
 * receives the ResponseMessage.
 */
package com.lorrivex.android;

import android.content.Context;

/**
 * Callbacks of one message sent by MessageSender on the "message" thread.
 */
public interface MessageListener {
	void beforeSend(Context context, RequestMessage message);

	void afterSend(Context context, RequestMessage message, ResponseMessage response);

	void sendError(Context context, RequestMessage message);
}
