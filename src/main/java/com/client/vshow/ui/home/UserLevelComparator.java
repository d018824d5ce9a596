/*
 * Orders users so that those with userType "1" come first and the rest follow by numeric vlevel,
 * highest first, with null users placed last. Missing vlevels are filled in on the users while
 * they are compared.
 */
package com.client.vshow.ui.home;

import android.text.TextUtils;

import com.client.vshow.vo.User;

import java.util.Comparator;

/**
 * Same ordering as the Change comparator, applied directly to User objects.
 */
class UserLevelComparator implements Comparator {
    final RoomActivity activity;

    public int compareUserByLevel(User user1, User user2) {
        // Starts at 1. That value is kept when user1 is not type "1" but user2 is, so user2 sorts
        // ahead.
        int i = 1;
        // A null first user returns 1 even when both are null.
        if (user1 != null) {
            if (user2 == null) {
                i = -1;
            } else if ((user1 != null) && (user2 != null)) {
                if ("1".equals(String.valueOf(user1.getUserType()))) {
                    i = "1".equals(String.valueOf(user2.getUserType())) ? 0 : -1;
                } else if (!"1".equals(String.valueOf(user2.getUserType()))) {
                    // Empty vlevels are stored back as "0". Non-numeric text throws
                    // NumberFormatException.
                    if ((user2.getVlevel() == null) || (TextUtils.isEmpty(user2.getVlevel()))) {
                        user2.setVlevel("0");
                    }
                    if ((user1.getVlevel() == null) || (TextUtils.isEmpty(user1.getVlevel()))) {
                        user1.setVlevel("0");
                    }
                    // The operands are reversed, so higher levels sort first.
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
        // This is a raw Comparator, so any element that is not a User throws ClassCastException
        // here.
        return compareUserByLevel((User) first, (User) second);
    }

    UserLevelComparator(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
