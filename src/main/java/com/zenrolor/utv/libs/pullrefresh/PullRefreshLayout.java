package com.zenrolor.utv.libs.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh around a list.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The default look: a large spinner on a white disc.
     */
    public void applyDefaultStyle() {
        setSize(LARGE);
        setProgressBackgroundColorSchemeColor(Color.WHITE);
    }
}
