/*
 * Calls the subclass's loadMore when a list laid out by a LinearLayoutManager is scrolled to its
 * end, unless the subclass reports loading or last page.
 */
package com.zenrolor.utv.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;
    public EndlessScrollListener(LinearLayoutManager layout){
        layoutManager = layout;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy){
        super.onScrolled(view, dx, dy);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        int visibleCount = layoutManager.getChildCount();

        // With 20 items, the first visible position at 15 and 5 children on screen, 15+5=20
        // reaches the total and loadMore runs.
        if ((!isLoading() && !isLastPage()) && ((firstVisibleItem+visibleCount)>=totalItemCount && visibleCount >= 0)){
            loadMore();
        }
    }

    protected abstract void loadMore();
    public abstract boolean isLastPage();
    public abstract boolean isLoading();
}
