/*
 * Dialog click handler that keeps a reference to its owning PlaylistFragment and does nothing when
 * a button is clicked.
 */
package com.zenrolor.utv.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final PlaylistFragment owner;
    CancelDialogListener(PlaylistFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
