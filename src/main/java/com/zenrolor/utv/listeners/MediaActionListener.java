/*
 * Callbacks for acting on a comment, identified by its id or by the Comment object together with a
 * position, for paging, and for testing ownership by email.
 */
package com.zenrolor.utv.listeners;

import com.zenrolor.utv.data.Comment;

public interface MediaActionListener {
    void onDeleteRequested(long commentId, int position);

    void onLoadMore();

    boolean isOwnComment(String email);

    void onEditRequested(Comment comment, int position);

    void onRepliesRequested(Comment comment, int position);

    void onReportRequested(Comment comment, int position);
}
