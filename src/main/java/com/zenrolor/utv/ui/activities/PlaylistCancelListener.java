/*
 * Dialog button handler for the add-playlist screen that only cancels the dialog; the held
 * activity is never read.
 */
package com.zenrolor.utv.ui.activities;

import android.content.DialogInterface;

class PlaylistCancelListener implements DialogInterface.OnClickListener {
    final AddPlaylistActivity activity;

    PlaylistCancelListener(AddPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
