/*
 * Drives endless scrolling for MediaFragment. It reads the fragment's lastPage and loadingMore
 * flags to decide whether to load, and when triggered it moves to the next page and requests it.
 */
package com.zenrolor.utv.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenrolor.utv.utils.EndlessScrollListener;

class MediaScrollListener extends EndlessScrollListener {

    final MediaFragment fragment;

    MediaScrollListener(MediaFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }


    @Override
    public boolean isLastPage() {
        return this.fragment.lastPage;
    }

    @Override
    public boolean isLoading() {
        return this.fragment.loadingMore;
    }

    @Override
    protected void loadMore() {

        // loadingMore is set before the request, so no second load starts while this page is
        // pending. finishLoading clears it.
        this.fragment.loadingMore = true;
        this.fragment.page += 1;
        this.fragment.adapter.addLoader();
        this.fragment.loadPage();

    }
}
