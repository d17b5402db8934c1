package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Track;

public interface StreamListener {
    void onStreamProgress(long duration, int started);

    boolean onUrlSubmitted(String url);

    void onTrackSelected(Track channelItem, int index);

    void onTrackLongPressed(Track channelItem, int index);

    void onStreamEnded();
}
