package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Comment;

public interface MediaActionListener {
    void onProgressChanged(long duration, int started);

    void onRefresh();

    boolean onSearchSubmitted(String query);

    void onCommentLiked(Comment comment, int position);

    void onCommentReplied(Comment comment, int position);

    void onCommentDeleted(Comment comment, int position);
}
