/*
 * Copies the equalizer's laid-out height into its maxHeight once layout gives it a nonzero size,
 * then stops listening.
 */
package com.zenrolor.utv.libs.audio_playback;

import android.os.Build;
import android.view.ViewTreeObserver;

class EqualizerHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EqualizerView equalizer;

    EqualizerHeightListener(EqualizerView equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onGlobalLayout() {
        if (equalizer.getHeight() > 0) {
            equalizer.maxHeight = equalizer.getHeight();
            // On older platforms the listener stays registered and updates maxHeight again on each
            // layout pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                equalizer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }



}
