/*
 * Animator listener holding the video player screen; its end callback only defers to the base
 * adapter and adds no behaviour.
 */
package com.zenrolor.utv.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PlayerAnimatorListener extends AnimatorListenerAdapter {
    final ActivityVideoPlayer player;

    PlayerAnimatorListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
