package com.zenrolor.utv.libs.materialbanner.b;

import android.content.Context;
import android.view.View;

import com.zenrolor.utv.listeners.MediaItemListener;

/**
 * One banner page: the first a(...) creates its view, the second fills it with an item.
 */
public interface a_2<T> {

    View a(Context context, MediaItemListener listener);

    void a(Context context, int position, T item);
}
