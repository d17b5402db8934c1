package com.zenrolor.utv.ui.activities;

import c.e.a.a.a.e_2;

class PlayerReadyListener extends c.e.a.a.a.a.a_2 {
    final ActivityVideoPlayer player;

    PlayerReadyListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void b(e_2 youTubePlayer) {
        // Passes the current video id with a 0.0 offset, then calls onPlayerReady.
        youTubePlayer.b(this.player.currentVideo.getVideoId(), 0.0f);
        this.player.onPlayerReady();
    }
}
