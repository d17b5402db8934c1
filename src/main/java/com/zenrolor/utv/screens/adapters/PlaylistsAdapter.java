package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * The home row of the user's playlists. The listener opens a playlist and fills its image and
 * item count. A null entry is the empty state.
 */
public class PlaylistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface PlaylistClickListener {
        void onPlaylistClick(Progress playlist);

        void loadImage(ImageView imageView, Progress playlist);

        void loadBadgeCount(TextView textView, Progress playlist);
    }

    private static final int emptyType = 0;
    private static final int playlistType = 1;
    private List<Progress> items = new ArrayList<>();
    private PlaylistClickListener listener;

    public PlaylistsAdapter(PlaylistClickListener listener) {
        this.listener = listener;
    }

    public void setPlaylists(List<Progress> items) {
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
        return items.get(position) == null ? emptyType : playlistType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == emptyType) return new EmptyHolder(parent);
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_playlist_item, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Progress playlist = items.get(position);
        if (playlist == null) return;
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(playlist.getLabel());
        listener.loadImage(view.findViewById(R.id.thumbnail), playlist);
        listener.loadBadgeCount(view.findViewById(R.id.media_count), playlist);
        view.setOnClickListener(v -> listener.onPlaylistClick(playlist));
    }
}
