/*
 * Timer task that gets the input method manager through anchorView's context and asks it to show
 * the keyboard for that view. It runs on the Timer's thread after whatever delay its schedule
 * sets.
 */
package com.client.vshow.ui.home;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Timer task that opens the soft keyboard for anchorView.
 */
class ShowKeyboardTask extends TimerTask {
    final RoomActivity activity;
    private final View anchorView;


    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)  anchorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(anchorView, InputMethodManager.SHOW_FORCED);
    }


    ShowKeyboardTask(RoomActivity roomActivity, View view) {
        activity = roomActivity;
        this.anchorView = view;
    }
}
