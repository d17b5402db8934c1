/*
 * Hosts a ViewPager and an optional BannerIndicator in one frame and can turn pages on a timer.
 * setItems installs an adapter that builds each page from a fresh Holder. The page change listener
 * and setItems keep the indicator's count and position in step with the pager. The turn runnable
 * advances one page and re-posts itself through schedule. Only setAutoPlay, setInterval and turn
 * itself post the timer, and detaching from the window removes it.
 */
package com.zenrolor.utv.libs.materialbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrolor.utv.libs.materialbanner.holder.Holder;
import com.zenrolor.utv.libs.materialbanner.view.indicator.BannerIndicator;
import com.zenrolor.utv.listeners.MediaItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that can turn by itself, with an optional dots indicator.
 */
public class MaterialBanner extends FrameLayout {

    /** Makes the holder of one page. */
    public interface HolderCreator<T> {
        Holder<T> create();
    }

    private final ViewPager pager;
    private BannerIndicator indicator;
    private boolean autoPlay = true;
    private int interval = 3000;
    /**
     * Wraps around: with 3 pages at page 2 it goes to (2 + 1) % 3 = 0. It reschedules even with
     * one page or none, so the timer keeps ticking and starts turning once there are more pages.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public MaterialBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the count from the adapter on each change, so the indicator follows the
                // adapter's current size.
                if (indicator != null) indicator.setPages(pager.getAdapter().getCount(), position);
            }
        });
    }

    public <T> MaterialBanner setItems(HolderCreator<T> creator, List<T> items, MediaItemListener listener) {
        // Copied, so later changes to the caller's list do not change the page count the pager
        // sees.
        final List<T> pages = new ArrayList<>(items);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each instantiation makes a new holder and view. The view itself is the key
                // object, which isViewFromObject matches by identity and destroyItem removes.
                Holder<T> holder = creator.create();
                View view = holder.createView(getContext(), listener);
                holder.bind(getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) indicator.setPages(pages.size(), 0);
        return this;
    }

    public MaterialBanner setIndicator(BannerIndicator indicator) {
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        // A view can have only one parent, so it is detached from any old one first; addView would
        // throw otherwise.
        if (indicator.getParent() != null) ((ViewGroup) indicator.getParent()).removeView(indicator);
        // Added after the pager, so it draws on top of the pages, full width along the bottom.
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter the indicator shows no dots.
        indicator.setPages(adapter == null ? 0 : adapter.getCount(), pager.getCurrentItem());
        return this;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Calling schedule right away cancels any pending turn and, when auto play is on, starts a
        // fresh wait.
        schedule();
    }

    public void setInterval(int millis) {
        interval = millis;
        // A pending turn is dropped and its wait restarts with the new interval.
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one turn pending.
        removeCallbacks(turn);
        if (autoPlay) postDelayed(turn, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer; it is not posted again on reattach unless one of the setters runs.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
