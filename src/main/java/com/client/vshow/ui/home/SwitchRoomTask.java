/*
 * Looks up rooms for subAcctId. When the search succeeds, it stores the room list and the first
 * room on the activity, then signals roomHandler.
 */
package com.client.vshow.ui.home;

import com.client.vshow.dao.RoomDao;
import com.client.vshow.vo.RoomResult;

class SwitchRoomTask implements Runnable {
    final RoomActivity activity;
    private final String subAcctId;

    SwitchRoomTask(final RoomActivity roomActivity, final String subAcctId) {
        super();
        this.activity = roomActivity;
        this.subAcctId = subAcctId;
    }

    /**
     * Runs off the UI thread. The room list and current room are stored before message 28678 tells
     * the handler they are ready; a failed search or one with no room changes nothing.
     */
    public void run() {
        // Called with 10, the stored subAcctId and an empty string. The result may be null.
        final RoomResult searchRooms = RoomDao.searchRooms(10, this.subAcctId, "");
        if (searchRooms == null || searchRooms.getRooms().isEmpty()) {
            return;
        }
        this.activity.rooms = searchRooms.getRooms();
        // The first returned room becomes nextRoomInfo, and the full list stays in activity.rooms.
        this.activity.nextRoomInfo = this.activity.rooms.get(0);
        this.activity.roomHandler.sendEmptyMessage(28678);
    }
}
