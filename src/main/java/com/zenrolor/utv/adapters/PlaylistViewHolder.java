/*
 * Binds one Tag to a list row showing its name, a capped media count and a cover image. It passes
 * the stored Tag to a TagSelectedListener when the row container or thumbnail is tapped; the title
 * has no listener of its own here.
 */
package com.zenrolor.utv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.listeners.TagSelectedListener;
import com.zenrolor.utv.utils.ImageLoader;

public class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Tag item;
    private TextView title;
    private TextView mediaCount;
    private ImageView thumbnail;
    private TagSelectedListener listener;

    public PlaylistViewHolder(View itemView, TagSelectedListener listener) {
        super(itemView);
        LinearLayout holder = itemView.findViewById(R.id.itm_holder);
        title = itemView.findViewById(R.id.title);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        mediaCount = itemView.findViewById(R.id.media_count);
        this.listener = listener;
        holder.setOnClickListener(this);
        thumbnail.setOnClickListener(this);
    }

    public void bind(Tag item) {
        this.item = item;
        title.setText(item.getName());
        // Counts above 100 are capped: 250 shows "100+ ", while 100 shows "100 ". The trailing
        // space is part of the text in both cases.
        String count = item.getCount() > 100 ? "100+ " : item.getCount() + " ";
        mediaCount.setText(count);
        // The tag's cover image is loaded into the thumbnail.
        ImageLoader.loadImage(thumbnail, item.getImage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itm_holder:
            case R.id.thumbnail:
            case R.id.play:
                // item is the Tag from the latest bind(...), so a recycled row reports its current
                // tag.
                listener.onCategoryClick(item);
                break;
            default:
                break;
        }
    }
}
