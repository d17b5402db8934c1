/*
 * Reads media rows into a list of LiveItem objects each time call() is run. The DAO hands over its
 * database and a prepared query; call() runs that query, resolves all nineteen expected column
 * indices once, then copies every row into a fresh LiveItem. The query object lives as long as the
 * loader and is only released from finalize, so call() may run any number of times, and each run
 * opens and closes its own cursor.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrolor.utv.data.LiveItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query on the room database and maps the resulting rows.
 */
class CategoryMediaLoader implements Callable<List<LiveItem>> {
  /**
   * Owning DAO; only its roomDatabase field is read, as the database the query runs against.
   */
  final AppDao_Impl dao;
  /**
   * Prepared query whose arguments are already bound; it is executed unchanged on every call().
   */
  final RoomSQLiteQuery query;

  CategoryMediaLoader(AppDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Releases the query back to the query pool.
   */
  @Override
  protected void finalize( ) {
    // Release is tied to collection rather than to call(), because each call() re-runs this same
    // query.
    query.release();
  }

  /**
   * Returns one LiveItem per row in cursor order; an empty result yields an empty list, never
   * null.
   */
  @Override
  public List<LiveItem> call( ) {
    Cursor _cursor = DBUtil.query(this.dao.roomDatabase, this.query, false);
    try {
      // Each lookup throws if the result lacks that column, so any query given to this loader must
      // select all nineteen columns named here.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      int _cursorIndexOfCoverPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_photo");
      int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "can_preview");
      int _cursorIndexOfCanDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "can_download");
      int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      int _cursorIndexOfPreviewDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_duration");
      int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "video_type");
      int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
      int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views_count");
      int _cursorIndexOfUserLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "user_liked");
      int _cursorIndexOfHttp = CursorUtil.getColumnIndexOrThrow(_cursor, "http");
      // Presized to the row count so filling it never regrows the list.
      final List<LiveItem> _result = new ArrayList<LiveItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances to each row and ends
      // the loop after the last.
      while (_cursor.moveToNext()) {
        final LiveItem _item;
        _item = new LiveItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setMediaId(_tmpId);
        final String _tmpCategory;
        // Columns map to properties by position, not by name: category fills the title, title
        // fills the url, cover_photo fills the category and so on. MediaInsertAdapter binds the
        // same pairing, so a row written there reads back into the same properties.
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setTitle(_tmpCategory);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setUrl(_tmpTitle);
        final String _tmpCover_photo;
        _tmpCover_photo = _cursor.getString(_cursorIndexOfCoverPhoto);
        _item.setCategory(_tmpCover_photo);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setAuthor(_tmpDescription);
        final String _tmpDownload_url;
        _tmpDownload_url = _cursor.getString(_cursorIndexOfDownloadUrl);
        _item.setCoverImage(_tmpDownload_url);
        final String _tmpStream_url;
        _tmpStream_url = _cursor.getString(_cursorIndexOfStreamUrl);
        _item.setDuration(_tmpStream_url);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setViews(_tmpDuration);
        final boolean _tmpPreview;
        final int _tmp;
        // Flags are stored as integers and any nonzero value counts as true, so 1 gives true and
        // only 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfPreview);
        _tmpPreview = _tmp != 0;
        _item.setLiked(_tmpPreview);
        final boolean _tmpCanDownload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCanDownload);
        _tmpCanDownload = _tmp_1 != 0;
        _item.setDownloaded(_tmpCanDownload);
        final boolean _tmpFree;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFree);
        _tmpFree = _tmp_2 != 0;
        _item.setFeatured(_tmpFree);
        final long _tmpPreviewDuration;
        _tmpPreviewDuration = _cursor.getLong(_cursorIndexOfPreviewDuration);
        _item.setTotalLikes(_tmpPreviewDuration);
        final String _tmpMediaType;
        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        _item.setUserName(_tmpMediaType);
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        _item.setUserImage(_tmpVideoType);
        final long _tmpCommentsCount;
        _tmpCommentsCount = _cursor.getLong(_cursorIndexOfCommentsCount);
        _item.setFileSize(_tmpCommentsCount);
        final long _tmpLikesCount;
        _tmpLikesCount = _cursor.getLong(_cursorIndexOfLikesCount);
        _item.setTotalComments(_tmpLikesCount);
        final long _tmpViewsCount;
        _tmpViewsCount = _cursor.getLong(_cursorIndexOfViewsCount);
        _item.setTotalViews(_tmpViewsCount);
        final boolean _tmpUserLiked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUserLiked);
        _tmpUserLiked = _tmp_3 != 0;
        _item.setPremium(_tmpUserLiked);
        final boolean _tmpHttp;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHttp);
        _tmpHttp = _tmp_4 != 0;
        _item.setVisible(_tmpHttp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or setter throws.
      _cursor.close();
    }
  }
}
