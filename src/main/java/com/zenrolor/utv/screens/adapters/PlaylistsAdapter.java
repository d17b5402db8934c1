/*
 * Fills the playlists home row. RowAdapter keeps the items and the empty row. Each bind sets the
 * title itself, hands the thumbnail and count views to the listener to fill, and routes a tap on
 * the whole item back to the listener.
 */
package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Progress;

import java.util.List;

/**
 * The home row of the user's playlists. The listener opens a playlist and fills its image and
 * item count.
 */
public class PlaylistsAdapter extends RowAdapter<Progress> {

    /**
     * The adapter does no loading of its own: both the image and the count badge are filled by the
     * implementer, once for every bind.
     */
    public interface PlaylistClickListener {
        void onPlaylistClick(Progress playlist);

        void loadImage(ImageView imageView, Progress playlist);

        void loadBadgeCount(TextView textView, Progress playlist);
    }

    private PlaylistClickListener listener;

    public PlaylistsAdapter(PlaylistClickListener listener) {
        this.listener = listener;
    }

    public void setPlaylists(List<Progress> items) {
        setItems(items);
    }

    @Override
    RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // A plain anonymous holder, because the views are looked up again at each bind instead of
        // being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_playlist_item, parent, false)) { };
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, Progress playlist) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(playlist.getTitle());
        listener.loadImage(view.findViewById(R.id.thumbnail), playlist);
        listener.loadBadgeCount(view.findViewById(R.id.media_count), playlist);
        // The click listener is replaced at every bind, so a recycled view reports the playlist it
        // shows now.
        view.setOnClickListener(v -> listener.onPlaylistClick(playlist));
    }
}
