/*
 * Relays full-screen changes from the YouTube player view to the player screen's fullScreenHelper.
 * Entering and exiting both make the identical toggle call with playerView and otherViews.
 */
package com.zenrolor.utv.ui.activities;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

class PlayerEventRelay implements YouTubePlayerFullScreenListener {
    final ActivityVideoPlayer player;

    PlayerEventRelay(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        this.player.fullScreenHelper.toggle(this.player.playerView, this.player.otherViews);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        this.player.fullScreenHelper.toggle(this.player.playerView, this.player.otherViews);
    }
}
