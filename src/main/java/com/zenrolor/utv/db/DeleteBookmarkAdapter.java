/*
 * Holds a reusable compiled DELETE for bookmarks_table that removes rows whose id equals the named
 * :id parameter, which SQLite numbers as index 1 for binding.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteBookmarkAdapter extends SharedSQLiteStatement {
    final AppDao_Impl dao;

    DeleteBookmarkAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM bookmarks_table WHERE id= :id";
    }
}
