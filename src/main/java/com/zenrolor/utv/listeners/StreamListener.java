/*
 * Callbacks for deleting, editing or reporting a reply at a position, for testing reply ownership
 * by email, and for paging.
 */
package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Track;

public interface StreamListener {
    void onDeleteReply(long replyId, int position);

    boolean isOwnReply(String email);

    void onEditReply(Track reply, int position);

    void onReportReply(Track reply, int position);

    void onLoadMore();
}
