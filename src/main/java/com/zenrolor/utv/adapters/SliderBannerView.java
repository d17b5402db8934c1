/*
 * Supplies the page view for a banner slider of MediaItem values. Taps on a page go to the
 * MediaItemListener with "slider" as the source, and long presses call onMediaMenu(...) with the
 * title view.
 */
package com.zenrolor.utv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.libs.materialbanner.holder.Holder;
import com.zenrolor.utv.listeners.MediaItemListener;
import com.zenrolor.utv.utils.DownloadRepository;
import com.zenrolor.utv.utils.ImageLoader;

/**
 * Fills one slider page. createView(...) inflates the layout and keeps its views, and bind(...)
 * fills those same views, so inflation must come first on each instance.
 */
public class SliderBannerView implements Holder<MediaItem> {
    private TextView title;
    private TextView category;
    private TextView duration;
    private RelativeLayout root;
    private ImageView thumbnail;
    private MediaItemListener listener;
    private ImageView play;


    @Override
    public View createView(Context context, MediaItemListener mediaItemListener) {
        listener = mediaItemListener;
        // Inflating with a null parent leaves the layout root's own layout parameters unapplied.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_layout, null);
        root = view.findViewById(R.id.itm_holder);
        thumbnail = view.findViewById(R.id.thumbnail);
        play = view.findViewById(R.id.play);
        title = view.findViewById(R.id.title);
        category = view.findViewById(R.id.category);
        duration = view.findViewById(R.id.duration);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;

    }

    @Override
    public void bind(Context context, final int position, final MediaItem item) {
        // The fields feed the views crosswise: getUrl() fills the title, getCategory() is the
        // image source and getTitle() fills the category text.
        title.setText(item.getUrl());
        ImageLoader.loadImage(thumbnail, item.getCategory());
        // category, play and duration are null-checked because findViewById returns null when the
        // layout lacks that id; title, thumbnail and root are used unchecked.
        if (category != null) {
            category.setText(item.getTitle());
        }
        if (play != null) {
            if (item.getUserName().equalsIgnoreCase(App.getContext().getString(R.string.video)))
                play.setVisibility(View.VISIBLE);
            else
                play.setVisibility(View.GONE);
        }

        // isVisible() picks which value is shown as the duration: getViews() when true,
        // getDuration() otherwise.
        if (duration != null) {
            if (item.isVisible())
                DownloadRepository.showDuration(item.getViews(), duration);
            else
                DownloadRepository.showDuration(item.getDuration(), duration);
        }

        // Listeners are reattached on every bind, replacing earlier ones, so a reused page reports
        // the item it now shows.
        root.setOnClickListener(view -> listener.onMediaAction(item,"slider"));
        root.setOnLongClickListener(view -> {
            listener.onMediaMenu(item, title);
            // Returning true consumes the long press, so no click follows when the press is
            // released.
            return true;
        });

    }
}
