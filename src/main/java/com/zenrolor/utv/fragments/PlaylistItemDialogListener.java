package com.zenrolor.utv.fragments;

import android.content.DialogInterface;

import com.zenrolor.utv.data.Progress;

class PlaylistItemDialogListener implements DialogInterface.OnClickListener {
    final PlaylistFragment owner;
    final Progress playlist;
    PlaylistItemDialogListener(PlaylistFragment temp,Progress p)
    {
        owner = temp;
        playlist = p;
    }

    /**
     * Calls clearPlaylist with the playlist's position, then savePlaylist with the same object, in
     * that order.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.playlistViewModel.deleteById(playlist.getPosition());
        owner.playlistViewModel.insertFavorite(playlist);
    }
}
