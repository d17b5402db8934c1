/*
 * Keeps the rows of a comments screen in one list of mixed objects and picks each row's layout
 * from the object's class. Callers add the header first with setMedia. The status methods all go
 * through setStatus, which replaces, removes or inserts the non-comment row at index 1. Comment
 * pages are inserted just below the header, while single new comments are appended. Each change is
 * reported with the matching notify call, so RecyclerView updates only the touched rows.
 */
package com.zenrolor.utv.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.CommentViewHolder;
import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Placeholder;
import com.zenrolor.utv.data.Spacer;
import com.zenrolor.utv.data.Token;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.listeners.MediaActionListener;
import com.zenrolor.utv.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Index 0 holds the media header from setMedia. Index 1 may hold one status row (loader,
 * load-more or message); the comments follow, oldest first. Positions given to the listener are
 * adapter positions.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The type numbers double as indexes into layouts, so a new row type needs its constant and
     * its layout at the same position.
     */
    private static final int commentType = 0;
    private static final int mediaType = 1;
    private static final int messageType = 2;
    private static final int loadMoreType = 3;
    private static final int loaderType = 4;
    private static final int[] layouts = {R.layout.comments_item, R.layout.comments_media_header,
            R.layout.comment_info, R.layout.load_more, R.layout.loader};

    private final MediaActionListener listener;
    private final List<Object> items = new ArrayList<>();

    public CommentsAdapter(MediaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inserts at index 0 and pushes existing rows down. It must come before the status and comment
     * calls, which treat index 0 as the header.
     */
    public void setMedia(MediaItem media) {
        items.add(0, media);
        notifyItemInserted(0);
    }

    public void startLoading() {
        setStatus(new Spacer());
    }

    public void stopLoading() {
        setStatus(null);
    }

    /**
     * Shows the load-more row while more pages remain, nothing once all are loaded.
     */
    public void setAllLoaded(boolean allLoaded) {
        setStatus(allLoaded ? null : new Placeholder());
    }

    public void showEmptyMessage(String message) {
        setStatus(new Token(message));
    }

    private void setStatus(Object status) {
        // A row at index 1 that is not a Comment is the status row. With only the header present,
        // or a comment at index 1, there is none.
        boolean present = items.size() > 1 && !(items.get(1) instanceof Comment);
        // Example: with [header, Spacer], a Placeholder status swaps the row in place and a null
        // status removes it. With [header, comment], a Token status is inserted at 1 above the
        // comments. A null status with no row does nothing.
        if (present && status != null) {
            items.set(1, status);
            notifyItemChanged(1);
        } else if (present) {
            items.remove(1);
            notifyItemRemoved(1);
        } else if (status != null) {
            items.add(1, status);
            notifyItemInserted(1);
        }
    }

    /**
     * A page arrives newest first and goes above the loaded comments, reversed in place.
     */
    public void addComments(List<Comment> comments) {
        // Collections.reverse changes the caller's list too. A page [c9, c8, c7] becomes c7, c8,
        // c9 at positions 1 to 3, and every row already after the header moves down by three.
        Collections.reverse(comments);
        items.addAll(1, comments);
        notifyItemRangeInserted(1, comments.size());
    }

    /**
     * A new comment goes last; it replaces an empty-list message.
     */
    public void addComment(Comment comment) {
        // Only a message row is dropped here, through setStatus(null); a loader or load-more row
        // stays in place.
        if (items.size() > 1 && items.get(1) instanceof Token) stopLoading();
        items.add(comment);
        // After the add, the new row sits at the last index, size minus one.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * position counts the header at 0 and any status row, so it is the holder's adapter position,
     * not an index into the comments alone.
     */
    public void updateComment(Comment comment, int position) {
        items.set(position, comment);
        notifyItemChanged(position);
    }

    public void removeComment(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything not matching the four checked classes gets commentType and is bound as a
        // Comment.
        Object item = items.get(position);
        if (item instanceof MediaItem) return mediaType;
        else if (item instanceof Token) return messageType;
        else if (item instanceof Placeholder) return loadMoreType;
        else if (item instanceof Spacer) return loaderType;
        return commentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView; viewType
        // picks its layout from layouts.
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false);
        if (viewType == commentType) return new CommentViewHolder(view, listener);
        // The load-more row asks the listener for the next page.
        if (viewType == loadMoreType) view.findViewById(R.id.load_more).setOnClickListener(v -> listener.onLoadMore());
        // Header, message, load-more and loader rows keep no holder state, so an empty anonymous
        // holder wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof Comment) {
            ((CommentViewHolder) holder).bind((Comment) item);
        } else if (item instanceof MediaItem) {
            // The header shows getUrl as the title, getAuthor as the description and getCategory
            // as the thumbnail address. MediaParser fills these from the title, description and
            // cover_photo keys.
            MediaItem media = (MediaItem) item;
            ((TextView) view.findViewById(R.id.title)).setText(media.getUrl());
            ((TextView) view.findViewById(R.id.description)).setText(media.getAuthor());
            ImageLoader.loadImage(view.findViewById(R.id.thumbnail), media.getCategory());
        } else if (item instanceof Token) {
            ((TextView) view.findViewById(R.id.message)).setText(((Token) item).value);
        } else if (item instanceof Spacer) {
            ((RotateLoading) view.findViewById(R.id.progressBar)).start();
        }
    }
}
