/*
 * Lists MediaItem rows with endless scrolling. The constructor attaches a ScrollListener that
 * copies the layout manager's counts into totalItemCount and lastVisibleItem. Near the end of the
 * list it calls the RetryListener and sets loading. loading stays true until finishLoading clears
 * it, so the listener fires once per page. A null in the last position is drawn as a spinner;
 * addLoader appends it and removeLoader takes it off.
 */
package com.zenrolor.utv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.VideoViewHolder;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.listeners.RetryListener;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int itemType = 0;
    private static final int loaderType = 1;
    /**
     * How many positions short of the end still count as the end; with 20 items and last visible
     * 18, 20 <= 18 + 2 triggers a load.
     */
    int visibleThreshold = 2;
    /**
     * Written by ScrollListener on every scroll event, not by this class.
     */
    public int totalItemCount;
    public int lastVisibleItem;
    List<MediaItem> items = new ArrayList<>();
    /**
     * Set true by ScrollListener when it triggers; only finishLoading sets it back to false.
     */
    boolean loading;
    RetryListener onLoadMoreListener;
    private MediaItemListener mediaClickListener;

    public MediaListAdapter(RecyclerView recyclerView, MediaItemListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
        // The RecyclerView must already have a LinearLayoutManager, or a subclass such as
        // GridLayoutManager; another type throws ClassCastException here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new ScrollListener(this, linearLayoutManager));
    }

    public void setOnLoadMoreListener(RetryListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setItems(List<MediaItem> items) {
        // Copies into a new list, so later changes to the caller's list don't show until setItems
        // runs again.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case itemType:
                view = inflater.inflate(R.layout.media_item_list, parent, false);
                viewHolder = new VideoViewHolder(view, mediaClickListener);
                viewHolder.itemView.setClickable(true);
                break;
            case loaderType:
                view = inflater.inflate(R.layout.loader, parent, false);
                viewHolder = new LoaderViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case itemType:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bind(items.get(position));
                break;
            case loaderType:
                LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
                loaderViewHolder.progressBar.start();
                break;
        }
    }

    public void addItems(List<MediaItem> items) {
        // Appends to the current list and redraws everything rather than notifying just the new
        // range.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        MediaItem item = items.get(position);
        // Only a null in the last slot counts as the spinner row.
        if (item == null && position == (items.size() - 1)) return loaderType;
        return itemType;
    }

    public void removeLoader() {
        // Drops the last item whatever it is, relying on addLoader having put the null there.
        // Example: size 11 becomes 10, and notifyItemRemoved(10) names the old last index.
        items.remove(items.size() - 1);// remove loading item
        notifyItemRemoved(items.size());
    }

    public void finishLoading() {
        loading = false;
    }

    public void addLoader() {
        items.add(null);// add progress item
        notifyItemInserted(items.size() - 1);
    }

    private static class LoaderViewHolder extends RecyclerView.ViewHolder {

        private RotateLoading progressBar;

        private LoaderViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
