/*
 * Holds a reusable compiled DELETE for playlist_table that removes rows whose id equals the named
 * :id parameter, which SQLite numbers as index 1.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeletePlaylistAdapter extends SharedSQLiteStatement {
    final AppDao_Impl dao;

    DeletePlaylistAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM playlist_table WHERE id= :id";
    }
}
