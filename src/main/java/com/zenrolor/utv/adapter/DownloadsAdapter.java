/*
 * Shows MediaItem rows in a RecyclerView. Each row is bound by a VideoViewHolder, which gets the
 * adapter's one listener for its clicks, and setItems swaps the whole list and redraws every row.
 */
package com.zenrolor.utv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.VideoViewHolder;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.listeners.MediaItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Media rows of a local list (downloads, bookmarks, a playlist); taps and menus go to the listener.
 */
public class DownloadsAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private final MediaItemListener listener;
    private List<MediaItem> items = new ArrayList<>();

    public DownloadsAdapter(MediaItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MediaItem> items) {
        // The given list is kept as it is, not copied; the empty default keeps getItemCount at 0
        // before the first call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_list, parent, false);
        return new VideoViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // position is always below getItemCount, so it indexes the current list directly.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
