/*
 * Works like the offset updater, but for the secondary offset. Each frame it stores the animated
 * float as the owner indicator's secondaryOffset, schedules a redraw and forwards the value to
 * every offset listener.
 */
package com.zenrolor.utv.libs;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

class PagerIndicatorSecondaryUpdater implements ValueAnimator.AnimatorUpdateListener {
    final PagerIndicator.IndicatorOffsetHolder owner;
    final PagerIndicator indicator;

    PagerIndicatorSecondaryUpdater(PagerIndicator.IndicatorOffsetHolder owner, PagerIndicator indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.indicator.secondaryOffset = (float) animation.getAnimatedValue();
        ViewCompat.postInvalidateOnAnimation(owner.indicator);

        // Listeners get the same onOffsetChanged call as for the primary offset, so the call does
        // not tell them which of the two offsets changed.
        PagerIndicator.IndicatorOffsetListener[] listeners = owner.indicator.offsetListeners;
        for (PagerIndicator.IndicatorOffsetListener listener : listeners) {
            listener.onOffsetChanged(owner.indicator.secondaryOffset);
        }
    }
}
