/*
 * Reusable compiled DELETE on playlistmedias_table that removes only rows matching both ids;
 * SQLite numbers :media_id as parameter 1 and :playlist_id as parameter 2.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeletePlaylistMediaAdapter extends SharedSQLiteStatement {
    final AppDao_Impl dao;

    DeletePlaylistMediaAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM playlistmedias_table WHERE media_id= :media_id AND playlist_id=:playlist_id";
    }
}
