package com.zenrolor.utv.ui.activities;

import androidx.viewpager.widget.ViewPager;

/**
 * The activity reads the current page itself when navigate or skip is tapped, so page changes
 * need no work here.
 */
class OnboardingPageChangeListener implements ViewPager.OnPageChangeListener {

    OnboardingPageChangeListener(OnboardingActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
