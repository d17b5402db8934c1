/*
 * Shows a flat list of MediaItem rows, each a VideoViewHolder on the playing_media_item layout
 * wired to the listener. setItems copies the given list and redraws everything. setCurrentItem and
 * setPlaybackState only store values, which onBindViewHolder reads to pass the playback state to
 * the row whose media id matches the current item.
 */
package com.zenrolor.utv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.adapters.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlayingMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MediaItem> items = new ArrayList<>();
    private MediaItem currentItem;
    private MediaItemListener listener;
    /**
     * Passed to the current item's holder on bind. setPlaybackState does not notify, so a
     * change shows only after that row is rebound.
     */
    private int playbackState = 0;

    public PlayingMediaAdapter(MediaItemListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the item without notifying, so which row gets the playback state changes only after
     * rows are rebound.
     */
    public void setCurrentItem(MediaItem mediaItem) {
        currentItem = mediaItem;
    }

    public void setItems(List<MediaItem> mediaItems) {
        items = new ArrayList<>();
        items.addAll(mediaItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.playing_media_item, parent, false);
        return new VideoViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.bind(item);
        // currentItem must be set before any row is bound, since its id is read for every row;
        // only the matching row receives the stored state.
        if(item.getMediaId() == currentItem.getMediaId())
            videoHolder.setPlaybackState(playbackState);
    }

    public void setPlaybackState(int state) {
        this.playbackState = state;
    }
}
