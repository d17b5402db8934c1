package com.zenrolor.utv.ui.activities;

import android.view.View;

import com.google.android.gms.ads.b_2;

class LiveStreamsAdListener extends b_2 {

    final LiveStreamsPlayer player;

    LiveStreamsAdListener(LiveStreamsPlayer player) {
        this.player = player;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
        player.adContainer.setVisibility(View.VISIBLE);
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
