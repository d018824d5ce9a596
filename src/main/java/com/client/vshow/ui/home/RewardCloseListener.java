/*
 * Close button handler for the reward dialog. It dismisses the dialog and, when a VIP part is
 * still waiting, shows that part next.
 */
package com.client.vshow.ui.home;

import android.view.View;

class RewardCloseListener implements View.OnClickListener {
    final RoomActivity activity;

    RewardCloseListener(final RoomActivity roomActivity) {
        super();
        this.activity = roomActivity;
    }

    /**
     * A pending dialog replaces the current one, and the flag is cleared so it appears only once.
     */
    public void onClick(final View view) {
        // pendingDialog is set only by showRewardDialog, and only for kind 3.
        if (!this.activity.pendingDialog) {
            this.activity.dismissDialog();
            return;
        }
        this.activity.dismissDialog();
        this.activity.showPendingDialog();
        this.activity.pendingDialog = false;
    }
}
