package com.zenrolor.utv.ui.activities;

import android.content.pm.ActivityInfo;

import c.e.a.a.a.a.c_2;

import com.zenrolor.utv.utils.CountFormatter;

class FullscreenListener implements c_2 {

    final LiveStreamsPlayer player;

    FullscreenListener(LiveStreamsPlayer player) {
        this.player = player;
    }

    @Override
    public void a() {
        player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        player.fullscreenControls.show();

        CountFormatter.show(player.controlsContainer);
    }

    @Override
    public void b() {
        player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        player.fullscreenControls.hide();

        CountFormatter.hide(player.controlsContainer);
    }
}
