/*
 * Runs a prepared Room query and turns each row of id, title, cover_photo and media_count into a
 * Tag, returning the list in cursor order. The cursor is closed in a finally block. The query goes
 * back to Room's pool only when this callable is finalized, so it stays usable across repeated
 * calls.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrolor.utv.data.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class CategoryListCallable implements Callable<List<Tag>> {
  final AppDao_Impl dao;
  final RoomSQLiteQuery query;

  CategoryListCallable(AppDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<Tag> call() {
    final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int _cursorIndexOfCoverPhoto = CursorUtil.getColumnIndexOrThrow(cursor, "cover_photo");
      final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(cursor, "media_count");
      // Sized to the row count; no rows give an empty list rather than null.
      final List<Tag> _result = new ArrayList<Tag>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Tag _item = new Tag();
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        _item.setName(_tmpTitle);
        final String _tmpCoverPhoto;
        _tmpCoverPhoto = cursor.getString(_cursorIndexOfCoverPhoto);
        _item.setImage(_tmpCoverPhoto);
        final int _tmpMediaCount;
        // media_count is read as an int here, while CategoryInsertAdapter writes it from getCount
        // with bindLong.
        _tmpMediaCount = cursor.getInt(_cursorIndexOfMediaCount);
        _item.setCount(_tmpMediaCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected void finalize() {
    query.release();
  }
}
