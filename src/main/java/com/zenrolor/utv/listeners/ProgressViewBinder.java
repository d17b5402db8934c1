/*
 * Hands a list's clicks back to its host and lets the host fill each row's image and text, mark
 * items already added, and decide whether options show.
 */
package com.zenrolor.utv.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolor.utv.data.Progress;

public interface ProgressViewBinder {
    void onItemClick(Progress progress);

    void onNewPlaylistClick();

    void onOptionsClick(Progress progress, View view);

    void bindImage(ImageView imageView, Progress progress);

    void bindText(TextView textView, Progress progress);

    boolean isItemAdded(Progress progress);

    boolean showsOptions();
}
