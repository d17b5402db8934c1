/*
 * Reusable compiled DELETE that clears every playlistmedias_table row for one playlist, chosen
 * through :playlist_id, which is parameter index 1.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeletePlaylistMediasAdapter extends SharedSQLiteStatement {
    final AppDao_Impl dao;

    DeletePlaylistMediasAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM playlistmedias_table WHERE playlist_id= :playlist_id";
    }
}
