/*
 * Brackets a reset animation of a PagerIndicator. On start it prepares the indicator, sets the
 * scale at each index in steps to a tiny non-zero value and seeds both offsets with the given
 * start values. On end it sets both offsets to -1 and redraws.
 */
package com.zenrolor.utv.libs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.view.ViewCompat;

class PagerIndicatorResetListener extends AnimatorListenerAdapter {
    final PagerIndicator.IndicatorOffsetHolder owner;
    final PagerIndicator indicator;
    final int[] steps;
    final float startOffset;
    final float startSecondaryOffset;

    PagerIndicatorResetListener(PagerIndicator.IndicatorOffsetHolder owner, PagerIndicator indicator, int[] steps, float startOffset, float startSecondaryOffset) {
        this.owner = owner;
        this.indicator = indicator;
        this.steps = steps;
        this.startOffset = startOffset;
        this.startSecondaryOffset = startSecondaryOffset;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after the final frame, so the -1 values replace whatever the offset updaters last
        // wrote.
        owner.indicator.offset = owner.indicator.secondaryOffset = -1;
        ViewCompat.postInvalidateOnAnimation(owner.indicator);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Preparation runs first, and the listed scales and start offsets below are then written
        // over it.
        owner.indicator.prepareAnimation();
        owner.indicator.prepareDots();
        // Each index in steps gets 0.00001 rather than 0; an empty array leaves every scale as
        // prepared.
        for (int i : steps)
            PagerIndicator.setScaleAt(owner.indicator, i, 0.00001f);

        owner.indicator.offset = startOffset;
        owner.indicator.secondaryOffset = startSecondaryOffset;
        ViewCompat.postInvalidateOnAnimation(owner.indicator);
    }
}
