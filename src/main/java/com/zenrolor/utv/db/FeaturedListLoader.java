/*
 * Turns the rows of a seven-column query into User objects when call() runs. It executes the DAO's
 * prepared query, looks up each column once, copies every row into a new User, and closes the
 * cursor afterwards. The query is released only in finalize, so call() can run more than once.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrolor.utv.data.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query on the room database and maps the resulting rows.
 */
class FeaturedListLoader implements Callable<List<User>> {
  final AppDao_Impl dao;
  final RoomSQLiteQuery query;

  FeaturedListLoader(AppDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Releases the query back to the query pool.
   */
  @Override
  protected void finalize( ) {
    query.release();
  }

  @Override
  public List<User> call( ) {
    Cursor _cursor = DBUtil.query(this.dao.roomDatabase, this.query, false);
    try {
      // A column missing from the result makes its lookup throw, so the query must select id,
      // title, cover_photo, type, description, stream_url and is_free.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_photo");
      int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      int _cursorIndexOfStreamURL = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
      int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      // Sized to the row count; an empty result returns an empty list.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // Columns fill differently named properties: title the name, cover_photo the email, type
        // the phone, description the country, stream_url the avatar.
        _item.setName(_tmpTitle);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        _item.setEmail(_tmpImageURL);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setPhone(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setCountry(_tmpDescription);
        final String _tmpStreamURL;
        _tmpStreamURL = _cursor.getString(_cursorIndexOfStreamURL);
        _item.setAvatar(_tmpStreamURL);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        // Any nonzero is_free value marks the user verified; 0 leaves it false.
        _tmpIsFree = _tmp != 0;
        _item.setVerified(_tmpIsFree);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes here even when a read throws.
      _cursor.close();
    }
  }
}
