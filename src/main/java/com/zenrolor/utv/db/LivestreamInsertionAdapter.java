/*
 * Writes User objects into livestreams_table: createQuery supplies a seven-column insert and bind
 * fills its placeholders from one User, with Room's EntityInsertionAdapter running the two for
 * each insert.
 */
package com.zenrolor.utv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrolor.utv.data.User;

class LivestreamInsertionAdapter extends EntityInsertionAdapter<User> {
    LivestreamInsertionAdapter(AppDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means a row whose id collides with an existing one replaces it instead of
        // failing; in the table Migration1To2 creates, id is the primary key.
        return "INSERT OR REPLACE INTO `livestreams_table` (`id`,`title`,`cover_photo`,`type`,`description`,`stream_url`,`is_free`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, User entity) {
        stmt.bindLong(1, entity.getId());
        // Placeholders fill in column order, so getName goes to title and getAvatar to stream_url;
        // each null string is bound as SQL NULL.
        if (entity.getName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getName());
        }
        if (entity.getEmail() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.getEmail());
        }
        if (entity.getPhone() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, entity.getPhone());
        }
        if (entity.getCountry() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, entity.getCountry());
        }
        if (entity.getAvatar() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, entity.getAvatar());
        }
        // is_free stores 1 when isVerified is true and 0 otherwise.
        stmt.bindLong(7, entity.isVerified() ? 1L : 0L);
    }

    final AppDao_Impl dao;
}
