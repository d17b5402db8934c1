/*
 * Connects the shared endless-scroll base class to MediaFragment2's paging fields. isLastPage and
 * isLoading read the owner's lastPageReached and loading flags. loadMore marks the owner as
 * loading, moves to the next page, appends a loader item to its adapter and then calls loadMedia.
 */
package com.zenrolor.utv.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

class EndlessScrollListener extends com.zenrolor.utv.utils.EndlessScrollListener {

    final MediaFragment2 owner;

    EndlessScrollListener(MediaFragment2 owner, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.owner = owner;
    }

    @Override
    public boolean isLastPage() {
        return owner.lastPageReached;
    }

    @Override
    public boolean isLoading() {
        return owner.loading;
    }

    @Override
    protected void loadMore() {
        owner.loading = true;
        owner.page = owner.page + 1;
        owner.adapter.addLoader();
        owner.loadMedia();
    }
}
