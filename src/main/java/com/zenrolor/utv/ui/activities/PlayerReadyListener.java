/*
 * When the YouTube player reports ready, loads the screen's currentVideo from 0 seconds and then
 * calls onPlayerReady. currentVideo must be set before this callback arrives.
 */
package com.zenrolor.utv.ui.activities;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

class PlayerReadyListener extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {
    final ActivityVideoPlayer player;

    PlayerReadyListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        youTubePlayer.loadVideo(this.player.currentVideo.getVideoId(), 0.0f);
        this.player.onPlayerReady();
    }
}
