/*
 * Dialog click handler that removes a playlist and then its media through the owner's
 * playlistViewModel, using the id of the playlist captured when the handler was built.
 */
package com.zenrolor.utv.fragments;

import android.content.DialogInterface;

import com.zenrolor.utv.data.Progress;

class DeletePlaylistDialogListener implements DialogInterface.OnClickListener {
    final PlaylistFragment owner;
    /**
     * Captured when the dialog is built; its id is read only when the button is clicked.
     */
    final Progress playlist;

    DeletePlaylistDialogListener(PlaylistFragment owner, Progress playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    /**
     * Both calls use the same getId() value: deletePlaylist runs first and
     * deletePlaylistMedias second.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.playlistViewModel.deletePlaylist(playlist.getId());
        owner.playlistViewModel.deletePlaylistMedias(playlist.getId());
    }
}
