package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.ChannelViewHolder;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.listeners.ProfileListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home row of live streams. A null entry is the empty state.
 */
public class LiveStreamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int emptyType = 0;
    private static final int streamType = 1;
    private List<User> items = new ArrayList<>();
    private ProfileListener listener;

    public LiveStreamsAdapter(ProfileListener listener) {
        this.listener = listener;
    }

    public void setLiveStreams(List<User> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void showEmptyState() {
        items.clear();
        items.add(null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? emptyType : streamType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == emptyType) return new EmptyHolder(parent);
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_live_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) ((ChannelViewHolder) holder).bind(items.get(position));
    }
}
