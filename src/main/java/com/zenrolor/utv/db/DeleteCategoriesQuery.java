/*
 * Holds the statement that removes every row from categories_table, compiled once by
 * SharedSQLiteStatement and reused on each call.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteCategoriesQuery extends SharedSQLiteStatement {
    DeleteCategoriesQuery(AppDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM categories_table";
    }

    final AppDao_Impl dao;
}
