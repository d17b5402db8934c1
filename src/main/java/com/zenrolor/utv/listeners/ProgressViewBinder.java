package com.zenrolor.utv.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolor.utv.data.Progress;

public interface ProgressViewBinder {
    void bind(Progress progress);

    void onDetach();

    void bindView(Progress progress, View view);

    void bindIcon(ImageView imageView, Progress progress);

    void bindLabel(TextView textView, Progress progress);

    boolean shouldBind(Progress progress);

    boolean isAttached();
}
