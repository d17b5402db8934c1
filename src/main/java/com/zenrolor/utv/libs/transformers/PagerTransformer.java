package com.zenrolor.utv.libs.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fade out as they slide away from the centre.
 */
public class PagerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
