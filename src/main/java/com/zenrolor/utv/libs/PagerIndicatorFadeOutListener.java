/*
 * Runs when a fade-out animation ends: it sets the scale stored at the owner's position in the
 * owner's indicator to zero and schedules a redraw on the next animation frame.
 */
package com.zenrolor.utv.libs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.view.ViewCompat;

class PagerIndicatorFadeOutListener extends AnimatorListenerAdapter {
    final PagerIndicator.IndicatorOffsetListener owner;
    final PagerIndicator indicator;

    PagerIndicatorFadeOutListener(PagerIndicator.IndicatorOffsetListener owner, PagerIndicator indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Pins the scale to exactly 0 rather than relying on the value of the last animated frame.
        PagerIndicator.setScaleAt(owner.indicator, owner.position, 0f);
        ViewCompat.postInvalidateOnAnimation(owner.indicator);
    }
}
