/*
 * A Scroller whose scrolls all run for one fixed duration, whichever startScroll overload is
 * called and whatever duration a caller passes.
 */
package com.zenrolor.utv.libs;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    /**
     * Milliseconds applied to every startScroll call; nothing in this class changes it.
     */
    private int mDuration = 2000;

    public FixedDurationScroller(Context context) {
        super(context);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}
