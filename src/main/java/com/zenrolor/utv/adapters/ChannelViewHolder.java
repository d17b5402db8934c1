/*
 * Binds one User to a list row: bind(...) sets the title from the name and picks the thumbnail.
 * The constructor routes clicks from the row views to a ProfileListener, which receives the User
 * last passed to bind(...).
 */
package com.zenrolor.utv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.listeners.ProfileListener;
import com.zenrolor.utv.utils.AvatarGenerator;
import com.zenrolor.utv.utils.ImageLoader;

/**
 * Row for a User channel. Clicks on the container, thumbnail or title open its live stream.
 */
public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView title;
    private ImageView thumbnail;
    private User channel;
    private ProfileListener listener;
    /**
     * Each holder creates its own generator from the application context; it is used only when the
     * user has no image source.
     */
    private AvatarGenerator avatarGenerator = new AvatarGenerator(App.getContext());

    public ChannelViewHolder(View itemView, ProfileListener listener) {
        super(itemView);
        LinearLayout holder = itemView.findViewById(R.id.itm_holder);
        title = itemView.findViewById(R.id.title);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        this.listener = listener;
        holder.setOnClickListener(this);
        thumbnail.setOnClickListener(this);
        title.setOnClickListener(this);
    }

    public void bind(User item) {
        this.channel = item;
        title.setText(item.getName());
        // An empty getEmail() value gets a bitmap generated from the name, and any other value is
        // handed to ImageLoader as the image source. getEmail() must not be null here.
        if (item.getEmail().equalsIgnoreCase(""))
            thumbnail.setImageBitmap(avatarGenerator.createAvatar(item.getName()));
        else
            ImageLoader.loadImage(thumbnail, item.getEmail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itm_holder:
            case R.id.thumbnail:
            case R.id.play:
            case R.id.title:
                // channel is whatever bind(...) last stored, so a recycled row reports the user it
                // currently shows.
                listener.onLiveStreamClick(channel);
                break;
            default:
                break;
        }
    }

}
