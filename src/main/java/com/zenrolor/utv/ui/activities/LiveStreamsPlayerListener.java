/*
 * Starts playback once the embedded YouTube player is ready. It loads the stream's video from the
 * beginning, then lets the activity finish its own ready handling.
 */
package com.zenrolor.utv.ui.activities;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

class LiveStreamsPlayerListener extends AbstractYouTubePlayerListener {

    final LiveStreamsPlayer player;

    LiveStreamsPlayerListener(LiveStreamsPlayer player) {
        this.player = player;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        // 0.0F is the start time in seconds, so the video plays from its start.
        youTubePlayer.loadVideo(player.streamData.getVideoId(), 0.0F);

        player.onPlayerReady();
    }
}
