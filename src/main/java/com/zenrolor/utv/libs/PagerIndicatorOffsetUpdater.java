/*
 * Per-frame listener for a float ValueAnimator. On each frame it copies the animated value into
 * the owner indicator's offset, schedules a redraw and passes the new offset to every registered
 * offset listener.
 */
package com.zenrolor.utv.libs;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

class PagerIndicatorOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    final PagerIndicator.IndicatorOffsetHolder owner;
    final PagerIndicator indicator;

    PagerIndicatorOffsetUpdater(PagerIndicator.IndicatorOffsetHolder owner, PagerIndicator indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values; any other type throws
        // ClassCastException.
        owner.indicator.offset = (float) animation.getAnimatedValue();
        ViewCompat.postInvalidateOnAnimation(owner.indicator);

        // Listeners are notified after the offset is stored, so they see the same value the next
        // draw will use; an empty array notifies no one.
        PagerIndicator.IndicatorOffsetListener[] listeners = owner.indicator.offsetListeners;
        for (PagerIndicator.IndicatorOffsetListener listener : listeners) {
            listener.onOffsetChanged(owner.indicator.offset);
        }
    }
}
