package com.zenrolor.utv.fragments;

import android.content.DialogInterface;

import com.zenrolor.utv.data.Progress;

class PlaylistItemDialogListener implements DialogInterface.OnClickListener {
    final PlaylistFragment owner;
    final Progress playlist;
    PlaylistItemDialogListener(PlaylistFragment owner,Progress playlist)
    {
        this.owner = owner;
        this.playlist = playlist;
    }

    /**
     * Calls deletePlaylistMedias with the playlist's id, then insertPlaylist with the same
     * object, in that order.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.playlistViewModel.deletePlaylistMedias(playlist.getId());
        owner.playlistViewModel.insertPlaylist(playlist);
    }
}
