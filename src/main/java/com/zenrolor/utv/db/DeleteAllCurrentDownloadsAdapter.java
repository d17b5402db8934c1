/*
 * Holds a reusable compiled statement, through Room's SharedSQLiteStatement, that deletes every
 * row of current_downloads_table, since the DELETE has no WHERE clause.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllCurrentDownloadsAdapter extends SharedSQLiteStatement {
    final AppDao_Impl dao;

    DeleteAllCurrentDownloadsAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM current_downloads_table";
    }
}
