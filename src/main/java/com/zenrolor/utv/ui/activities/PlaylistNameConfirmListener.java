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
     * fails as 2 characters. Toasts are short.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String playlistName = this.nameInput.getText().toString().trim();
        Toast toast;
        if (playlistName.length() == 0) {
            toast = Toast.makeText(this.activity, this.activity.getString(R.string.playlist_name_empty_hint), Toast.LENGTH_SHORT);
        } else if (this.activity.playlistExists(playlistName)) {
            toast = Toast.makeText(this.activity, "Playlist " + playlistName + " already exists", Toast.LENGTH_SHORT);
        } else if (playlistName.length() < 3) {
            Toast.makeText(this.activity, this.activity.getString(R.string.playlist_name_short_hint), Toast.LENGTH_SHORT).show();
            return;
        } else {
            this.activity.createPlaylist(playlistName);
            return;
        }
        toast.show();
    }
}
