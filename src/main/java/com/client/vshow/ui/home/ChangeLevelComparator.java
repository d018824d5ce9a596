/*
 * Comparator that RoomActivity.toUserList uses to order shared-object changes before it turns them
 * into users. Each non-null value is converted to a User through the activity, then compared by
 * user type and vlevel.
 */
package com.client.vshow.ui.home;

import android.text.TextUtils;

import com.client.vshow.vo.User;
import com.quanoria.uv.client.ISharedObject;

import java.util.Comparator;

/**
 * Orders shared-object changes for the viewer list. Non-null newValue comes before null, userType
 * "1" comes first, then higher vlevel comes first.
 */
class ChangeLevelComparator implements Comparator {
    /**
     * Supplies toUser, which turns a change's newValue into a User.
     */
    final RoomActivity activity;

    public int compareChangeByLevel(ISharedObject.Change change1, ISharedObject.Change change2) {
        // Default result: change1 sorts after change2. Only the branches below lower it.
        int i = 1;
        // A null first newValue returns 1 even when both are null.
        if (change1.newValue != null) {
            if (change2.newValue == null) {
                i = -1;
            } else if ((change1.newValue != null) && (change2.newValue != null)) {
                User user1 = activity.toUser(change1.newValue);
                User user2 = activity.toUser(change2.newValue);
                // When user1's type reads "1", the result is 0 if user2's type equals "1" and -1
                // otherwise. When only user2's type is "1", i stays 1 and user2 sorts first.
                if ("1".equals(String.valueOf(user1.getUserType()))) {
                    i = "1".equals(user2.getUserType()) ? 0 : -1;
                } else if (!"1".equals(user2.getUserType())) {
                    // An empty vlevel is written back into the User as "0". A non-numeric vlevel
                    // makes Integer.valueOf throw.
                    if ((user2.getVlevel() == null) || (TextUtils.isEmpty(user2.getVlevel()))) {
                        user2.setVlevel("0");
                    }
                    if ((user1.getVlevel() == null) || (TextUtils.isEmpty(user1.getVlevel()))) {
                        user1.setVlevel("0");
                    }
                    // The operands are reversed, so vlevel 5 sorts before vlevel 2.
                    i = Integer.valueOf(user2.getVlevel()).compareTo(Integer.valueOf(user1.getVlevel()));
                }
            } else {
                i = 0;
            }
        }
        return i;
    }

    @Override
    public int compare(Object first, Object second) {
        // Raw Comparator: both arguments are cast, so anything other than an ISharedObject.Change
        // throws ClassCastException.
        return compareChangeByLevel((ISharedObject.Change) first, (ISharedObject.Change) second);
    }

    ChangeLevelComparator(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
