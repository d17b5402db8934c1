/*
 * Maps LiveItem objects onto playing_video_table rows: createQuery gives the nineteen-column
 * insert, bind fills it from one item, and Room's EntityInsertionAdapter runs both for each item
 * inserted.
 */
package com.zenrolor.utv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrolor.utv.data.LiveItem;

class PlayingVideoInsertionAdapter extends EntityInsertionAdapter<LiveItem> {
    PlayingVideoInsertionAdapter(AppDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, inserting a row that clashes with an existing one on a unique or
        // primary-key column removes the old row first instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `playing_video_table` (`id`,`category`,`title`,`cover_photo`,`description`,`download_url`,`stream_url`,`duration`,`can_preview`,`can_download`,`is_free`,`preview_duration`,`media_type`,`video_type`,`comments_count`,`likes_count`,`views_count`,`user_liked`,`http`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, LiveItem entity) {
        // Binding is by position against the column list above, so getMediaId lands in id,
        // getCategory in cover_photo at index 4 and getDuration in stream_url at index 7.
        stmt.bindLong(1, entity.getMediaId());
        if (entity.getTitle() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getTitle());
        }
        if (entity.getUrl() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.getUrl());
        }
        if (entity.getCategory() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, entity.getCategory());
        }
        if (entity.getAuthor() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, entity.getAuthor());
        }
        if (entity.getCoverImage() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, entity.getCoverImage());
        }
        if (entity.getDuration() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, entity.getDuration());
        }
        // Numeric getters bind directly with bindLong, such as getViews into duration at index 8.
        stmt.bindLong(8, entity.getViews());
        // A true flag binds 1 and a false one 0; a null string from any getter binds SQL NULL.
        stmt.bindLong(9, entity.isLiked() ? 1L : 0L);
        stmt.bindLong(10, entity.isDownloaded() ? 1L : 0L);
        stmt.bindLong(11, entity.isFeatured() ? 1L : 0L);
        stmt.bindLong(12, entity.getTotalLikes());
        if (entity.getUserName() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, entity.getUserName());
        }
        if (entity.getUserImage() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, entity.getUserImage());
        }
        stmt.bindLong(15, entity.getFileSize());
        stmt.bindLong(16, entity.getTotalComments());
        stmt.bindLong(17, entity.getTotalViews());
        stmt.bindLong(18, entity.isPremium() ? 1L : 0L);
        stmt.bindLong(19, entity.isVisible() ? 1L : 0L);
    }

    final AppDao_Impl dao;
}
