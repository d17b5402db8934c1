/*
 * Holds a reusable compiled DELETE for current_downloads_table that removes rows whose id equals
 * the named :id parameter, which SQLite numbers as bind index 1.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteCurrentDownloadAdapter extends SharedSQLiteStatement {
    final AppDao_Impl dao;

    DeleteCurrentDownloadAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM current_downloads_table WHERE id= :id";
    }
}
