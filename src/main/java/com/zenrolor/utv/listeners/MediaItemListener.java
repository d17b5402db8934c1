package com.zenrolor.utv.listeners;

import android.view.View;

import com.zenrolor.utv.data.MediaItem;

public interface MediaItemListener {
    void onMediaItemClicked(MediaItem mediaItem, View v);

    void onMediaItemAction(MediaItem mediaItem, String action);
}
