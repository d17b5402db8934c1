package com.zenrolor.utv.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image from a URL into a view.
 */
public class ImageLoader {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view.getContext().getApplicationContext()).load(url).centerCrop().into(view);
    }
}
