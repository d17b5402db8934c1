/*
 * Loads at most one download record into a Video when call() runs. It executes the DAO's prepared
 * query, resolves the fourteen column indices once, and maps only the first row, ignoring any
 * further rows. The query stays alive until finalize, so call() may run repeatedly, each run with
 * its own cursor that is closed before returning.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrolor.utv.data.Video;

import java.util.concurrent.Callable;

/**
 * Runs the query on the room database and maps the first row, or returns null if there is none.
 */
class DownloadLoader implements Callable<Video> {
  /**
   * Owning DAO; its roomDatabase is the database queried.
   */
  final AppDao_Impl dao;
  /**
   * Bound query executed unchanged on every call().
   */
  final RoomSQLiteQuery query;

  DownloadLoader(AppDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Releases the query back to the query pool.
   */
  @Override
  protected void finalize( ) {
    // Tied to collection because each call() re-executes this same query.
    query.release();
  }

  @Override
  public Video call( ) {
    Cursor _cursor = DBUtil.query(this.dao.roomDatabase, this.query, false);
    try {
      // Each lookup throws if the result lacks the column, so the query must select all fourteen,
      // including status and addTimeStamp.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_photo");
      int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_path");
      int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      int _cursorIndexOfTempDir = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_dir");
      int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      int _cursorIndexOfCurrentFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_file_size");
      int _cursorIndexOfLastModification = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      int _cursorIndexOfTotalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_file_size");
      int _cursorIndexOfNotifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_id");
      int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      int _cursorIndexOfAddedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
      final Video _result;
      // moveToFirst is false only for an empty result, which takes the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new Video();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        // Columns fill other-named properties: cover_photo the description, media_type the
        // thumbnail, download_path the url, file_path the channel, temp_dir the stream url.
        _result.setDescription(_tmpImageURL);
        final String _tmpMediaType;
        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        _result.setThumbnail(_tmpMediaType);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setUrl(_tmpDownloadPath);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setChannel(_tmpFilePath);
        final String _tmpTempDir;
        _tmpTempDir = _cursor.getString(_cursorIndexOfTempDir);
        _result.setStreamUrl(_tmpTempDir);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        // progress, current_file_size, total_file_size, notify_id and status are read as ints into
        // the view, like and comment counts, the duration and the rating.
        _result.setViewCount(_tmpProgress);
        final int _tmpCurrentFileSize;
        _tmpCurrentFileSize = _cursor.getInt(_cursorIndexOfCurrentFileSize);
        _result.setLikeCount(_tmpCurrentFileSize);
        final String _tmpLastModifiedDate;
        // lastModified is read as text and kept as the genre.
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModification);
        _result.setGenre(_tmpLastModifiedDate);
        final int _tmpTotalFileSize;
        _tmpTotalFileSize = _cursor.getInt(_cursorIndexOfTotalFileSize);
        _result.setCommentCount(_tmpTotalFileSize);
        final int _tmpNotificationID;
        _tmpNotificationID = _cursor.getInt(_cursorIndexOfNotifyId);
        _result.setDuration(_tmpNotificationID);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setRating(_tmpDownloadStatus);
        final Long _tmpAddedOn;
        // Checked for NULL first so a missing stamp stays null in the boxed Long rather than being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfAddedOn)) {
          _tmpAddedOn = null;
        } else {
          _tmpAddedOn = _cursor.getLong(_cursorIndexOfAddedOn);
        }
        _result.setCreatedAt(_tmpAddedOn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed in finally so the found path, the empty path and any throw all release the cursor.
      _cursor.close();
    }
  }
}
