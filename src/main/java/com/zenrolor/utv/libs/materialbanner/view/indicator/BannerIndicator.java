/*
 * Paints a centred row of equal dots, sized from a fixed 16 dp height, with the dot at current in
 * the selected colour. setPages and the colour setters store their values and redraw.
 */
package com.zenrolor.utv.libs.materialbanner.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Dots under a banner, the current page's dot in the selected colour.
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int count;
    private int current;

    public BannerIndicator(Context context) {
        super(context);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 16 dp, whatever the parent asks; width follows the spec.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (16 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Radius is a quarter of the height, and dot centres are four radii apart. With height 16,
        // width 200 and 3 dots: radius 4, step 16, first centre (200 - 32) / 2 = 84, then 100 and
        // 116. A count of 0 draws nothing, and a current outside 0..count-1 leaves every dot
        // unselected.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : unselectedColor);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
