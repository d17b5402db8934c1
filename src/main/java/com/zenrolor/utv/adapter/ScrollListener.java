/*
 * Drives MediaListAdapter's paging from scroll events: it records the item count and last visible
 * position on the adapter. When loading is off and a network is connected, it checks whether the
 * end is within visibleThreshold.
 */
package com.zenrolor.utv.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.utils.NetworkUtil;

class ScrollListener extends RecyclerView.OnScrollListener {

    final MediaListAdapter adapter;
    final LinearLayoutManager layoutManager;

    ScrollListener(MediaListAdapter adapter, LinearLayoutManager linearLayoutManager) {
        this.adapter = adapter;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        adapter.totalItemCount = this.layoutManager.getItemCount();
        adapter.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        if (!adapter.loading && NetworkUtil.isConnected(App.getContext())) {// check connection
            if(adapter.totalItemCount <= (adapter.lastVisibleItem + adapter.visibleThreshold)) {
                // End has been reached
                if (adapter.items.size() > 1) {
                    if (adapter.onLoadMoreListener != null)
                        adapter.onLoadMoreListener.onLoadMore();
                }
                adapter.loading = true;
            }
        }
    }
}
