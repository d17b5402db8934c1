/*
 * Dialog click handler that keeps a reference to its owning PlaylistFragment and performs no
 * action when clicked.
 */
package com.zenrolor.utv.fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final PlaylistFragment owner;
    DismissDialogListener(PlaylistFragment owner)
    {
        this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
