package com.zenrolor.utv.ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import b.o.a.e_2;

import c.b.a.f.a.h_2;
import c.b.a.f.g_2;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.utils.CountFormatter;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b.B;

class BackgroundBitmapListener implements g_2<Bitmap> {

    final AudioPlayerActivity activity;

    BackgroundBitmapListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(B e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Bitmap resource, Object model, h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {

        activity.runOnUiThread(() -> {

            activity.findViewById(R.id.parent_view).setBackground(new BitmapDrawable(App.getContext().getResources(), resource));

            e_2.a(resource).a(palette -> {
                if (palette != null) {
                    int defaultButtonColor = activity.getResources().getColor(R.color.primary);
                    int defaultTextColor = palette.a(defaultButtonColor);
                    activity.findViewById(R.id.background_color).setBackgroundColor(CountFormatter.adjustColor(defaultTextColor));
                    activity.findViewById(R.id.background_color).getBackground().setAlpha(51);
                }
            });

        });

        return false;
    }
}
