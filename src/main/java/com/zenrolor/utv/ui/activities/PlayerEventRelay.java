package com.zenrolor.utv.ui.activities;

import c.e.a.a.a.a.c_2;

/**
 * Both callbacks make the same full-screen toggle of playerView against otherViews.
 */
class PlayerEventRelay implements c_2 {
    final ActivityVideoPlayer player;

    PlayerEventRelay(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void a() {
        this.player.fullScreenHelper.toggle(this.player.playerView, this.player.otherViews);
    }

    @Override
    public void b() {
        this.player.fullScreenHelper.toggle(this.player.playerView, this.player.otherViews);
    }
}
