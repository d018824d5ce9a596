/*
 * Animation listener that shows RoomActivity's effect view when an animation starts and sets it to
 * GONE when the animation ends, so a fading banner does not stay on screen afterwards.
 */
package com.client.vshow.ui.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ties the effect view's visibility to its animation: visible from start, gone at end.
 */
class EffectAnimationListener implements Animation.AnimationListener {
    final RoomActivity activity;

    EffectAnimationListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.effectView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.effectView.setVisibility(View.VISIBLE);
    }

}
