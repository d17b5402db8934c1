/*
 * Runs a prepared Room query that yields id, title and media_type columns and maps each row to a
 * Progress, returning the items in cursor order. Column positions are found once before the loop
 * and the cursor is closed in a finally block. The query goes back to Room's pool only when the
 * callable is finalized, so repeated calls reuse it.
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

class MediaSummaryListCallable implements Callable<List<Progress>> {
    final AppDao_Impl dao;
    final RoomSQLiteQuery query;

    MediaSummaryListCallable(AppDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Progress> call() {
        final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false);
        try {
            // Throws before any row is read if the result lacks id, title or media_type, so extra
            // columns do no harm but missing ones stop the call.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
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
