/*
 * A Glide request listener for the playlist cover. On success it sets the bitmap on the playlist
 * screen's header image. It returns false in both cases, so Glide goes on with its own target
 * handling.
 */
package com.zenrolor.utv.ui.activities;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Puts the loaded playlist cover into the playlist screen's header.
 */
class HeaderImageTarget implements RequestListener<Bitmap> {

    final PlaylistActivity activity;

    HeaderImageTarget(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // runOnUiThread runs at once when called on the main thread and posts the work from any
        // other thread.
        activity.runOnUiThread(() -> activity.headerImage.setImageBitmap(resource));
        return false;
    }
}
