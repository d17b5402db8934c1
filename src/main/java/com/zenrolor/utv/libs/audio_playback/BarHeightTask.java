/*
 * Sets one equalizer bar to a random height below the view's recorded maximum. The animator posts
 * it through the bar, so the layout change runs on the UI thread.
 */
package com.zenrolor.utv.libs.audio_playback;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Random;

class BarHeightTask implements Runnable {

    final Random random;
    final View bar;
    final EqualizerAnimator animator;


    BarHeightTask(EqualizerAnimator animator, Random random, View bar) {
        this.animator = animator;
        this.random = random;
        this.bar = bar;
    }

    @Override
    public void run() {
        // nextFloat lies in [0, 1), so a maxHeight of 120 gives 0 to 119 after the int cast.
        float newHeight = random.nextFloat() * animator.equalizer.maxHeight;
        LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) bar.getLayoutParams();
        barParams.height = (int)newHeight;
        bar.setLayoutParams(barParams);
        bar.invalidate();
    }


}
