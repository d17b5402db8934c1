/*
 * Per-frame listener that writes a ValueAnimator's current float value as the scale at the owner's
 * position in the owner's indicator.
 */
package com.zenrolor.utv.libs;

import android.animation.ValueAnimator;

class PagerIndicatorScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    final PagerIndicator.IndicatorOffsetListener owner;
    final PagerIndicator indicator;

    PagerIndicatorScaleUpdater(PagerIndicator.IndicatorOffsetListener owner, PagerIndicator indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Unlike the offset updaters, this posts no redraw; the value is only stored through
        // setScaleAt.
        PagerIndicator.setScaleAt(owner.indicator, owner.position, value);
    }
}
