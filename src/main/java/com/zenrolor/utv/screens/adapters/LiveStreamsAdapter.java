/*
 * Fills the live-streams home row from a list of users. RowAdapter keeps the list and the empty
 * row. This subclass only inflates home_live_item into a ChannelViewHolder, which gets the profile
 * listener and binds each user.
 */
package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.ChannelViewHolder;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.listeners.ProfileListener;

import java.util.List;

/**
 * The home row of live streams.
 */
public class LiveStreamsAdapter extends RowAdapter<User> {
    private ProfileListener listener;

    /**
     * The one listener is handed to every holder the row creates, so every tap in the row reaches
     * the same listener.
     */
    public LiveStreamsAdapter(ProfileListener listener) {
        this.listener = listener;
    }

    public void setLiveStreams(List<User> items) {
        setItems(items);
    }

    @Override
    RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // The item is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_live_item, parent, false), listener);
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, User item) {
        ((ChannelViewHolder) holder).bind(item);
    }
}
