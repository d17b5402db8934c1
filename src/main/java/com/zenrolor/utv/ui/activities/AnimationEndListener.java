/*
 * Animator listener tied to an AudioPlayerActivity whose end callback only calls the adapter's
 * default, so it adds no behavior of its own.
 */
package com.zenrolor.utv.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {

    final AudioPlayerActivity activity;

    AnimationEndListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
