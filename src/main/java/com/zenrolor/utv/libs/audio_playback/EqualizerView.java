/*
 * Lays out three equal-width bars along the bottom edge and moves them from a background thread.
 * start launches one EqualizerAnimator thread while running is set, and stop clears the flag.
 * Global layout listeners on each bar and on the view itself receive this view for pivot and
 * height setup.
 */
package com.zenrolor.utv.libs.audio_playback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Three bars that jump to random heights while the row's item plays: start() starts, isRunning() tells
 * whether it runs, stop() stops.
 */
public class EqualizerView extends LinearLayout {

    final List<View> bars = new ArrayList<>();
    float maxHeight;
    /**
     * volatile because the thread started in start can read it, not only the main thread.
     */
    volatile boolean running;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        for (int i = 0; i < 3; i++) {
            View bar = new View(context);
            bar.setBackgroundColor(Color.rgb(0, 150, 136));
            // Width 0 with weight 1 splits the width evenly among the three bars; height starts at
            // 0.
            LayoutParams params = new LayoutParams(0, 0, 1);
            params.setMargins(2, 0, 2, 0);
            addView(bar, params);
            bar.getViewTreeObserver().addOnGlobalLayoutListener(new PivotListener(this, bar));
            bars.add(bar);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new EqualizerHeightListener(this));
    }

    public void start() {
        // Keeps a second thread from starting while one run is active.
        if (running) return;
        running = true;
        new Thread(new EqualizerAnimator(this)).start();
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        // Only clears the flag; the thread is neither interrupted nor joined.
        running = false;
    }
}
