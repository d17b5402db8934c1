/*
 * Writes PlaylistDetails objects into trending_media_table through Room's EntityInsertionAdapter.
 * createQuery supplies an INSERT OR REPLACE over nineteen columns, and bind fills its placeholders
 * from one object. The placeholder order in bind must follow the column list.
 * TrendingMediaListCallable reads each column back into the property it was written from, so a
 * stored row round-trips.
 */
package com.zenrolor.utv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrolor.utv.data.PlaylistDetails;

class TrendingMediaInsertAdapter extends EntityInsertionAdapter<PlaylistDetails> {
    final AppDao_Impl dao;

    TrendingMediaInsertAdapter(AppDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means a row that collides on a unique constraint is deleted and replaced by
        // the new values instead of the insert being aborted.
        return "INSERT OR REPLACE INTO `trending_media_table` (`id`,`category`,`title`,`cover_photo`,`description`,`download_url`,`stream_url`,`duration`,`can_preview`,`can_download`,`is_free`,`preview_duration`,`media_type`,`video_type`,`comments_count`,`likes_count`,`views_count`,`user_liked`,`http`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PlaylistDetails value) {
        // Placeholders are 1-based and follow the column list: 1 is id from getFileSize, 2 is
        // category from getTitle, and so on up to 19, which is http from isEnabled.
        stmt.bindLong(1, value.getFileSize());
        // Each nullable string is bound with bindNull when absent, leaving SQL NULL in that column
        // rather than passing null to bindString.
        if (value.getTitle() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getSubtitle());
        }
        if (value.getDescription() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getDescription());
        }
        if (value.getThumbnailUrl() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getThumbnailUrl());
        }
        if (value.getChannelName() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getChannelName());
        }
        if (value.getNextPageToken() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getNextPageToken());
        }
        stmt.bindLong(8, value.getStartedAt());
        final int _tmp;
        // Booleans are stored as 1 or 0; the list callables turn any nonzero value back into true.
        _tmp = value.isLive() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isWatched() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        stmt.bindLong(12, value.getDurationMs());
        if (value.getGenre() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getGenre());
        }
        if (value.getCategory() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getCategory());
        }
        stmt.bindLong(15, value.getViewCount());
        stmt.bindLong(16, value.getLikeCount());
        stmt.bindLong(17, value.getCommentCount());
        final int _tmp_3;
        _tmp_3 = value.isHidden() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
    }
}
