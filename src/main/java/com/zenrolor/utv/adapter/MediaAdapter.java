/*
 * Backs a RecyclerView list that mixes four row kinds in one Object list: a header (SearchQuery),
 * a message (Token), a trailing loading row (Spacer) and media rows (any other entry, cast to
 * MediaItem). getItemViewType picks the kind from the entry's class. onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the entry back to fill it.
 * setMediaList and showMessage replace the whole list, while addMedia, addLoader and removeLoader
 * change its tail and send range notifications.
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
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.SearchQuery;
import com.zenrolor.utv.data.Spacer;
import com.zenrolor.utv.data.Token;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.adapters.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry must be a SearchQuery, Token, Spacer or MediaItem; any other class falls through
     * to the media type and fails the MediaItem cast on bind.
     */
    private List<Object> items = new ArrayList<>();

    private final int mediaType = 0;
    private final int headerType = 1;
    private final int infoType = 2;
    private final int loaderType = 3;

    private MediaItemListener listener;
    /**
     * Header text for setMediaList. It must be non-null because equalsIgnoreCase is called on it,
     * and an empty string means no header row.
     */
    private String headerText = "";

    public MediaAdapter(MediaItemListener listener, String headerText) {
        this.listener = listener;
        this.headerText = headerText;
    }

    /**
     * Replaces all rows with an optional header and one message row. For example, header "video"
     * gives two rows, while header "" gives just the message. header must be non-null.
     */
    public void showMessage(String message, String header) {
        items = new ArrayList<>();

        if(!header.equalsIgnoreCase(""))
            items.add(new SearchQuery(header));

        items.add(new Token(message));

        notifyDataSetChanged();
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Copies into a fresh list, so later addMedia calls never change the caller's list. With a
     * non-empty headerText, every media row sits one position after its index in the argument.
     */
    public void setMediaList(List<MediaItem> items) {
        this.items = new ArrayList<>();

        if(!headerText.equalsIgnoreCase(""))
            this.items.add(new SearchQuery(headerText));

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items == null)
            return 0;

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case mediaType:
                view = inflater.inflate(R.layout.media_item_list, parent, false);
                viewHolder = new VideoViewHolder(view, listener);
                viewHolder.itemView.setClickable(true);
                break;

            case infoType:
                view = inflater.inflate(R.layout.info, parent, false);
                viewHolder = new InfoHolder(view);
                break;

            case loaderType:
                view = inflater.inflate(R.layout.loader, parent, false);
                viewHolder = new LoaderHolder(view);
                break;

            case headerType:
                view = inflater.inflate(R.layout.media_header, parent, false);
                viewHolder = new HeaderHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case mediaType:
                MediaItem item = (MediaItem) items.get(position);
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.bind(item);
                break;

            case headerType:
                SearchQuery searchQuery = (SearchQuery) items.get(position);
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.bindType(searchQuery.query);
                break;

            case loaderType:
                LoaderHolder loaderHolder = (LoaderHolder) holder;
                loaderHolder.progressBar.start();
                break;

            case infoType:
                Token token = (Token) items.get(position);
                InfoHolder infoHolder = (InfoHolder) holder;
                infoHolder.bind(token);
                break;
        }
    }

    /**
     * Appends after the current last row, even after a loader that is still present. The range
     * starts at the old size: with 21 rows and 10 new items the size becomes 31 and rows 21 to 30
     * are announced.
     */
    public void addMedia(List<MediaItem> newItems) {
        items.addAll(newItems);
        notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
    }

    @Override
    public int getItemViewType(int position) {

        // Checked in order header, message, loader; anything else counts as a media row.
        if(items.get(position) instanceof SearchQuery)
            return headerType;

        if(items.get(position) instanceof Token)
            return infoType;

        // A Spacer stands for the loading row at the end of the list
        if(items.get(position) instanceof Spacer)
            return loaderType;

        return mediaType;
    }

    /**
     * Removes the last row only when it is a Spacer, so with no loader at the end nothing changes.
     * The list must not be empty, or index -1 is read.
     */
    public void removeLoader() {
        int lastPosition = items.size() - 1;

        if(items.get(lastPosition) instanceof Spacer) {
            items.remove(lastPosition);
            notifyItemRemoved(lastPosition);
        }
    }


    /**
     * Each call appends another Spacer, while removeLoader takes off only the last one.
     */
    public void addLoader() {
        items.add(new Spacer());
        notifyItemInserted(items.size() - 1);
    }

    public class LoaderHolder extends RecyclerView.ViewHolder {

        private RotateLoading progressBar;

        LoaderHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    private static class InfoHolder extends RecyclerView.ViewHolder {

        private TextView messageView;

        private InfoHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.message);
        }

        private void bind(Token token) {
            messageView.setText(token.value);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;

        private HeaderHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.text);
        }

        private void bindType(String type) {
            // Only the video type sets an icon. Audio and trending set just the title, and any
            // other value leaves both views as they were.
            if(type.equalsIgnoreCase("video")) {
                iconView.setImageDrawable(App.getContext().getDrawable(R.drawable.ic_video_library_black_24dp));
                titleView.setText(App.getContext().getString(R.string.video_tracks));
            }else if(type.equalsIgnoreCase("audio")) {
                titleView.setText(App.getContext().getString(R.string.audio_tracks));
            }else if(type.equalsIgnoreCase("trending")) {
                titleView.setText(App.getContext().getString(R.string.trending));
            }
        }
    }
}
