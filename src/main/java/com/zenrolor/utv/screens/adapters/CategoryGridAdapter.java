/*
 * Shows either a list of users as stream cells or a single message row. setItems copies the list
 * in, while showMessage stores the text and replaces the list with one null entry. A null entry
 * maps to the message view type, which takes the full grid width and binds the stored text into
 * the empty_data layout.
 */
package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.ChannelViewHolder;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.listeners.ProfileListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of live streams. A null entry stands for the message row, which fills the whole row.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int messageType = 0;
    private static final int streamType = 1;
    private List<User> items = new ArrayList<>();
    private String message = "";
    private ProfileListener listener;

    public CategoryGridAdapter(ProfileListener listener) {
        this.listener = listener;
    }

    public void setItems(List<User> items) {
        // Copied, so the caller's later changes to its list are not seen here until the next call.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void showMessage(String message) {
        this.message = message;
        items = new ArrayList<>();
        // Example: showMessage("none") leaves one item, of type 0 and span 2, showing "none".
        items.add(null);
        notifyDataSetChanged();
    }

    /**
     * Of the grid's two columns, the message row takes both and a stream one.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == messageType ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry is a message row, including one passed in through setItems.
        return items.get(position) == null ? messageType : streamType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == streamType)
            return new ChannelViewHolder(inflater.inflate(R.layout.live_stream_item, parent, false), listener);
        View view = inflater.inflate(R.layout.empty_data, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not the view type; any other holder is expected to
        // hold a TextView with id message.
        if (holder instanceof ChannelViewHolder)
            ((ChannelViewHolder) holder).bind(items.get(position));
        else
            ((TextView) holder.itemView.findViewById(R.id.message)).setText(message);
    }
}
