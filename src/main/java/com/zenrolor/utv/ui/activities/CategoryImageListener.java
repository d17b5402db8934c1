/*
 * Glide listener for a category header image. It puts the loaded bitmap into the given ImageView,
 * then colors the collapsing toolbar and the status bar from the bitmap's vibrant palette color,
 * falling back to the primary color. Returning false leaves Glide's normal handling of success and
 * failure in place.
 */
package com.zenrolor.utv.ui.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import com.zenrolor.utv.R;
import com.zenrolor.utv.utils.CountFormatter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class CategoryImageListener implements RequestListener<Bitmap> {

    final CategoriesActivity activity;
    final ImageView imageView;

    CategoryImageListener(CategoriesActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

        // The bitmap is set on the stored ImageView directly rather than through the Glide target.
        imageView.setImageBitmap(resource);

        Palette.from(resource).generate(palette -> {
            if (palette != null) {
                int fallbackColor = activity.getResources().getColor(R.color.primary);
                int vibrantColor = palette.getVibrantColor(fallbackColor);

                activity.collapsingToolbar.setContentScrimColor(vibrantColor);
                // The status bar scrim uses a fixed translucent black, while the content scrim
                // follows the image.
                activity.collapsingToolbar.setStatusBarScrimColor(activity.getResources().getColor(R.color.black_trans80));

                // Window.setStatusBarColor exists only from Lollipop (API 21) onward, hence the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(CountFormatter.adjustColor(vibrantColor));
            }
        });

        return false;
    }
}
