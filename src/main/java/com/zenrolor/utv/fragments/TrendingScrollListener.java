/*
 * Answers the endless-scroll checks from a TrendingFragment's lastPage and loading fields and,
 * when more is wanted, requests the next page.
 */
package com.zenrolor.utv.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenrolor.utv.utils.EndlessScrollListener;

class TrendingScrollListener extends EndlessScrollListener {

    final TrendingFragment owner;

    TrendingScrollListener(TrendingFragment owner, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = owner;
    }

    @Override
    public boolean isLastPage() {
        // TrendingCallback sets lastPage from the response's "isLastPage" flag.
        return owner.lastPage;
    }

    @Override
    public boolean isLoading() {
        return owner.loading;
    }

    @Override
    protected void loadMore() {
        // loading is set before the request so isLoading reports true until TrendingCallback calls
        // finishLoading; page advances by one each time, for example from 0 to 1.
        owner.loading = true;
        owner.page += 1;
        this.owner.adapter.addLoader();
        this.owner.loadPage();
    }
}
