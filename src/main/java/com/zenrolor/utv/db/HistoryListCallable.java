/*
 * Runs a prepared Room query and builds one Media per result row, returning the items in cursor
 * order. Twenty columns are found by name before the loop. Nineteen of them are copied the same
 * way CachedMediaListCallable fills a MediaItem, and the extra addTimeStamp column is read as a
 * nullable Long. Integer flag columns become booleans and the cursor is closed in a finally block.
 * The query goes back to Room's pool only when this callable is finalized.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrolor.utv.data.Media;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class HistoryListCallable implements Callable<List<Media>> {
    /**
     * Supplies the RoomDatabase the query runs against, through its roomDatabase field.
     */
    final AppDao_Impl dao;
    /**
     * Already-bound query reused by every call(); it must not be released while the callable can
     * still run, which is why release happens in finalize.
     */
    final RoomSQLiteQuery query;

    HistoryListCallable(AppDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Media> call() {
        // Opens a fresh cursor on each call, so results show the table at call time; the finally
        // block closes it.
        final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false);
        try {
            // All twenty positions are looked up once; if the result set lacks any named column,
            // such as addTimeStamp, this throws before a single Media is created.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfCoverPhoto = CursorUtil.getColumnIndexOrThrow(cursor, "cover_photo");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(cursor, "download_url");
            final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "stream_url");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfCanPreview = CursorUtil.getColumnIndexOrThrow(cursor, "can_preview");
            final int _cursorIndexOfCanDownload = CursorUtil.getColumnIndexOrThrow(cursor, "can_download");
            final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(cursor, "is_free");
            final int _cursorIndexOfPreviewDuration = CursorUtil.getColumnIndexOrThrow(cursor, "preview_duration");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
            final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(cursor, "video_type");
            final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(cursor, "comments_count");
            final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(cursor, "likes_count");
            final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(cursor, "views_count");
            final int _cursorIndexOfUserLiked = CursorUtil.getColumnIndexOrThrow(cursor, "user_liked");
            final int _cursorIndexOfHttp = CursorUtil.getColumnIndexOrThrow(cursor, "http");
            final int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "addTimeStamp");
            // Presized to the cursor's row count; zero rows produce an empty, non-null list.
            final List<Media> _result = new ArrayList<Media>(cursor.getCount());
            // Advances from the position before the first row and returns false after the last
            // row, which ends the loop.
            while (cursor.moveToNext()) {
                final Media _item = new Media();
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                _item.setMediaId(_tmpId);
                final String _tmpCategory;
                _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                _item.setTitle(_tmpCategory);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                _item.setUrl(_tmpTitle);
                final String _tmpCoverPhoto;
                _tmpCoverPhoto = cursor.getString(_cursorIndexOfCoverPhoto);
                _item.setCategory(_tmpCoverPhoto);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                _item.setAuthor(_tmpDescription);
                final String _tmpDownloadUrl;
                _tmpDownloadUrl = cursor.getString(_cursorIndexOfDownloadUrl);
                _item.setCoverImage(_tmpDownloadUrl);
                final String _tmpStreamUrl;
                _tmpStreamUrl = cursor.getString(_cursorIndexOfStreamUrl);
                _item.setDuration(_tmpStreamUrl);
                final long _tmpDuration;
                _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
                _item.setViews(_tmpDuration);
                final boolean _tmpCanPreview;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfCanPreview);
                // Integer flags become booleans by comparison with zero: 0 gives false, and 1 or
                // any other nonzero value gives true. The same comparison follows for
                // can_download, is_free, user_liked and http.
                _tmpCanPreview = _tmp != 0;
                _item.setLiked(_tmpCanPreview);
                final boolean _tmpCanDownload;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfCanDownload);
                _tmpCanDownload = _tmp_1 != 0;
                _item.setDownloaded(_tmpCanDownload);
                final boolean _tmpIsFree;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfIsFree);
                _tmpIsFree = _tmp_2 != 0;
                _item.setFeatured(_tmpIsFree);
                final long _tmpPreviewDuration;
                _tmpPreviewDuration = cursor.getLong(_cursorIndexOfPreviewDuration);
                _item.setTotalLikes(_tmpPreviewDuration);
                final String _tmpMediaType;
                _tmpMediaType = cursor.getString(_cursorIndexOfMediaType);
                _item.setUserName(_tmpMediaType);
                final String _tmpVideoType;
                _tmpVideoType = cursor.getString(_cursorIndexOfVideoType);
                _item.setUserImage(_tmpVideoType);
                final long _tmpCommentsCount;
                _tmpCommentsCount = cursor.getLong(_cursorIndexOfCommentsCount);
                _item.setFileSize(_tmpCommentsCount);
                final long _tmpLikesCount;
                _tmpLikesCount = cursor.getLong(_cursorIndexOfLikesCount);
                _item.setTotalComments(_tmpLikesCount);
                final long _tmpViewsCount;
                _tmpViewsCount = cursor.getLong(_cursorIndexOfViewsCount);
                _item.setTotalViews(_tmpViewsCount);
                final boolean _tmpUserLiked;
                final int _tmp_3;
                _tmp_3 = cursor.getInt(_cursorIndexOfUserLiked);
                _tmpUserLiked = _tmp_3 != 0;
                _item.setPremium(_tmpUserLiked);
                final boolean _tmpHttp;
                final int _tmp_4;
                _tmp_4 = cursor.getInt(_cursorIndexOfHttp);
                _tmpHttp = _tmp_4 != 0;
                _item.setVisible(_tmpHttp);
                final Long _tmpAddTimeStamp;
                // Checked before reading because a primitive long cannot hold SQL NULL, so a
                // missing timestamp stays null instead of becoming a number. For example, a NULL
                // cell yields null while a stored 42 yields Long 42.
                if (cursor.isNull(_cursorIndexOfAddTimeStamp)) {
                    _tmpAddTimeStamp = null;
                } else {
                    _tmpAddTimeStamp = cursor.getLong(_cursorIndexOfAddTimeStamp);
                }
                // Receives the boxed Long, so the setter gets null when the row had no timestamp.
                _item.setCreatedAt(_tmpAddTimeStamp);
                // Appended in row order, so the query's own ORDER BY, if any, decides the list
                // order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on normal return and on any exception from mapping, so this method never leaves
            // the cursor open.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Hands the pooled RoomSQLiteQuery back to Room once this callable is garbage-collected;
        // after that its bound arguments must not be relied on.
        query.release();
    }
}
