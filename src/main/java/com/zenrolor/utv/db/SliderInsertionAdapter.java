/*
 * Stores ChannelDetails objects as slider_table rows: EntityInsertionAdapter takes the
 * nineteen-column insert from createQuery and calls bind to fill it from each ChannelDetails.
 */
package com.zenrolor.utv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrolor.utv.data.ChannelDetails;

class SliderInsertionAdapter extends EntityInsertionAdapter<ChannelDetails> {
    SliderInsertionAdapter(AppDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE turns a clash on id, the primary key in the slider_table Migration1To2
        // creates, into replacing the old row.
        return "INSERT OR REPLACE INTO `slider_table` (`id`,`category`,`title`,`cover_photo`,`description`,`download_url`,`stream_url`,`duration`,`can_preview`,`can_download`,`is_free`,`preview_duration`,`media_type`,`video_type`,`comments_count`,`likes_count`,`views_count`,`user_liked`,`http`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ChannelDetails entity) {
        // The id column takes getFileSize, so two ChannelDetails with the same getFileSize value,
        // say 500, share id 500 and the later insert replaces the earlier row.
        stmt.bindLong(1, entity.getFileSize());
        // Later placeholders follow the column list in order: getTitle fills category, getSubtitle
        // title, and getCategory lands in video_type at index 14; null strings bind SQL NULL.
        if (entity.getTitle() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.getSubtitle());
        }
        if (entity.getDescription() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, entity.getDescription());
        }
        if (entity.getThumbnailUrl() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, entity.getThumbnailUrl());
        }
        if (entity.getChannelName() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, entity.getChannelName());
        }
        if (entity.getNextPageToken() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, entity.getNextPageToken());
        }
        stmt.bindLong(8, entity.getStartedAt());
        // Flags bind as 1 for true and 0 for false, e.g. isLive into can_preview at index 9.
        stmt.bindLong(9, entity.isLive() ? 1L : 0L);
        stmt.bindLong(10, entity.isDownloaded() ? 1L : 0L);
        stmt.bindLong(11, entity.isWatched() ? 1L : 0L);
        stmt.bindLong(12, entity.getDurationMs());
        if (entity.getGenre() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, entity.getGenre());
        }
        if (entity.getCategory() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, entity.getCategory());
        }
        stmt.bindLong(15, entity.getViewCount());
        stmt.bindLong(16, entity.getLikeCount());
        stmt.bindLong(17, entity.getCommentCount());
        stmt.bindLong(18, entity.isHidden() ? 1L : 0L);
        stmt.bindLong(19, entity.isEnabled() ? 1L : 0L);
    }

    final AppDao_Impl dao;
}
