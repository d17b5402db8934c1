/*
 * Implements the AppDao operations over one RoomDatabase through four private helpers. Inserts go
 * through write, which runs an insertion adapter call inside a transaction. Deletes and clears go
 * through execute, which binds arguments into a pooled shared statement and runs it in a
 * transaction. Observable reads pair a query from query with a loader and hand both to live, which
 * reruns the loader whenever the named table changes. One-shot reads call a loader directly and
 * keep the first row through first. Every adapter and statement is created once in the constructor
 * and shared by all calls.
 */
package com.zenrolor.utv.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrolor.utv.data.ChannelDetails;
import com.zenrolor.utv.data.LiveItem;
import com.zenrolor.utv.data.Media;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.PlaylistDetails;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.data.Video;
import com.zenrolor.utv.data.VideoDetails;
import com.zenrolor.utv.data.VideoInfo;
import com.zenrolor.utv.data.VideoItem;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * AppDao as Room generates it. The adapters, statements and loaders are the helper classes of this
 * package; the four entities without a helper adapter get theirs here. Each entity keeps its
 * columns under its own field names (e.g. MediaItem's title column is getUrl()).
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDao_Impl implements AppDao {
  // Shared by every operation; write, execute and the blocking reads each check that the thread is
  // not inside a suspending transaction before they use it.
  final RoomDatabase roomDatabase;

  // One insertion adapter per entity, each made once and reused by every insert call for that
  // entity.
  private final CategoryInsertAdapter __insertionAdapterOfTag;
  private final LivestreamInsertionAdapter __insertionAdapterOfUser;
  private final MediaInsertAdapter __insertionAdapterOfMediaItem;
  private final PlayingAudioInsertionAdapter __insertionAdapterOfVideoItem;
  private final PlayingVideoInsertionAdapter __insertionAdapterOfLiveItem;
  private final SearchInsertAdapter __insertionAdapterOfVideoDetails;
  private final SliderInsertionAdapter __insertionAdapterOfChannelDetails;
  private final TrendingMediaInsertAdapter __insertionAdapterOfPlaylistDetails;
  // These four are built inline in the constructor, each with its own SQL and bind code.
  private final EntityInsertionAdapter<Media> __insertionAdapterOfMedia;
  private final EntityInsertionAdapter<Progress> __insertionAdapterOfProgress;
  private final EntityInsertionAdapter<VideoInfo> __insertionAdapterOfVideoInfo;
  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  // Prepared delete statements; each one is acquired and released around a single execute call.
  private final DeleteAllCurrentDownloadsAdapter __preparedStmtOfClearDownloads;
  private final DeleteAllLiveStreamsAdapter __preparedStmtOfClearLivestreams;
  private final DeleteAllPlayingAudioAdapter __preparedStmtOfClearPlayingAudios;
  private final DeleteAllPlayingVideoAdapter __preparedStmtOfClearPlayingVideos;
  private final DeleteAllSlidersAdapter __preparedStmtOfClearSliders;
  private final DeleteBookmarkAdapter __preparedStmtOfDeleteBookmark;
  private final DeleteBookmarksQuery __preparedStmtOfClearBookmarks;
  private final DeleteCategoriesQuery __preparedStmtOfClearCategories;
  private final DeleteMediaByTypeQuery __preparedStmtOfDeleteMediaByType;
  private final DeletePlaylistAdapter __preparedStmtOfDeletePlaylist;
  private final DeletePlaylistMediaAdapter __preparedStmtOfDeletePlaylistMedia;
  private final DeletePlaylistMediasAdapter __preparedStmtOfDeletePlaylistMedias;
  private final DeleteSearchQuery __preparedStmtOfClearSearches;
  private final DeleteTrendingMediaQuery __preparedStmtOfClearTrendingMedia;
  private final SharedSQLiteStatement __preparedStmtOfClearMedia;

  // Builds every adapter and statement once; the helper classes receive both this DAO and the
  // database.
  AppDao_Impl(RoomDatabase __db) {
    this.roomDatabase = __db;
    this.__insertionAdapterOfTag = new CategoryInsertAdapter(this, __db);
    this.__insertionAdapterOfUser = new LivestreamInsertionAdapter(this, __db);
    this.__insertionAdapterOfMediaItem = new MediaInsertAdapter(this, __db);
    this.__insertionAdapterOfVideoItem = new PlayingAudioInsertionAdapter(this, __db);
    this.__insertionAdapterOfLiveItem = new PlayingVideoInsertionAdapter(this, __db);
    this.__insertionAdapterOfVideoDetails = new SearchInsertAdapter(this, __db);
    this.__insertionAdapterOfChannelDetails = new SliderInsertionAdapter(this, __db);
    this.__insertionAdapterOfPlaylistDetails = new TrendingMediaInsertAdapter(this, __db);
    this.__insertionAdapterOfMedia = new EntityInsertionAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row whose key clashes and writes the new one, so saving
        // the same bookmark twice leaves one row with the newer values.
        return "INSERT OR REPLACE INTO `bookmarks_table` (`id`,`category`,`title`,`cover_photo`,`description`,`download_url`,`stream_url`,`duration`,`can_preview`,`can_download`,`is_free`,`preview_duration`,`media_type`,`video_type`,`comments_count`,`likes_count`,`views_count`,`user_liked`,`http`,`addTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Media value) {
        // Placeholders are numbered from 1 and follow the column list, so the value bound at 2
        // fills the category column and the one at 20 fills addTimeStamp.
        stmt.bindLong(1, value.getMediaId());
        bindString(stmt, 2, value.getTitle());
        bindString(stmt, 3, value.getUrl());
        bindString(stmt, 4, value.getCategory());
        bindString(stmt, 5, value.getAuthor());
        bindString(stmt, 6, value.getCoverImage());
        bindString(stmt, 7, value.getDuration());
        stmt.bindLong(8, value.getViews());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(9, value.isLiked() ? 1 : 0);
        stmt.bindLong(10, value.isDownloaded() ? 1 : 0);
        stmt.bindLong(11, value.isFeatured() ? 1 : 0);
        stmt.bindLong(12, value.getTotalLikes());
        bindString(stmt, 13, value.getUserName());
        bindString(stmt, 14, value.getUserImage());
        stmt.bindLong(15, value.getFileSize());
        stmt.bindLong(16, value.getTotalComments());
        stmt.bindLong(17, value.getTotalViews());
        stmt.bindLong(18, value.isPremium() ? 1 : 0);
        stmt.bindLong(19, value.isVisible() ? 1 : 0);
        // A null timestamp is stored as SQL NULL, because unboxing null for bindLong would throw.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCreatedAt());
        }
      }
    };
    this.__insertionAdapterOfProgress = new EntityInsertionAdapter<Progress>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so for an integer primary key SQLite picks a
        // new id and insertAndReturnId returns it; any other id replaces the row that has it.
        return "INSERT OR REPLACE INTO `playlist_table` (`id`,`title`,`media_type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Progress value) {
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getTitle());
        bindString(stmt, 3, value.getMediaType());
      }
    };
    this.__insertionAdapterOfVideoInfo = new EntityInsertionAdapter<VideoInfo>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as the playlist insert; 21 columns take 21 bound values.
        return "INSERT OR REPLACE INTO `PlaylistMedias_table` (`id`,`playlist_id`,`category`,`media_id`,`title`,`cover_photo`,`description`,`download_url`,`stream_url`,`duration`,`can_preview`,`can_download`,`is_free`,`preview_duration`,`media_type`,`video_type`,`comments_count`,`likes_count`,`views_count`,`user_liked`,`http`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInfo value) {
        // Whatever getFileSize returns fills id, so 0 there asks for a new id.
        stmt.bindLong(1, value.getFileSize());
        stmt.bindLong(2, value.getLastModified());
        bindString(stmt, 3, value.getTitle());
        stmt.bindLong(4, value.getViewCount());
        bindString(stmt, 5, value.getAuthor());
        bindString(stmt, 6, value.getDescription());
        bindString(stmt, 7, value.getThumbnailUrl());
        bindString(stmt, 8, value.getChannelId());
        bindString(stmt, 9, value.getVideoId());
        stmt.bindLong(10, value.getPublishedAt());
        stmt.bindLong(11, value.isLive() ? 1 : 0);
        stmt.bindLong(12, value.isDownloaded() ? 1 : 0);
        stmt.bindLong(13, value.isWatched() ? 1 : 0);
        stmt.bindLong(14, value.getPlaybackPosition());
        bindString(stmt, 15, value.getStreamUrl());
        bindString(stmt, 16, value.getQuality());
        stmt.bindLong(17, value.getDuration());
        stmt.bindLong(18, value.getStartTime());
        stmt.bindLong(19, value.getEndTime());
        stmt.bindLong(20, value.isHidden() ? 1 : 0);
        stmt.bindLong(21, value.isEnabled() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so the id given is stored as it is, 0 included.
        return "INSERT OR REPLACE INTO `current_downloads_table` (`id`,`title`,`cover_photo`,`media_type`,`download_path`,`file_path`,`temp_dir`,`progress`,`current_file_size`,`lastModified`,`total_file_size`,`notify_id`,`status`,`addTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getTitle());
        bindString(stmt, 3, value.getDescription());
        bindString(stmt, 4, value.getThumbnail());
        bindString(stmt, 5, value.getUrl());
        bindString(stmt, 6, value.getChannel());
        bindString(stmt, 7, value.getStreamUrl());
        stmt.bindLong(8, value.getViewCount());
        stmt.bindLong(9, value.getLikeCount());
        bindString(stmt, 10, value.getGenre());
        stmt.bindLong(11, value.getCommentCount());
        stmt.bindLong(12, value.getDuration());
        stmt.bindLong(13, value.getRating());
        // addTimeStamp gets the same null handling as in the bookmarks adapter.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCreatedAt());
        }
      }
    };
    this.__preparedStmtOfClearDownloads = new DeleteAllCurrentDownloadsAdapter(this, __db);
    this.__preparedStmtOfClearLivestreams = new DeleteAllLiveStreamsAdapter(this, __db);
    this.__preparedStmtOfClearPlayingAudios = new DeleteAllPlayingAudioAdapter(this, __db);
    this.__preparedStmtOfClearPlayingVideos = new DeleteAllPlayingVideoAdapter(this, __db);
    this.__preparedStmtOfClearSliders = new DeleteAllSlidersAdapter(this, __db);
    this.__preparedStmtOfDeleteBookmark = new DeleteBookmarkAdapter(this, __db);
    this.__preparedStmtOfClearBookmarks = new DeleteBookmarksQuery(this, __db);
    this.__preparedStmtOfClearCategories = new DeleteCategoriesQuery(this, __db);
    this.__preparedStmtOfDeleteMediaByType = new DeleteMediaByTypeQuery(this, __db);
    this.__preparedStmtOfDeletePlaylist = new DeletePlaylistAdapter(this, __db);
    this.__preparedStmtOfDeletePlaylistMedia = new DeletePlaylistMediaAdapter(this, __db);
    this.__preparedStmtOfDeletePlaylistMedias = new DeletePlaylistMediasAdapter(this, __db);
    this.__preparedStmtOfClearSearches = new DeleteSearchQuery(this, __db);
    this.__preparedStmtOfClearTrendingMedia = new DeleteTrendingMediaQuery(this, __db);
    // The only delete statement built inline; it binds no arguments.
    this.__preparedStmtOfClearMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of media_table, whatever its media type.
        return "DELETE FROM media_table";
      }
    };
  }

  // Stores a null string as SQL NULL and any other as text; it is static and package-private, so
  // other classes of this package can call it too.
  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /** Runs one write inside a transaction, as Room wraps every insert. */
  private <T> T write(Callable<T> insert) {
    // Refuses to run on a thread that is inside a suspending transaction, as Room requires for
    // blocking calls.
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
      final T _result = insert.call();
      // Reached only when the callable returns; if it throws, endTransaction in finally rolls the
      // whole insert back.
      roomDatabase.setTransactionSuccessful();
      return _result;
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      // Unchecked exceptions pass through unchanged; checked ones from Callable.call are wrapped
      // so callers need no throws clause.
      throw new RuntimeException(e);
    } finally {
      roomDatabase.endTransaction();
    }
  }

  /** acquire, bind, executeUpdateDelete, release: the body Room writes for each shared statement. */
  private void execute(SharedSQLiteStatement statement, Object... args) {
    roomDatabase.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // Arguments bind to placeholders 1, 2 and on in order. Anything that is neither null nor a
    // String is cast to Long, so callers must pass long values, not ints.
    for (int _i = 0; _i < args.length; _i++) {
      if (args[_i] == null) {
        _stmt.bindNull(_i + 1);
      } else if (args[_i] instanceof String) {
        _stmt.bindString(_i + 1, (String) args[_i]);
      } else {
        _stmt.bindLong(_i + 1, (Long) args[_i]);
      }
    }
    // The transaction wraps only the execution; binding happens before it opens.
    roomDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
      // release hands the statement back for the next acquire, and it runs even when the update
      // throws.
      statement.release(_stmt);
    }
  }

  private static RoomSQLiteQuery query(String sql, Object arg) {
    // The argument count is 0 for a null arg, so pass null only with SQL that has no placeholder;
    // a String binds as text and anything else is cast to Long.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
    if (arg instanceof String) {
      _statement.bindString(1, (String) arg);
    } else if (arg != null) {
      _statement.bindLong(1, (Long) arg);
    }
    return _statement;
  }

  private <T> LiveData<T> live(String table, Callable<T> callable) {
    // The LiveData reruns the callable when the named table is invalidated; false means the query
    // does not run in a transaction.
    return roomDatabase.getInvalidationTracker().createLiveData(new String[]{table}, false, callable);
  }

  private static <T> T first(List<T> rows) {
    // Null for an empty result, otherwise the first row in query order.
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public long insertDownload(final Video download) {
    // insertAndReturnId returns the row id of the inserted download; insertCurrentDownload below
    // uses the same adapter and table.
    return write(() -> __insertionAdapterOfVideo.insertAndReturnId(download));
  }

  @Override
  public long insertPlaylist(final Progress playlist) {
    // With id 0 this is the id SQLite assigned to the new playlist.
    return write(() -> __insertionAdapterOfProgress.insertAndReturnId(playlist));
  }

  @Override
  public long insertCurrentDownload(final Video download) {
    return write(() -> __insertionAdapterOfVideo.insertAndReturnId(download));
  }

  @Override
  public void insertCategory(final Tag category) {
    write(() -> { __insertionAdapterOfTag.insert(category); return null; });
  }

  @Override
  public void insertCategories(final List<Tag> categories) {
    // Single and list inserts share one adapter; a list goes in within one transaction, so a
    // failure keeps none of its rows.
    write(() -> { __insertionAdapterOfTag.insert(categories); return null; });
  }

  @Override
  public void insertMedia(final MediaItem media) {
    write(() -> { __insertionAdapterOfMediaItem.insert(media); return null; });
  }

  @Override
  public void insertMediaList(final List<MediaItem> mediaList) {
    write(() -> { __insertionAdapterOfMediaItem.insert(mediaList); return null; });
  }

  @Override
  public void insertPlaylistMedia(final VideoInfo playlistMedia) {
    write(() -> { __insertionAdapterOfVideoInfo.insert(playlistMedia); return null; });
  }

  @Override
  public void insertBookmarks(final List<Media> bookmarks) {
    write(() -> { __insertionAdapterOfMedia.insert(bookmarks); return null; });
  }

  @Override
  public void insertBookmark(final Media bookmark) {
    write(() -> { __insertionAdapterOfMedia.insert(bookmark); return null; });
  }

  @Override
  public void insertSearches(final List<VideoDetails> searches) {
    write(() -> { __insertionAdapterOfVideoDetails.insert(searches); return null; });
  }

  @Override
  public void insertTrendingMedia(final List<PlaylistDetails> trendingMedia) {
    write(() -> { __insertionAdapterOfPlaylistDetails.insert(trendingMedia); return null; });
  }

  @Override
  public void insertPlayingVideos(final List<LiveItem> videoList) {
    write(() -> { __insertionAdapterOfLiveItem.insert(videoList); return null; });
  }

  @Override
  public void insertPlayingAudios(final List<VideoItem> audioList) {
    write(() -> { __insertionAdapterOfVideoItem.insert(audioList); return null; });
  }

  @Override
  public void insertLivestreams(final List<User> liveVideoList) {
    write(() -> { __insertionAdapterOfUser.insert(liveVideoList); return null; });
  }

  @Override
  public void insertSliders(final List<ChannelDetails> sliderList) {
    write(() -> { __insertionAdapterOfChannelDetails.insert(sliderList); return null; });
  }

  @Override
  public void deletePlaylistMedia(final long mediaId, final long playlistId) {
    // Argument order fixes the binding: mediaId goes to ?1 and playlistId to ?2.
    execute(__preparedStmtOfDeletePlaylistMedia, mediaId, playlistId);
  }

  @Override
  public void deleteMediaByType(final String mediaType) {
    // A null mediaType is bound as NULL.
    execute(__preparedStmtOfDeleteMediaByType, mediaType);
  }

  @Override
  public void deleteBookmark(final long bookmarkId) {
    execute(__preparedStmtOfDeleteBookmark, bookmarkId);
  }

  @Override
  public void deletePlaylistMedias(final long playlistId) {
    execute(__preparedStmtOfDeletePlaylistMedias, playlistId);
  }

  @Override
  public void deletePlaylist(final long playlistId) {
    execute(__preparedStmtOfDeletePlaylist, playlistId);
  }

  @Override
  public void clearCategories() {
    // The clear calls pass no arguments, so nothing is bound before execution.
    execute(__preparedStmtOfClearCategories);
  }

  @Override
  public void clearTrendingMedia() {
    execute(__preparedStmtOfClearTrendingMedia);
  }

  @Override
  public void clearSearches() {
    execute(__preparedStmtOfClearSearches);
  }

  @Override
  public void clearBookmarks() {
    execute(__preparedStmtOfClearBookmarks);
  }

  @Override
  public void clearMedia() {
    // Uses the inline statement, unlike the other clears.
    execute(__preparedStmtOfClearMedia);
  }

  @Override
  public void clearSliders() {
    execute(__preparedStmtOfClearSliders);
  }

  @Override
  public void clearLivestreams() {
    execute(__preparedStmtOfClearLivestreams);
  }

  @Override
  public void clearDownloads() {
    execute(__preparedStmtOfClearDownloads);
  }

  @Override
  public void clearPlayingAudios() {
    execute(__preparedStmtOfClearPlayingAudios);
  }

  @Override
  public void clearPlayingVideos() {
    execute(__preparedStmtOfClearPlayingVideos);
  }

  @Override
  public LiveData<List<VideoInfo>> getAllPlaylistMedias() {
    // The table name given to live must be the one the SQL reads, or the LiveData will not refresh
    // when that table changes.
    return live("PlaylistMedias_table", new PlaylistMediaListLoader(this, query("SELECT * FROM PlaylistMedias_table", null)));
  }

  @Override
  public LiveData<List<VideoInfo>> getPlaylistMedias(final long playlistId) {
    // The long playlistId is boxed to Long and bound to the single placeholder.
    return live("PlaylistMedias_table", new PlaylistMediaLoader(this, query("SELECT * FROM PlaylistMedias_table WHERE playlist_id = ?", playlistId)));
  }

  @Override
  public LiveData<List<VideoDetails>> getSearchesByType(final String type) {
    // COLLATE NOCASE ignores ASCII case, so "Video" finds rows stored as "video".
    return live("search_table", new RecentMediaListCallable(this, query("SELECT * FROM search_table WHERE media_type COLLATE NOCASE = ?", type)));
  }

  @Override
  public LiveData<List<VideoDetails>> getSearches() {
    return live("search_table", new RecentMediaListCallable(this, query("SELECT * FROM search_table", null)));
  }

  @Override
  public LiveData<List<User>> getLivestreams() {
    return live("livestreams_table", new FeaturedListLoader(this, query("SELECT * FROM livestreams_table", null)));
  }

  @Override
  public LiveData<List<MediaItem>> getMediaByType(final String type) {
    return live("media_table", new CachedMediaListCallable(this, query("SELECT * FROM media_table WHERE media_type COLLATE NOCASE = ?", type)));
  }

  @Override
  public LiveData<List<Media>> getBookmarks() {
    return live("bookmarks_table", new HistoryListCallable(this, query("SELECT * FROM bookmarks_table", null)));
  }

  @Override
  public LiveData<List<Progress>> getPlaylistsByType(final String type) {
    // The filtered and unfiltered playlist reads use different loader classes over the same table.
    return live("playlist_table", new MediaSummaryTitleListCallable(this, query("SELECT * FROM playlist_table WHERE media_type COLLATE NOCASE = ?", type)));
  }

  @Override
  public LiveData<List<Progress>> getPlaylists() {
    return live("playlist_table", new MediaSummaryListCallable(this, query("SELECT * FROM playlist_table", null)));
  }

  @Override
  public LiveData<List<Tag>> getCategories() {
    return live("categories_table", new CategoryListCallable(this, query("SELECT * FROM categories_table", null)));
  }

  @Override
  public LiveData<List<VideoItem>> getPlayingAudios() {
    return live("playing_audio_table", new MediaListLoader(this, query("SELECT * FROM playing_audio_table", null)));
  }

  @Override
  public LiveData<List<LiveItem>> getPlayingVideos() {
    return live("playing_video_table", new CategoryMediaLoader(this, query("SELECT * FROM playing_video_table", null)));
  }

  @Override
  public LiveData<List<ChannelDetails>> getSliders() {
    return live("slider_table", new MediaItemLoader(this, query("SELECT * FROM slider_table", null)));
  }

  @Override
  public LiveData<List<PlaylistDetails>> getTrendingMedia() {
    return live("trending_media_table", new TrendingMediaListCallable(this, query("SELECT * FROM trending_media_table", null)));
  }

  @Override
  public LiveData<List<PlaylistDetails>> getTrendingMediaByType(final String type) {
    // Same loader as getTrendingMedia; only the WHERE clause differs.
    return live("trending_media_table", new TrendingMediaListCallable(this, query("SELECT * FROM trending_media_table WHERE media_type COLLATE NOCASE = ?", type)));
  }

  @Override
  public LiveData<Video> getCurrentDownload() {
    // Observes the whole table, yet the LiveData holds one Video built by DownloadLoader.
    return live("current_downloads_table", new DownloadLoader(this, query("SELECT * FROM current_downloads_table", null)));
  }

  // One-shot reads run the same loaders on the caller's thread; the loader releases its query.
  @Override
  public VideoInfo getFirstPlaylistMedia(final long playlistId) {
    // These reads block the calling thread, so callers run them off the main thread, as
    // PlaylistFragment does with its executor.
    roomDatabase.assertNotSuspendingTransaction();
    // The first media of the playlist in query order, or null when it has none.
    return first(new PlaylistMediaLoader(this, query("SELECT * FROM PlaylistMedias_table WHERE playlist_id = ?", playlistId)).call());
  }

  @Override
  public VideoInfo getPlaylistMediaById(final long id) {
    roomDatabase.assertNotSuspendingTransaction();
    // Looks up by row id; null when no row has it.
    return first(new PlaylistMediaLoader(this, query("SELECT * FROM PlaylistMedias_table WHERE id = ?", id)).call());
  }

  @Override
  public Tag getCategoryById(final long id) {
    roomDatabase.assertNotSuspendingTransaction();
    return first(new CategoryListCallable(this, query("SELECT * FROM categories_table WHERE id = ?", id)).call());
  }

  @Override
  public MediaItem getMediaById(final long id) {
    roomDatabase.assertNotSuspendingTransaction();
    return first(new CachedMediaListCallable(this, query("SELECT * FROM media_table WHERE id = ?", id)).call());
  }

  @Override
  public int countPlaylistMedias(final long playlistId) {
    final RoomSQLiteQuery _statement = query("SELECT COUNT(*) FROM PlaylistMedias_table WHERE playlist_id = ?", playlistId);
    roomDatabase.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false);
    try {
      // COUNT(*) yields one row even for an empty playlist, giving 0; the fallback covers a cursor
      // with no row at all.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // The cursor is closed and the query released even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }
}
