/*
 * Glide listener that uses the loaded artwork bitmap as the player screen's background and then
 * tints an overlay view with a color taken from the bitmap's palette. Both callbacks return false,
 * so Glide still delivers the result or the failure to its target as usual.
 */
package com.zenrolor.utv.ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.utils.CountFormatter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class BackgroundBitmapListener implements RequestListener<Bitmap> {

    final AudioPlayerActivity activity;

    BackgroundBitmapListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

        // The work is posted to the UI thread because views are changed here.
        activity.runOnUiThread(() -> {

            activity.findViewById(R.id.parent_view).setBackground(new BitmapDrawable(App.getContext().getResources(), resource));

            // Palette generation runs asynchronously. Its vibrant color, or the primary color when
            // no vibrant color is found, is adjusted and then applied.
            Palette.from(resource).generate(palette -> {
                if (palette != null) {
                    int fallbackColor = activity.getResources().getColor(R.color.primary);
                    int vibrantColor = palette.getVibrantColor(fallbackColor);
                    activity.findViewById(R.id.background_color).setBackgroundColor(CountFormatter.adjustColor(vibrantColor));
                    // An alpha of 51 out of 255 makes the color overlay about 20% opaque over the
                    // image.
                    activity.findViewById(R.id.background_color).getBackground().setAlpha(51);
                }
            });

        });

        return false;
    }
}
