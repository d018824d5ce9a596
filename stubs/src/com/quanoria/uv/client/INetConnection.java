package com.quanoria.uv.client;

/**
 * Stand-in for the streaming library's client connection type (the library is not available):
 * only the members the room calls. NetConnection implements it against the in-process media
 * stand-in standin.MediaServer.
 */
public interface INetConnection {

	void addEventListener(INetConnection$IListener listener);

	/** The object whose methods the server calls by name. */
	void client(Object client);

	void connect(String url, Object... params);

	void call(String method, Object responder, Object... args);

	void close();
}
