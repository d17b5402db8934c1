/*
 * Runs a prepared Room query over the columns TrendingMediaInsertAdapter writes and rebuilds a
 * PlaylistDetails for each row, returning them in cursor order. Each of the nineteen columns goes
 * to the property the insert adapter read it from, so a stored object comes back with the same
 * values. Column positions are found once and flags are converted from integers. The cursor is
 * closed in a finally block, and the query goes back to Room's pool only on finalization.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenrolor.utv.data.PlaylistDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class TrendingMediaListCallable implements Callable<List<PlaylistDetails>> {
    /**
     * Provides the database through its roomDatabase field; nothing else on it is used here.
     */
    final AppDao_Impl dao;
    /**
     * Pre-bound query shared by every call() and released only in finalize.
     */
    final RoomSQLiteQuery query;

    TrendingMediaListCallable(AppDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<PlaylistDetails> call() {
        // Opens a new cursor on each call; the finally block below makes sure it is closed.
        final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false);
        try {
            // Lookup by name happens once; if any of the nineteen names is absent from the result,
            // this throws here rather than inside the loop.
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
            // Presized to the row count so adding never reallocates; zero rows give an empty list.
            final List<PlaylistDetails> _result = new ArrayList<PlaylistDetails>(cursor.getCount());
            // Starts before the first row and stops when moveToNext returns false past the last
            // one.
            while (cursor.moveToNext()) {
                final PlaylistDetails _item = new PlaylistDetails();
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                // id round-trips through fileSize: the insert adapter binds getFileSize into id,
                // and this reads id back into setFileSize.
                _item.setFileSize(_tmpId);
                final String _tmpCategory;
                _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                _item.setTitle(_tmpCategory);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                _item.setSubtitle(_tmpTitle);
                final String _tmpCoverPhoto;
                _tmpCoverPhoto = cursor.getString(_cursorIndexOfCoverPhoto);
                _item.setDescription(_tmpCoverPhoto);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                _item.setThumbnailUrl(_tmpDescription);
                final String _tmpDownloadUrl;
                _tmpDownloadUrl = cursor.getString(_cursorIndexOfDownloadUrl);
                _item.setChannelName(_tmpDownloadUrl);
                final String _tmpStreamUrl;
                _tmpStreamUrl = cursor.getString(_cursorIndexOfStreamUrl);
                _item.setNextPageToken(_tmpStreamUrl);
                final long _tmpDuration;
                _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
                _item.setStartedAt(_tmpDuration);
                final boolean _tmpCanPreview;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfCanPreview);
                // Reverses the adapter's 1/0 encoding: isLive true was stored as 1 and reads back
                // as true here, and any other nonzero value also gives true. The other four flags
                // use the same conversion.
                _tmpCanPreview = _tmp != 0;
                _item.setLive(_tmpCanPreview);
                final boolean _tmpCanDownload;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfCanDownload);
                _tmpCanDownload = _tmp_1 != 0;
                _item.setDownloaded(_tmpCanDownload);
                final boolean _tmpIsFree;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfIsFree);
                _tmpIsFree = _tmp_2 != 0;
                _item.setWatched(_tmpIsFree);
                final long _tmpPreviewDuration;
                _tmpPreviewDuration = cursor.getLong(_cursorIndexOfPreviewDuration);
                // preview_duration is written from getDurationMs and comes back into setDurationMs
                // as a long.
                _item.setDurationMs(_tmpPreviewDuration);
                final String _tmpMediaType;
                _tmpMediaType = cursor.getString(_cursorIndexOfMediaType);
                _item.setGenre(_tmpMediaType);
                final String _tmpVideoType;
                _tmpVideoType = cursor.getString(_cursorIndexOfVideoType);
                _item.setCategory(_tmpVideoType);
                final long _tmpCommentsCount;
                _tmpCommentsCount = cursor.getLong(_cursorIndexOfCommentsCount);
                _item.setViewCount(_tmpCommentsCount);
                final long _tmpLikesCount;
                _tmpLikesCount = cursor.getLong(_cursorIndexOfLikesCount);
                _item.setLikeCount(_tmpLikesCount);
                final long _tmpViewsCount;
                _tmpViewsCount = cursor.getLong(_cursorIndexOfViewsCount);
                // views_count pairs with the comment-count property both in this reader and in the
                // insert adapter, so keep the two in step when changing either.
                _item.setCommentCount(_tmpViewsCount);
                final boolean _tmpUserLiked;
                final int _tmp_3;
                _tmp_3 = cursor.getInt(_cursorIndexOfUserLiked);
                _tmpUserLiked = _tmp_3 != 0;
                _item.setHidden(_tmpUserLiked);
                final boolean _tmpHttp;
                final int _tmp_4;
                _tmp_4 = cursor.getInt(_cursorIndexOfHttp);
                _tmpHttp = _tmp_4 != 0;
                _item.setEnabled(_tmpHttp);
                // Rows are added in the order the SQL returns them.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor whether the loop finishes or a getter throws partway.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Hands the pooled query back to Room once the callable is collected; until then every
        // call() reuses it with the same bound arguments.
        query.release();
    }
}
