package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Comment;

public interface MediaActionListener {
    void onProgressChanged(long duration, int started);

    void onRefresh();

    boolean onSearchSubmitted(String query);

    void onCommentSelected(Comment comment, int position);

    void onRepliesRequested(Comment comment, int position);

    void onReportRequested(Comment comment, int position);
}
