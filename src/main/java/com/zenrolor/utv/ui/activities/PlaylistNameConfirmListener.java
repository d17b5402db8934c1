package com.zenrolor.utv.ui.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrolor.utv.R;

class PlaylistNameConfirmListener implements DialogInterface.OnClickListener {
    final EditText nameInput;
    final AddPlaylistActivity activity;

    PlaylistNameConfirmListener(AddPlaylistActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    /**
     * The dialog is dismissed before validation, so a rejected name needs the dialog reopened. The
     * trimmed name is checked for empty, then duplicate, then fewer than 3 characters. "  ab "
     * fails as 2 characters. Toasts use 0, LENGTH_SHORT.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String playlistName = this.nameInput.getText().toString().trim();
        Toast toast;
        if (playlistName.length() == 0) {
            AddPlaylistActivity addPlaylistActivity = this.activity;
            toast = Toast.makeText(addPlaylistActivity, addPlaylistActivity.getString(R.string.playlist_name_empty_hint), 0);
        } else if (this.activity.playlistExists(playlistName)) {
            AddPlaylistActivity addPlaylistActivity = this.activity;
            toast = Toast.makeText(addPlaylistActivity, "Playlist " + playlistName + " already exists", 0);
        } else if (playlistName.length() < 3) {
            AddPlaylistActivity addPlaylistActivity = this.activity;
            Toast.makeText(addPlaylistActivity, addPlaylistActivity.getString(R.string.playlist_name_short_hint), 0).show();
            return;
        } else {
            this.activity.createPlaylist(playlistName);
            return;
        }
        toast.show();
    }
}
