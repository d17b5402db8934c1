/*
 * Holds the reusable statement that deletes all rows of trending_media_table; it takes no bound
 * arguments.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteTrendingMediaQuery extends SharedSQLiteStatement {
    DeleteTrendingMediaQuery(AppDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM trending_media_table";
    }

    final AppDao_Impl dao;
}
