/*
 * Lays out a comment thread as one mixed list: the parent Comment first, then replies and status
 * rows. Callers start with addParentComment, then add replies, a message, a loader or a load-more
 * row. Each mutator edits items and sends the matching notify call so only that change is redrawn.
 * Row kind follows the item's class through getItemViewType, and the create and bind methods
 * switch on it. Reply rows and the load-more button report to the one StreamListener given to the
 * constructor.
 */
package com.zenrolor.utv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.ReplyViewHolder;
import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.data.Placeholder;
import com.zenrolor.utv.data.Spacer;
import com.zenrolor.utv.data.Token;
import com.zenrolor.utv.data.Track;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.listeners.StreamListener;
import com.zenrolor.utv.utils.AvatarGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Index 0 always holds the Comment header from addParentComment. Index 1 is a slot for a message,
 * loader, load-more item or the first reply. Row type comes only from the item's class, and
 * anything unmatched renders as a Track reply.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int replyType = 0;
    private static final int commentType = 1;
    private static final int messageType = 2;
    private static final int loadMoreType = 3;
    private static final int loaderType = 4;

    private StreamListener loadMoreListener;

    /**
     * Holds Comment, Track, Token, Spacer and Placeholder objects side by side, which is why it is
     * typed as Object.
     */
    private List<Object> items = new ArrayList<>();

    public CommentsAdapter(StreamListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void addParentComment(Comment comment) {
        // A new list replaces the old one, so rows from an earlier thread are dropped and the
        // header sits at position 0.
        items = new ArrayList<>();
        items.add(comment);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * With only the header, the reply is appended below it. A
     * message in the slot is replaced; anything else leaves the reply appended at the end.
     */
    public void addReply(Track reply) {
        // Example: [Comment, Token] becomes [Comment, Track]; the size stays 2, so the row is
        // reported changed rather than inserted and rebinds as a reply.
        if (items.size() > 1 && items.get(1) instanceof Token) {
            items.set(1, reply);// remove message
            notifyItemChanged(1);
        } else {
            items.add(reply);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void replaceReply(Track reply, int position) {
        // The position must already exist or set throws IndexOutOfBoundsException; the row then
        // rebinds with the new reply.
        items.set(position, reply);
        notifyItemChanged(position);
    }

    public void addMessage(String message) {
        // The Token is appended while position 1 is notified, so this expects only the header to
        // be present, making the end and position 1 the same slot.
        items.add(new Token(message));// add message
        notifyItemInserted(1);
    }

    public void addReplies(List<Track> recentReplies) {
        // Reverses the caller's own list in place, then inserts it under the header. Example: [r1,
        // r2, r3] gives Comment, r3, r2, r1, followed by whatever was at index 1 onward.
        Collections.reverse(recentReplies);
        items.addAll(1, recentReplies);
        notifyItemRangeInserted(1, recentReplies.size());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case commentType:
                view = inflater.inflate(R.layout.comments_media_header, parent, false);
                viewHolder = new CommentViewHolder(view);
                break;
            case replyType:
                view = inflater.inflate(R.layout.replies_item, parent, false);
                viewHolder = new ReplyViewHolder(view, loadMoreListener);
                viewHolder.itemView.setClickable(true);
                break;
            case messageType:
                view = inflater.inflate(R.layout.comment_info, parent, false);
                viewHolder = new MessageViewHolder(view);
                break;
            case loadMoreType:
                view = inflater.inflate(R.layout.load_more, parent, false);
                viewHolder = new LoadMoreViewHolder(view, loadMoreListener);
                break;
            case loaderType:
                view = inflater.inflate(R.layout.loader, parent, false);
                viewHolder = new ProgressViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            // Each cast matches the class getItemViewType tested for this position, so a type id
            // and its item class must change together.
            case commentType:
                ((CommentViewHolder) holder).bind((Comment) items.get(position));
                break;
            case replyType:
                ((ReplyViewHolder) holder).bind((Track) items.get(position));
                break;
            case messageType:
                ((MessageViewHolder) holder).bind((Token) items.get(position));
                break;
            // A loader only needs its animation started; the load-more row has nothing to bind
            // because its click was wired in the constructor.
            case loaderType:
                ((ProgressViewHolder) holder).progressBar.start();
                break;
        }
    }

    // Puts the "load more" item right below the comment header, replacing what is there or inserting it
    public void setLoadMore(boolean isPartial) {
        // Example: with [Comment, r1], false gives [Comment, Placeholder, r1] and true gives
        // [Comment, Placeholder]; true needs an index 1 to exist.
        if (isPartial) {
            items.set(1, new Placeholder());
            notifyItemChanged(1);
        } else {
            items.add(1, new Placeholder());
            notifyItemInserted(1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in the order Comment, Token, Spacer, Placeholder; Spacer draws the spinner and
        // Placeholder the load-more button.
        Object item = items.get(position);
        if (item instanceof Comment) return commentType;
        else if (item instanceof Token) return messageType;
        else if (item instanceof Spacer) return loaderType;
        else if (item instanceof Placeholder) return loadMoreType;
        return replyType;
    }

    public void addLoader() {
        // Like addMessage, the Spacer is appended while position 1 is notified, so this expects
        // only the header beforehand.
        items.add(new Spacer());
        notifyItemInserted(1);
    }

    public void removeLoader() {
        // Removes index 1 whatever it holds; with fewer than two items remove throws
        // IndexOutOfBoundsException.
        items.remove(1);
        notifyItemRemoved(1);
    }

    public void removeItemAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void startLoadingMore() {
        // Turns the slot-1 row into a spinner in place; setLoadMore(true) can later put a
        // Placeholder back in the same slot.
        items.set(1, new Spacer());
        notifyItemChanged(1);
    }

    private static class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView description;
        private ImageView thumbnail;

        private AvatarGenerator thumbnailLoader;

        private CommentViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.title = view.findViewById(R.id.title);
            this.description = view.findViewById(R.id.description);

            thumbnailLoader = new AvatarGenerator(App.getContext());
        }

        private void bind(Comment comment) {
            title.setText(comment.getAuthorName());
            description.setText(comment.getContent());
            // The avatar bitmap is made from the author name on every bind and is not cached here.
            thumbnail.setImageBitmap(thumbnailLoader.createAvatar(comment.getAuthorName()));
        }
    }

    private static class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView messageView;

        private MessageViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.message);
        }

        private void bind(Token token) {
            messageView.setText(token.value);
        }
    }

    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private ImageView loadMoreButton;

        private LoadMoreViewHolder(View view, StreamListener loadMoreListener) {
            super(view);
            // Wired once per holder, so every load-more row calls onLoadMore on the same
            // StreamListener.
            loadMoreButton = view.findViewById(R.id.load_more);
            //noinspection Convert2MethodRef
            loadMoreButton.setOnClickListener(v -> loadMoreListener.onLoadMore());
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private RotateLoading progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
