/*
 * Holds a reusable compiled statement, through Room's SharedSQLiteStatement, that deletes every
 * row of playing_video_table, since the DELETE has no WHERE clause.
 */
package com.zenrolor.utv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllPlayingVideoAdapter extends SharedSQLiteStatement {
    final AppDao_Impl dao;

    DeleteAllPlayingVideoAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM playing_video_table";
    }
}
