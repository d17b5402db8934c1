/*
 * Fills a home media row from MediaItems. RowAdapter keeps the items and the empty row. This
 * subclass builds VideoViewHolders that share one listener, and each holder is tagged with the
 * row's label when it is created, before any item is bound.
 */
package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.VideoViewHolder;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.listeners.MediaItemListener;

import java.util.List;

/**
 * A home row of media. Each tap reports the row's label as its placement.
 */
public class MediaAdapter extends RowAdapter<MediaItem> {
    private MediaItemListener listener;
    /**
     * Fixed for the adapter's life; every holder this row creates gets the same value as its
     * source.
     */
    private String label;

    public MediaAdapter(MediaItemListener listener, String label) {
        this.listener = listener;
        this.label = label;
    }

    public void setMedia(List<MediaItem> items) {
        setItems(items);
    }

    @Override
    RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        VideoViewHolder holder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_media_item, parent, false), listener);
        // The label is set once per holder at creation, not at each bind, because every item of
        // the row shares it; a recycled holder keeps it.
        holder.setSource(label);
        return holder;
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, MediaItem item) {
        ((VideoViewHolder) holder).bind(item);
    }
}
