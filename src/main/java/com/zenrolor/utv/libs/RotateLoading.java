/*
 * Spins an open arc drawn by the view. start builds one looping rotation animator on the first
 * call and reuses it after that, and stop cancels it. onDraw only paints the arc, while the view's
 * rotation property does the turning.
 */
package com.zenrolor.utv.libs;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinner: an open arc that turns while started. The caller shows and hides the view.
 */
public class RotateLoading extends View {
    boolean animating;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator animator;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3F51B5);
    }

    public void start() {
        if (animator == null) {
            // Animates the View's own rotation property, so the whole view turns around its pivot:
            // one full turn per 1000 ms, linear, repeating without end.
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new RotateLoadingListener(this));
        }
        animating = true;
        animator.start();
    }

    public void stop() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the 3 dp stroke inside the bounds so it is not
        // clipped; the 270 degree sweep from angle 0 leaves a quarter-circle gap.
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 270, false, paint);
    }
}
