/*
 * Runnable that starts the room connection through the handler's activity when it runs.
 */
package com.client.vshow.ui.home;

/**
 * Posted by code 28677 only after the chat URL has been stored.
 */
class ConnectRoomTask implements Runnable {

    final RoomHandler handler;

    ConnectRoomTask(RoomHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.activity.connectRoom();
    }
}
