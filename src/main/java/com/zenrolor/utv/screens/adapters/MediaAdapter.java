package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.VideoViewHolder;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.listeners.MediaItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A home row of media. Each tap reports the row's label as its placement. A null entry is the
 * empty state.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int emptyType = 0;
    private static final int mediaType = 1;
    private List<MediaItem> items = new ArrayList<>();
    private MediaItemListener listener;
    private String label;

    public MediaAdapter(MediaItemListener listener, String label) {
        this.listener = listener;
        this.label = label;
    }

    public void setMedia(List<MediaItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void showEmptyState() {
        items.clear();
        items.add(null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? emptyType : mediaType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == emptyType) return new EmptyHolder(parent);
        VideoViewHolder holder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_media_item, parent, false), listener);
        holder.setSource(label);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) ((VideoViewHolder) holder).bind(items.get(position));
    }
}
