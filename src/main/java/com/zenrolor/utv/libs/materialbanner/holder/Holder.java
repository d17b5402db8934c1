package com.zenrolor.utv.libs.materialbanner.holder;

import android.content.Context;
import android.view.View;

import com.zenrolor.utv.listeners.MediaItemListener;

/**
 * One banner page: createView(...) creates its view, bind(...) fills it with an item.
 */
public interface Holder<T> {

    View createView(Context context, MediaItemListener listener);

    void bind(Context context, int position, T item);
}
