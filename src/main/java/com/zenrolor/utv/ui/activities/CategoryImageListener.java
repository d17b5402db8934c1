package com.zenrolor.utv.ui.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import b.o.a.e_2;

import c.b.a.f.a.h_2;
import c.b.a.f.g_2;

import com.zenrolor.utv.R;
import com.zenrolor.utv.utils.CountFormatter;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b.B;

class CategoryImageListener implements g_2<Bitmap> {

    final CategoriesActivity activity;
    final ImageView imageView;

    CategoryImageListener(CategoriesActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean a(B e, Object model, h_2<Bitmap> target, boolean isFirstResource) {

        return false;
    }

    @Override
    public boolean a(Bitmap resource, Object model, h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {

        imageView.setImageBitmap(resource);

        e_2.a(resource).a(palette -> {
            if (palette != null) {
                int defaultButtonColor = activity.getResources().getColor(R.color.primary);
                int defaultTextColor = palette.a(defaultButtonColor);

                activity.collapsingToolbar.setContentScrimColor(defaultTextColor);
                activity.collapsingToolbar.setStatusBarScrimColor(activity.getResources().getColor(R.color.black_trans80));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(CountFormatter.adjustColor(defaultTextColor));
            }
        });

        return false;
    }
}
