/*
 * Receives the result of a bitmap request for notification artwork and puts a loaded bitmap into
 * the album-art view of the layout it holds. A failed load leaves the layout unchanged.
 */
package com.zenrolor.utv.libs.audio_playback;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.zenrolor.utv.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A RequestListener triggered when a notification artwork has been loaded
 */
class AlbumArtListener implements RequestListener<Bitmap> {

    final RemoteViews remoteViews;
    final NotificationHelper notifier;

    AlbumArtListener(NotificationHelper notifier, RemoteViews remoteViews) {
        this.notifier = notifier;
        this.remoteViews = remoteViews;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                        DataSource dataSource, boolean isFirstResource) {
        remoteViews.setImageViewBitmap(R.id.status_bar_album_art, resource);
        // Returning false lets the image library go on to hand the bitmap to its target as usual,
        // rather than treating the event as consumed.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
