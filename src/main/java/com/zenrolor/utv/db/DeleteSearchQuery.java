/*
 * Holds the reusable statement that wipes search_table in full, with no parameters to bind.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteSearchQuery extends SharedSQLiteStatement {
    DeleteSearchQuery(AppDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM search_table";
    }

    final AppDao_Impl dao;
}
