package com.zenrolor.utv.fragments;

import android.content.DialogInterface;

import com.zenrolor.utv.data.Progress;

class DeletePlaylistDialogListener implements DialogInterface.OnClickListener {
    final PlaylistFragment owner;
    final Progress playlist;

    DeletePlaylistDialogListener(PlaylistFragment owner, Progress playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    /**
     * Both calls use the same getPosition() value: deletePlaylist runs first and
     * deletePlaylistMedias second.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.playlistViewModel.deletePlaylist(playlist.getPosition());
        owner.playlistViewModel.deletePlaylistMedias(playlist.getPosition());
    }
}
