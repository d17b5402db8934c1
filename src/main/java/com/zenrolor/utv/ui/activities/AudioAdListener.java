package com.zenrolor.utv.ui.activities;

import android.view.View;

import com.google.android.gms.ads.b_2;

class AudioAdListener extends b_2 {

    final AudioPlayerActivity activity;

    AudioAdListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void e() {
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
    }
}
