/*
 * Draws one dot per pager page and animates the move between pages. setViewPager hooks the
 * indicator to a pager and sizes the per-dot scale array from the adapter. Each onPageSelected
 * records the dot indices passed and starts an IndicatorOffsetHolder, whose two animators drive
 * the head and tail offsets that onDraw turns into a stretched pill. IndicatorOffsetListener
 * compares an offset with one dot's centre and starts that dot's fade when the edge passes it.
 * While offset stays negative, onDraw draws a plain selected circle at the current dot instead of
 * the pill.
 */
package com.zenrolor.utv.libs;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots for a ViewPager. On a page change the selected dot stretches to the new page and its tail
 * follows; the dots it passes fade out through their scale.
 */
public class PagerIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int SELECTED = 0xFF3F51B5;
    private static final int UNSELECTED = 0xFFBDBDBD;
    private static final long DURATION = 400;

    /**
     * Head x of the pill in pixels; -1 means no move has run yet, and onDraw then falls back to a
     * circle at current.
     */
    float offset = -1;
    float secondaryOffset = -1;
    IndicatorOffsetListener[] offsetListeners = new IndicatorOffsetListener[0];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    /**
     * Fill factor per dot, 0 to 1, multiplied by radius for the selected-colour disc drawn over
     * the grey one; a new array is all zeros, so only grey dots show.
     */
    private float[] scales = new float[0];
    /**
     * Dot indices the last move passed, from the start dot up to but not including the target.
     */
    private int[] steps = new int[0];
    private int current;
    private IndicatorOffsetHolder holder;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 16 * density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        prepareDots();
        invalidate();
    }

    /**
     * Writes one dot's fill factor; index must lie within the current scales array or the write
     * throws.
     */
    static void setScaleAt(PagerIndicator indicator, int index, float scale) {
        indicator.scales[index] = scale;
    }

    // One listener per dot the move passes.
    void prepareAnimation() {
        // Sized from steps, so it must run after onPageSelected has filled steps for the move.
        offsetListeners = new IndicatorOffsetListener[steps.length];
        for (int i = 0; i < steps.length; i++)
            offsetListeners[i] = new IndicatorOffsetListener(this, steps[i]);
    }

    void prepareDots() {
        // Sized only when this runs, so a later change in the adapter's count keeps the old number
        // of dots until it runs again; a pager with no adapter gives no dots.
        scales = new float[viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount()];
    }

    /**
     * Centres the row on the view: with 5 dots, width 200 and density 1 (gap 16), dot 2 sits at
     * 100 and dot 0 at 100 + (0 - 2) * 16 = 68.
     */
    float dotX(int index) {
        return getWidth() / 2f + (index - (scales.length - 1) / 2f) * gap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < scales.length; i++) {
            paint.setColor(UNSELECTED);
            canvas.drawCircle(dotX(i), y, radius, paint);
            paint.setColor(SELECTED);
            canvas.drawCircle(dotX(i), y, radius * scales[i], paint);
        }
        // A negative offset is the idle state before any move; otherwise the pill spans from the
        // smaller to the larger of head and tail, padded by radius at both ends.
        if (offset < 0) {
            canvas.drawCircle(dotX(current), y, radius, paint);
        } else {
            canvas.drawRoundRect(Math.min(offset, secondaryOffset) - radius, y - radius,
                    Math.max(offset, secondaryOffset) + radius, y + radius, radius, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Cancels a running move so that two animator sets never write the offsets at the same
        // time.
        if (holder != null)
            holder.animator.cancel();
        int from = current;
        current = position;
        // Example: from 1 to 4 gives 1, 2, 3; from 4 to 1 gives 4, 3, 2; selecting the same page
        // gives an empty array.
        steps = new int[Math.abs(position - from)];
        for (int i = 0; i < steps.length; i++)
            steps[i] = from + (position > from ? i : -i);
        // steps must be set before this line because the holder hands indicator.steps to its reset
        // listener.
        holder = new IndicatorOffsetHolder(this, dotX(from), dotX(position));
        holder.animator.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Fades out the dot at position once the moving edge reaches it.
     */
    static class IndicatorOffsetListener {
        final PagerIndicator indicator;
        final int position;
        private boolean reached;

        IndicatorOffsetListener(PagerIndicator indicator, int position) {
            this.indicator = indicator;
            this.position = position;
        }

        /**
         * The fade runs at most once per listener because reached latches. The direction test uses
         * current: moving right, the dot counts as reached once offset is at or past its centre x;
         * moving left, once offset is at or before it.
         */
        void onOffsetChanged(float offset) {
            float x = indicator.dotX(position);
            if (reached || (indicator.current > position ? offset < x : offset > x))
                return;
            reached = true;
            ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f);
            // The fade lasts half a move, 200 ms of the 400.
            fade.setDuration(DURATION / 2);
            fade.addUpdateListener(new PagerIndicatorScaleUpdater(this, indicator));
            fade.addListener(new PagerIndicatorFadeOutListener(this, indicator));
            fade.start();
        }
    }

    /**
     * Runs one page change: offset (the head) moves first, secondaryOffset (the tail) follows.
     */
    static class IndicatorOffsetHolder {
        final PagerIndicator indicator;
        final AnimatorSet animator = new AnimatorSet();

        IndicatorOffsetHolder(PagerIndicator indicator, float from, float to) {
            this.indicator = indicator;
            ValueAnimator head = ValueAnimator.ofFloat(from, to);
            head.addUpdateListener(new PagerIndicatorOffsetUpdater(this, indicator));
            ValueAnimator tail = ValueAnimator.ofFloat(from, to);
            // AnimatorSet.setDuration below gives both children 400 ms, so the tail starts and
            // ends 200 ms after the head, and the pill first stretches and then shrinks toward the
            // target.
            tail.setStartDelay(DURATION / 2);
            tail.addUpdateListener(new PagerIndicatorSecondaryUpdater(this, indicator));
            animator.setDuration(DURATION);
            animator.playTogether(head, tail);
            animator.addListener(new PagerIndicatorResetListener(this, indicator, indicator.steps, from, from));
        }
    }
}
