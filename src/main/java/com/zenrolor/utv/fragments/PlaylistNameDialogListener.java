/*
 * Dialog button handler that checks a typed playlist name and creates the playlist. It dismisses
 * the dialog and trims the input, then checks in order for an empty name, a name that already
 * exists according to the owner, and a name shorter than three characters. The first failing check
 * shows a toast; otherwise a new Progress titled with the name and carrying the owner's media type
 * is inserted.
 */
package com.zenrolor.utv.fragments;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Progress;

class PlaylistNameDialogListener implements DialogInterface.OnClickListener
{
    final EditText nameInput;
    final PlaylistFragment owner;

    PlaylistNameDialogListener(PlaylistFragment owner,EditText nameInput)
    {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        final String name = nameInput.getText().toString().trim();
        // The exists check runs before the length check, so " ab " trims to ab and, if no playlist
        // has that name, is reported as too short.
        if (name.length() == 0)
            Toast.makeText(owner.getActivity(), owner.getString(R.string.playlist_name_empty_hint), Toast.LENGTH_SHORT).show();
        else if (owner.playlistExists(name))
            Toast.makeText(owner.getActivity(), "Playlist " + name + " already exists", Toast.LENGTH_SHORT).show();
        else if (name.length() < 3)
            Toast.makeText(owner.getActivity(), owner.getString(R.string.playlist_name_short_hint), Toast.LENGTH_SHORT).show();
        else {
            final Progress playlist = new Progress();
            playlist.setTitle(name);
            playlist.setMediaType(owner.mediaType);
            owner.playlistViewModel.insertPlaylist(playlist);
        }
    }
}
