/*
 * Maps each row of a prepared Room query to a Progress holding id, title and media_type, and
 * returns the list in cursor order. Its code is identical to MediaSummaryListCallable, so only the
 * SQL passed in makes the two differ. The cursor closes in a finally block, and the query goes
 * back to Room's pool only on finalization.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrolor.utv.data.Progress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class MediaSummaryTitleListCallable implements Callable<List<Progress>> {
    final AppDao_Impl dao;
    final RoomSQLiteQuery query;

    MediaSummaryTitleListCallable(AppDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Progress> call() {
        final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
            // Sized to the row count; an empty result gives an empty list, and each call builds a
            // new list from a fresh cursor.
            final List<Progress> _result = new ArrayList<Progress>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Progress _item = new Progress();
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpMediaType;
                _tmpMediaType = cursor.getString(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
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
