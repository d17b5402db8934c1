/*
 * Lists playlists (Progress entries) plus one extra kind of row: a null entry becomes a "new
 * playlist" row whose title depends on the media type. Row behaviour is delegated to the
 * ProgressViewBinder callback. The callback handles clicks, decides whether a playlist is checked
 * and whether its options button shows, and fills the media text and thumbnail. setPlaylists
 * refills the public list in place and redraws everything.
 */
package com.zenrolor.utv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.listeners.ProgressViewBinder;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and refilled in place by setPlaylists, so outside code holding this list sees each
     * refill. Null entries are allowed and stand for the add row.
     */
    public List<Progress> playlists = new ArrayList<>();
    private ProgressViewBinder callback;
    /**
     * Compared in bindTitle with the audio string resource, ignoring case; any other value,
     * including the empty default, yields the video title.
     */
    private String mediaType = "";

    private final int addType = 0;
    private final int playlistType = 1;

    public PlaylistAdapter(ProgressViewBinder callback, String mediaType) {
        this.callback = callback;
        this.mediaType = mediaType;
    }

    /**
     * Clears and then copies, so passing this adapter's own playlists list would leave it empty.
     */
    public void setPlaylists(List<Progress> list) {
        playlists.clear();
        playlists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(playlists != null)
            return playlists.size();
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case addType:
                view = inflater.inflate(R.layout.add_playlist, parent, false);
                viewHolder = new AddPlaylistHolder(view);
                break;

            case playlistType:
                view = inflater.inflate(R.layout.playlist_list, parent, false);
                viewHolder = new PlaylistHolder(view);
                // Only playlist rows are made clickable here; the add row's container gets its
                // click listener in onBindViewHolder.
                viewHolder.itemView.setClickable(true);
                break;
        }

        return viewHolder;
    }

    // A null entry stands for the "new playlist" row
    @Override
    public int getItemViewType(int position) {
        Progress p = playlists.get(position);

        if(p == null)
            return addType;
        else
            return playlistType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {

            case addType:
                AddPlaylistHolder addHolder = (AddPlaylistHolder) holder;
                addHolder.bindTitle();
                addHolder.container.setOnClickListener((view)-> callback.onNewPlaylistClick());
                break;

            case playlistType:
                PlaylistHolder playlistHolder = (PlaylistHolder) holder;
                final Progress progress = playlists.get(position);
                // Capitalises only the first character. The title must be non-null and at least
                // one character long, or substring throws.
                String title = progress.getTitle().substring(0, 1).toUpperCase() + progress.getTitle().substring(1);
                playlistHolder.titleView.setText(title);
                // Listeners are set on every bind, capturing the final progress, so a recycled
                // holder always reports the playlist now at this position.
                playlistHolder.container.setOnClickListener((view)-> callback.onItemClick(progress));

                // Both branches set visibility and checked state, so a recycled row never keeps
                // the previous playlist's checkbox.
                if(callback.isItemAdded(progress)) {
                    playlistHolder.checkBox.setVisibility(View.VISIBLE);
                    playlistHolder.checkBox.setChecked(true);
                }else {
                    playlistHolder.checkBox.setChecked(false);
                    playlistHolder.checkBox.setVisibility(View.GONE);
                }

                if(callback.showsOptions()) {
                    playlistHolder.optionsButton.setVisibility(View.VISIBLE);
                    playlistHolder.optionsButton.setOnClickListener((view)-> callback.onOptionsClick(progress, playlistHolder.optionsButton));
                }else {
                    playlistHolder.optionsButton.setVisibility(View.GONE);
                }

                // The callback fills the second text line and the thumbnail, so what they show is
                // decided outside this adapter.
                callback.bindText(playlistHolder.mediaView, progress);
                callback.bindImage(playlistHolder.thumbnail, progress);
                break;
        }
    }

    public class PlaylistHolder extends RecyclerView.ViewHolder {

        private TextView titleView, mediaView;
        private CheckBox checkBox;
        private ImageView thumbnail, optionsButton;
        private LinearLayout container;

        private PlaylistHolder(View view) {
            super(view);
            container = view.findViewById(R.id.itm_holder);
            titleView = view.findViewById(R.id.title);
            mediaView = view.findViewById(R.id.media);
            checkBox = view.findViewById(R.id.myCheckbox);
            thumbnail = view.findViewById(R.id.thumbnail);
            optionsButton = view.findViewById(R.id.options);
        }
    }

    public class AddPlaylistHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public LinearLayout container;

        private AddPlaylistHolder(View view) {
            super(view);
            container = view.findViewById(R.id.itm_holder);
            titleView = view.findViewById(R.id.title);
        }

        /**
         * Resolves the title from resources on each bind, using the application context rather
         * than the parent's.
         */
        private void bindTitle() {
            String title;

            if(mediaType.equalsIgnoreCase(App.getContext().getString(R.string.audio)))
                title = App.getContext().getString(R.string.new_audio_playlist);
            else
                title = App.getContext().getString(R.string.new_video_playlist);

            titleView.setText(title);
        }
    }
}
