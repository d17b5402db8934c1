/*
 * Holds a reusable statement deleting media_table rows whose media_type equals the bound value
 * ignoring ASCII case, so binding movie also removes rows stored as Movie.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMediaByTypeQuery extends SharedSQLiteStatement {
    DeleteMediaByTypeQuery(AppDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM media_table WHERE media_type COLLATE NOCASE  = :media_type";
    }

    final AppDao_Impl dao;
}
