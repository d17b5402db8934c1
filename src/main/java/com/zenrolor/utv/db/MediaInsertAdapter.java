/*
 * Writes MediaItem objects into media_table. The base class prepares the statement from
 * createQuery and calls bind once per entity, filling the nineteen placeholders in column order
 * before executing it.
 */
package com.zenrolor.utv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrolor.utv.data.MediaItem;

/**
 * Insert query to insert data in media data base table. If the same media already exists in
 * database, it will be replaced with new one.
 */
class MediaInsertAdapter extends EntityInsertionAdapter<MediaItem> {
  final AppDao_Impl dao;
  MediaInsertAdapter(AppDao_Impl dao, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.dao = dao;
  }

  /**
   * Returns the query to insert data in database.
   */
  @Override
  public String createQuery( ) {
    // Placeholder n matches the n-th listed column, so bind must use the same 1-based order; for
    // example, index 9 is can_preview.
    return "INSERT OR REPLACE INTO `media_table` (`id`,`category`,`title`,`cover_photo`,`description`,`download_url`,`stream_url`,`duration`,`can_preview`,`can_download`,`is_free`,`preview_duration`,`media_type`,`video_type`,`comments_count`,`likes_count`,`views_count`,`user_liked`,`http`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Binds the values of the entity to the insert statement.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, MediaItem value) {
    stmt.bindLong(1, value.getMediaId());
    // Each nullable string goes in as SQL NULL when absent. Properties feed differently named
    // columns, such as getTitle into category and getUrl into title, the same pairing
    // CategoryMediaLoader and MediaListLoader read back.
    if (value.getTitle() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTitle());
    }
    if (value.getUrl() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getUrl());
    }
    if (value.getCategory() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getCategory());
    }
    if (value.getAuthor() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getAuthor());
    }
    if (value.getCoverImage() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getCoverImage());
    }
    if (value.getDuration() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getDuration());
    }
    stmt.bindLong(8, value.getViews());
    final int _tmp;
    // Booleans are stored as 1 or 0: isLiked true binds 1 to can_preview, and false binds 0.
    _tmp = value.isLiked() ? 1 : 0;
    stmt.bindLong(9, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isDownloaded() ? 1 : 0;
    stmt.bindLong(10, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.isFeatured() ? 1 : 0;
    stmt.bindLong(11, _tmp_2);
    // getTotalLikes goes into preview_duration, and below, getFileSize, getTotalComments and
    // getTotalViews go into the three count columns.
    stmt.bindLong(12, value.getTotalLikes());
    if (value.getUserName() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getUserName());
    }
    if (value.getUserImage() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getUserImage());
    }
    stmt.bindLong(15, value.getFileSize());
    stmt.bindLong(16, value.getTotalComments());
    stmt.bindLong(17, value.getTotalViews());
    final int _tmp_3;
    // isPremium and isVisible take the last two slots, user_liked and http, again as 1 or 0.
    _tmp_3 = value.isPremium() ? 1 : 0;
    stmt.bindLong(18, _tmp_3);
    final int _tmp_4;
    _tmp_4 = value.isVisible() ? 1 : 0;
    stmt.bindLong(19, _tmp_4);
  }
}
