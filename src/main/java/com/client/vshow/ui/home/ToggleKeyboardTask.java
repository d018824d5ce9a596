/*
 * Timer task that flips the soft keyboard through the activity's input method manager, with no
 * target view.
 */
package com.client.vshow.ui.home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Timer task that toggles the soft keyboard.
 */
class ToggleKeyboardTask extends TimerTask {
    final RoomActivity activity;


    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling shows the keyboard if it is hidden and hides it if it is shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }


    ToggleKeyboardTask(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
