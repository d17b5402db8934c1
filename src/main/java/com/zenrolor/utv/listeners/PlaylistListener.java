package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.MediaItem;

public interface PlaylistListener {
    boolean onPlaylistItemSelected(MediaItem mediaItem);

    void onPlaylistItemAdded(MediaItem mediaItem);

    void onPlaylistItemRemoved(MediaItem mediaItem);

    boolean canAddItems();

    boolean canRemoveItems();
}
