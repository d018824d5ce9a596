/*
 * Runnable that makes the add-heart request off the UI thread. On result code "0" it passes the
 * new heart count to the activity's handler.
 */
package com.client.vshow.ui.home;

import com.client.vshow.dao.GiftDao;
import com.client.vshow.vo.SimpleResult;

/**
 * Background request that adds a heart for the current session.
 */
class AddHeartTask implements Runnable {
    /**
     * Gives access to the room activity, whose session token and handler this task uses.
     */
    final HeartTimerTask outer;

    @Override
    public void run() {
        SimpleResult result = GiftDao.addHeart(outer.activity.getSessionToken());
        // A null result or any code other than "0" produces no message.
        if (result != null) {
            if ("0".equals(result.getResultCode())) {
                // Posts 0x6070 with the new heart count as arg1. getCurHeart must be integer text,
                // or parseInt throws out of run.
                outer.activity.handler.obtainMessage(0x6070,
                        Integer.parseInt(result.getCurHeart()), 0).sendToTarget();
            }
        }
    }

    AddHeartTask(HeartTimerTask outer) {
        this.outer = outer;
    }
}
