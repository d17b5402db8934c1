/*
 * Callbacks for clicking a Video, selecting it at an index, or long-clicking it.
 */
package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Video;

public interface VideoListener {
    void onVideoClicked(Video mediaItem);

    void onVideoSelected(Video mediaItem, int index);

    void onVideoLongClicked(Video mediaItem);
}
