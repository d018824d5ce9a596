package com.client.vshow.ui.home;

/**
 * Posted by code 28677 only after the chat URL has been stored.
 */
class RoomActivity$12$1 implements Runnable {

    final RoomActivity$12 handler;

    RoomActivity$12$1(RoomActivity$12 handler) {
        this.handler = handler;
    }

    public void run() {
        handler.activity.connectRoom();
    }
}
