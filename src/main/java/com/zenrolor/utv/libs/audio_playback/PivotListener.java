/*
 * Moves the given view's vertical pivot to its bottom edge once it has a height, so vertical
 * scaling keeps the base fixed. It then stops listening.
 */
package com.zenrolor.utv.libs.audio_playback;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class PivotListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EqualizerView equalizer;
    final View view;


    PivotListener(EqualizerView equalizer, View view) {
        this.equalizer = equalizer;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A zero height means layout has not sized the view yet, so the listener waits for a later
        // pass.
        if (view.getHeight() > 0) {
            view.setPivotY(view.getHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }



}
