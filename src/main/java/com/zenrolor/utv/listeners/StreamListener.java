package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Track;

public interface StreamListener {
    void onDeleteReply(long duration, int started);

    boolean onUrlSubmitted(String url);

    void onEditReply(Track channelItem, int index);

    void onReportReply(Track channelItem, int index);

    void onStreamEnded();
}
