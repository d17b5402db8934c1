/*
 * Queries bookmark and mode state, and requests bookmark or playlist changes for a MediaItem.
 */
package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.MediaItem;

public interface PlaylistListener {
    boolean isBookmarked(MediaItem mediaItem);

    /**
     * The default does nothing; override it to support this action.
     */
    default void openAddPlaylist(MediaItem mediaItem) { }

    void toggleBookmark(MediaItem mediaItem);

    boolean isPlaylistMode();

    boolean isDownloadMode();

    default void onRemoveFromPlaylist(MediaItem mediaItem) { }
}
