package com.zenrolor.utv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.libs.audio_playback.EqualizerView;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.utils.CountFormatter;
import com.zenrolor.utv.utils.DownloadRepository;
import com.zenrolor.utv.utils.ImageLoader;

/**
 * Row for a MediaItem. Category, views, duration, play, options and equalizer may be absent from
 * the layout; title, thumbnail and holder may not.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView title;
    private TextView category;
    private TextView views;
    private TextView duration;
    private ImageView thumbnail;
    private ImageView play;
    private ImageView options;
    private MediaItemListener listener;
    private MediaItem item;
    private EqualizerView equalizer;
    /**
     * Passed along with a selection. It stays empty until setSource is called.
     */
    private String currentSource = "";

    public VideoViewHolder(View itemView, MediaItemListener listener) {
        super(itemView);
        LinearLayout holder = itemView.findViewById(R.id.itm_holder);
        title = itemView.findViewById(R.id.title);
        category = itemView.findViewById(R.id.category);
        views = itemView.findViewById(R.id.media_views);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        options = itemView.findViewById(R.id.options);
        duration = itemView.findViewById(R.id.duration);
        play = itemView.findViewById(R.id.play);
        equalizer = itemView.findViewById(R.id.equalizer);
        this.listener = listener;
        holder.setOnClickListener(this);
        thumbnail.setOnClickListener(this);
        title.setOnClickListener(this);
    }

    public void bind(MediaItem item) {
        this.item = item;
        title.setText(item.getUrl());
        if (category != null) {
            category.setText(item.getTitle());
        }
        if (duration != null) {
            if (item.isVisible())
                DownloadRepository.showDuration(item.getViews(), duration);
            else
                DownloadRepository.showDuration(item.getDuration(), duration);
        }
        if (play != null) {
            if (item.getUserName().equalsIgnoreCase(App.getContext().getString(R.string.video)))
                play.setVisibility(View.VISIBLE);
            else
                play.setVisibility(View.GONE);
        }
        // With isVisible() true the category value is the image source. Otherwise only video items
        // load an image, from the duration value. In any other case the view is cleared, so a
        // recycled row shows no earlier item's image.
        if (item.isVisible())
            ImageLoader.loadImage(thumbnail, item.getCategory());
        else if (item.getUserName().equalsIgnoreCase(App.getContext().getString(R.string.video)))
            ImageLoader.loadImage(thumbnail, item.getDuration());
        else
            ImageLoader.loadImage(thumbnail, null);
        // Set again on each bind so the click captures this item.
        if (options != null)
            options.setOnClickListener(view -> listener.onMediaMenu(item, options));

        // The text is set only when there are more than zero views. At zero it is cleared.
        if (views != null) {
            if (item.getTotalViews() > 0)
                views.setText(CountFormatter.format(item.getTotalViews()) + App.getContext().getString(R.string.views));
            else
                views.setText("");
        }
        // Binding resets the row to its idle look: the equalizer is hidden, stop() runs when
        // isRunning() is true, and the thumbnail and options are shown.
        if (equalizer != null) {
            equalizer.setVisibility(View.GONE);
            if (equalizer.isRunning())
                equalizer.stop();

            thumbnail.setVisibility(View.VISIBLE);
            options.setVisibility(View.VISIBLE);
        }
    }

    public void setSource(String source) {
        currentSource = source;
    }

    /**
     * States 0 and 3 call start(); any other state calls stop() when isRunning() is true. In every
     * case the equalizer becomes visible and options are hidden. bind() hides the equalizer and shows options
     * again.
     */
    public void setPlaybackState(int state) {
        if (equalizer != null) {
            if (state == 0 || state == 3) {
                equalizer.start();
            } else {
                if (equalizer.isRunning())
                    equalizer.stop();
            }
            equalizer.setVisibility(View.VISIBLE);
            // Any layout that has an equalizer must also contain options, since options is not
            // null-checked here.
            options.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itm_holder:
            case R.id.thumbnail:
            case R.id.play:
            case R.id.title:
                // Reports the source given to setSource, or "" if none was set.
                listener.onMediaAction(item, currentSource);
                break;
            default:
                break;
        }
    }
}
