/*
 * Animator listener that acts only when an animation ends, clearing the loading view's animating
 * flag; start, cancel and repeat are ignored.
 */
package com.zenrolor.utv.libs;

import android.animation.Animator;

class RotateLoadingListener implements Animator.AnimatorListener {
    final RotateLoading loading;

    RotateLoadingListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also reached after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        loading.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
