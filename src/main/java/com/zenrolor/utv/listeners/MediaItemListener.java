/*
 * Callbacks for a MediaItem's menu, which is anchored to a View, and for its actions, each tagged
 * with a source string.
 */
package com.zenrolor.utv.listeners;

import android.view.View;

import com.zenrolor.utv.data.MediaItem;

public interface MediaItemListener {
    void onMediaMenu(MediaItem mediaItem, View v);

    void onMediaAction(MediaItem mediaItem, String source);
}
