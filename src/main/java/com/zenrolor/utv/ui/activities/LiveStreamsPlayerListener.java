package com.zenrolor.utv.ui.activities;

import c.e.a.a.a.a.a_2;
import c.e.a.a.a.e_2;

class LiveStreamsPlayerListener extends a_2 {

    final LiveStreamsPlayer player;

    LiveStreamsPlayerListener(LiveStreamsPlayer player) {
        this.player = player;
    }

    @Override
    public void b(e_2 youTubePlayer) {
        youTubePlayer.b(player.streamData.getVideoId(), 0.0F);

        player.onPlayerReady();
    }
}
