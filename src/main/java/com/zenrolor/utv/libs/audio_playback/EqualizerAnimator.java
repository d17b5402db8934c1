/*
 * Runs a background loop that posts a fresh random-height task to every bar about every 80 ms, for
 * as long as the equalizer's running flag stays set.
 */
package com.zenrolor.utv.libs.audio_playback;

import android.view.View;

import java.util.Random;

class EqualizerAnimator implements Runnable {

    final EqualizerView equalizer;


    EqualizerAnimator(EqualizerView equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void run() {
        Random randomHeight = new Random();
        // The flag is read only between rounds, so clearing it stops the loop after the current
        // sleep.
        while (equalizer.running) {

            for (int i=0; i<equalizer.bars.size(); i++) {
                final View bar = equalizer.bars.get(i);

                bar.post(new BarHeightTask(this, randomHeight, bar));
            }

            try {
                Thread.sleep(80); //Use this to control how fast the animation happens, lower is faster
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


}
