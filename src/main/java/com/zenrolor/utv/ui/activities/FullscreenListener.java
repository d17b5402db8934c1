/*
 * Keeps the live-stream screen in step with the YouTube player's fullscreen state. Entering
 * fullscreen forces landscape and hides the action bar and controls; leaving it restores portrait
 * and shows them again.
 */
package com.zenrolor.utv.ui.activities;

import android.content.pm.ActivityInfo;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import com.zenrolor.utv.utils.CountFormatter;

class FullscreenListener implements YouTubePlayerFullScreenListener {

    final LiveStreamsPlayer player;

    FullscreenListener(LiveStreamsPlayer player) {
        this.player = player;
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        // Portrait is requested explicitly rather than reset to unspecified, so the screen stays
        // locked in portrait after leaving fullscreen.
        player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        player.actionBar.show();

        CountFormatter.show(player.controlsContainer);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        player.actionBar.hide();

        CountFormatter.hide(player.controlsContainer);
    }
}
