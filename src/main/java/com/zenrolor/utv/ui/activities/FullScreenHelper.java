package com.zenrolor.utv.ui.activities;

import android.view.View;

/**
 * Gives the screen to the player: each toggle hides the other views (and the system bars) or
 * brings them back.
 */
class FullScreenHelper {

    private boolean fullScreen;

    void toggle(View playerView, View... otherViews) {
        fullScreen = !fullScreen;
        for (View view : otherViews) {
            view.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
        playerView.setSystemUiVisibility(fullScreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
