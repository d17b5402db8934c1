/*
 * Creates, drops and checks the SQLite schema for AppDb_Impl through Room's open-helper delegate.
 * createAllTables and dropAllTables run fixed SQL for twelve tables. onValidateSchema rebuilds the
 * expected layout of those same tables as TableInfo objects, compares each with what
 * TableInfo.read finds in the file, and stops at the first difference. onCreate and onOpen pass
 * lifecycle events on to the owning database's callback list, and onOpen first hands the database
 * its handle and starts invalidation tracking. The only state kept is the reference to the owning
 * database, set once in the constructor and read by every lifecycle method.
 */
package com.zenrolor.utv.db;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema callback for AppDb_Impl. It holds the CREATE and DROP statements for the twelve tables
 * and a matching column-by-column description used to check a database that is already on disk.
 * Any column change has to be made in both places, or the check in onValidateSchema reports a mismatch.
 */
class AppDbOpenCallback extends RoomOpenHelper.Delegate {
  /**
   * Kept so onCreate and onOpen can reach the owning database's callbacks and its database
   * handle.
   */
  final AppDb_Impl db;

  /**
   * Takes the owning database and the schema version number. The version goes to the Room delegate
   * base class, which keeps it as the version that the tables and checks below describe. The
   * database reference is only stored here; nothing is read from it until onCreate or onOpen runs.
   */
  AppDbOpenCallback(AppDb_Impl db, int version) {
    super(version);
    // The field is final and set only here, so onCreate and onOpen always act on the database
    // passed to the constructor, never on one swapped in later.
    this.db = db;
  }

  /**
   * Every statement uses IF NOT EXISTS, so running this against a file that already has some of
   * the tables skips those tables without error. It also leaves their existing columns untouched,
   * which is why onValidateSchema compares the live layout separately.
   */
  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // Seven columns, each NOT NULL with no DEFAULT, so an insert that leaves any of them out is
    // rejected by SQLite. id is an INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it an
    // alias of SQLite's rowid. Only the primary key is declared, with no extra index and no
    // foreign key.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `livestreams_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `is_free` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // The 19-column media layout of ids, text fields, flags and counters, every column NOT NULL.
    // media_table, trending_media_table, search_table, playing_video_table and playing_audio_table
    // repeat this column list word for word. Nothing here builds one statement from another, so a
    // change to the shared layout has to be typed into each statement and each matching map in
    // onValidateSchema.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `slider_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Four columns. media_count is stored as supplied; no statement here computes it from
    // media_table or keeps it in step with that table.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `categories_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `media_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Same 19 columns and id key as slider_table. No key or foreign key links the two tables, so
    // the same id can sit in both at once with unrelated contents.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `media_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Another copy of the 19-column layout. Rows are keyed by the item's own id, so inserting an
    // id that is already present collides on the primary key unless the insert statement that
    // writes here replaces or ignores on conflict.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `trending_media_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Same layout again. Only the primary key is indexed, so any query that filters this table by
    // title, category or media_type has to scan every row.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `search_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Twenty columns: the shared 19 plus addTimeStamp, an INTEGER NOT NULL. This table and
    // current_downloads_table are the only two of the twelve that carry an addTimeStamp column.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, `addTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Unlike the id columns above, this one is declared AUTOINCREMENT. SQLite then assigns a new
    // id when none is given and never reuses an id freed by a delete, and it keeps the running
    // maximum in its own sqlite_sequence table inside the same file.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `media_type` TEXT NOT NULL)");
    // Each row places one media item in one playlist through playlist_id and media_id, with its
    // own AUTOINCREMENT id, so the same media_id can appear many times in one playlist or across
    // several. There is no FOREIGN KEY clause, so SQLite does not check that playlist_id names an
    // existing row of playlist_table, and deleting a playlist leaves these rows in place.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistMedias_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_id` INTEGER NOT NULL, `category` TEXT NOT NULL, `media_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL)");
    // Fourteen columns describing one download: three path fields, progress, current and total
    // size, notify_id, status and addTimeStamp as INTEGER, and lastModified held as TEXT rather
    // than a number. id is a plain primary key without AUTOINCREMENT.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `current_downloads_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `media_type` TEXT NOT NULL, `download_path` TEXT NOT NULL, `file_path` TEXT NOT NULL, `temp_dir` TEXT NOT NULL, `progress` INTEGER NOT NULL, `current_file_size` INTEGER NOT NULL, `lastModified` TEXT NOT NULL, `total_file_size` INTEGER NOT NULL, `notify_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `addTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Same 19-column layout and id key as media_table.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `playing_video_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Same 19-column layout as playing_video_table; the video_type column is present here too,
    // although the table name refers to audio.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `playing_audio_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // room_master_table is created but never dropped in dropAllTables, so it stays in the file after the other
    // tables are removed.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on a fixed id keeps room_master_table to a single row, so running
    // createAllTables a second time overwrites the stored identity_hash value instead of adding
    // another row. Room compares this stored value with the one it expects when the file is
    // opened.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a270573059618f783e1c5fbea63e68a3')");
  }

  /**
   * Drops the twelve tables in the same order createAllTables makes them. IF EXISTS turns each
   * statement into a no-op for a table that is already gone, so a file with only some of the
   * tables can be cleared without an error. No table declares a foreign key, so the order has no
   * effect on whether a drop succeeds.
   */
  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `livestreams_table`");
    _db.execSQL("DROP TABLE IF EXISTS `slider_table`");
    _db.execSQL("DROP TABLE IF EXISTS `categories_table`");
    _db.execSQL("DROP TABLE IF EXISTS `media_table`");
    _db.execSQL("DROP TABLE IF EXISTS `trending_media_table`");
    _db.execSQL("DROP TABLE IF EXISTS `search_table`");
    _db.execSQL("DROP TABLE IF EXISTS `bookmarks_table`");
    _db.execSQL("DROP TABLE IF EXISTS `playlist_table`");
    _db.execSQL("DROP TABLE IF EXISTS `PlaylistMedias_table`");
    _db.execSQL("DROP TABLE IF EXISTS `current_downloads_table`");
    _db.execSQL("DROP TABLE IF EXISTS `playing_video_table`");
    // Rows in all twelve tables are lost once these statements run; nothing here copies data out
    // first, and createAllTables must run afterwards to get usable tables back.
    _db.execSQL("DROP TABLE IF EXISTS `playing_audio_table`");
  }

  /**
   * Runs each entry of db.callbacks() with onCreate, passing the same handle. Nothing happens when
   * db.callbacks() is null.
   */
  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // db.callbacks() is called again for the size and for every get, so the loop is only
    // consistent if each call returns the same list while it runs.
    if (db.callbacks() != null) {
      // The size is read once before the loop. An entry added to db.callbacks() while the loop
      // runs is not visited.
      for (int _i = 0, _size = db.callbacks().size(); _i < _size; _i++) {
        // Callbacks run in list order with the same handle. An exception thrown by one leaves
        // onCreate at once, and the callbacks after it in the list are not called.
        db.callbacks().get(_i).onCreate(_db);
      }
    }
  }

  /**
   * Passes the handle on to the owning database, then runs each entry of db.callbacks() with onOpen.
   */
  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // The handle is stored on the owning database before the invalidation tracker and the
    // callbacks are touched, so each later step in this method that goes through db already works
    // against this open file.
    db.setDatabase(_db);
    // Starts change tracking on the same handle. It runs after setDatabase and before any
    // callback, so writes made by a callback's onOpen happen with tracking already set up.
    db.internalInitInvalidationTracker(_db);
    // A null list is skipped, the same as in onCreate.
    if (db.callbacks() != null) {
      for (int _i = 0, _size = db.callbacks().size(); _i < _size; _i++) {
        // Every onOpen gets the handle that was just passed to setDatabase. As in onCreate, the
        // size is fixed before the loop starts, and a callback that throws stops the ones after
        // it.
        db.callbacks().get(_i).onOpen(_db);
      }
    }
  }

  /**
   * Runs before migrations and does no work, so each migration starts against the file exactly as
   * it was found, with no tables dropped or created here first.
   */
  @Override
  public void onPreMigrate(SupportSQLiteDatabase _db) {
  }

  /**
   * After migrations finish, removes Room's full-text-search sync triggers from the file. None of
   * the twelve CREATE statements here declares an FTS table, so this only touches triggers that
   * the file already carries.
   */
  @Override
  public void onPostMigrate(SupportSQLiteDatabase _db) {
    androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
  }

  // Compares every table found in the database with the schema the entities expect.
  @Override
  protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    // Expected columns for livestreams_table, keyed by column name. The HashMap capacity equals
    // the column count, here seven; it is only a sizing hint, so a wrong number can change speed
    // but never the outcome of the check.
    final HashMap<String, TableInfo.Column> _columnsLivestreamsTable = new HashMap<String, TableInfo.Column>(7);
    // Column arguments are name, declared type, notNull, primary-key position and default value,
    // then one last int that is 1 on every column in this method. Position 1 marks id as the first
    // and only key column; 0 on every other column keeps it out of the key. A null default means
    // no DEFAULT clause is expected.
    _columnsLivestreamsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsLivestreamsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsLivestreamsTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsLivestreamsTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
    _columnsLivestreamsTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsLivestreamsTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsLivestreamsTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    // Empty foreign-key and index sets mean the live table passes only if it has none either.
    // Adding an index or foreign key in SQL without adding it to these sets makes the check fail.
    final HashSet<TableInfo.ForeignKey> _foreignKeysLivestreamsTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLivestreamsTable = new HashSet<TableInfo.Index>(0);
    // The expected description is built from the same table name that CREATE used, since equality
    // below compares the names as well as the columns.
    final TableInfo _infoLivestreamsTable = new TableInfo("livestreams_table", _columnsLivestreamsTable, _foreignKeysLivestreamsTable, _indicesLivestreamsTable);
    final TableInfo _existingLivestreamsTable = TableInfo.read(_db, "livestreams_table");
    // TableInfo equality compares the table name, the column maps (name, type, nullability,
    // primary-key position) and the foreign-key and index sets. Both sides are keyed by column
    // name, so the order in which columns were put into the map or declared in SQL makes no
    // difference.
    if (!_infoLivestreamsTable.equals(_existingLivestreamsTable)) {
      // The first mismatch ends validation. The message names the table and its entity class, for
      // example livestreams_table(com.zenrolor.utv.pojo.Livestreams)., then prints the Expected
      // and Found layouts one after the other, so the differing column shows up by comparing the
      // two blocks.
      return new RoomOpenHelper.ValidationResult(false, "livestreams_table(com.zenrolor.utv.pojo.Livestreams).\n"
              + " Expected:\n" + _infoLivestreamsTable + "\n"
              + " Found:\n" + _existingLivestreamsTable);
    }
    // Slider layout, 19 columns with capacity hint 19. If livestreams_table failed above, this
    // block never runs; only the first bad table in this order is ever reported, so fixing one
    // mismatch can reveal the next.
    final HashMap<String, TableInfo.Column> _columnsSliderTable = new HashMap<String, TableInfo.Column>(19);
    _columnsSliderTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsSliderTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsSliderTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsSliderTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsSliderTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsSliderTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsSliderTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsSliderTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    // Here video_type is expected NOT NULL (true), unlike the seven tables after this one that
    // share the layout. slider_table's check therefore fails on a file whose video_type column
    // allows nulls.
    _columnsSliderTable.put("video_type", new TableInfo.Column("video_type", "TEXT", true, 0, null, 1));
    _columnsSliderTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsSliderTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSliderTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSliderTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSliderTable = new TableInfo("slider_table", _columnsSliderTable, _foreignKeysSliderTable, _indicesSliderTable);
    final TableInfo _existingSliderTable = TableInfo.read(_db, "slider_table");
    if (!_infoSliderTable.equals(_existingSliderTable)) {
      return new RoomOpenHelper.ValidationResult(false, "slider_table(com.zenrolor.utv.pojo.Slider).\n"
              + " Expected:\n" + _infoSliderTable + "\n"
              + " Found:\n" + _existingSliderTable);
    }
    // Four expected columns: id as primary-key position 1 and the other three NOT NULL with no
    // default.
    final HashMap<String, TableInfo.Column> _columnsCategoriesTable = new HashMap<String, TableInfo.Column>(4);
    _columnsCategoriesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsCategoriesTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsCategoriesTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsCategoriesTable.put("media_count", new TableInfo.Column("media_count", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCategoriesTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCategoriesTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoCategoriesTable = new TableInfo("categories_table", _columnsCategoriesTable, _foreignKeysCategoriesTable, _indicesCategoriesTable);
    final TableInfo _existingCategoriesTable = TableInfo.read(_db, "categories_table");
    if (!_infoCategoriesTable.equals(_existingCategoriesTable)) {
      return new RoomOpenHelper.ValidationResult(false, "categories_table(com.zenrolor.utv.pojo.Categories).\n"
              + " Expected:\n" + _infoCategoriesTable + "\n"
              + " Found:\n" + _existingCategoriesTable);
    }
    // media_table uses the same 19 column names as slider_table, but its expected video_type
    // differs in nullability, so the two maps cannot simply be shared.
    final HashMap<String, TableInfo.Column> _columnsMediaTable = new HashMap<String, TableInfo.Column>(19);
    _columnsMediaTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsMediaTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsMediaTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsMediaTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsMediaTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsMediaTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsMediaTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsMediaTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    // video_type is checked as nullable in the seven tables that Migration1To2 alters, because
    // ADD COLUMN adds it without NOT NULL; a migrated file would fail the check otherwise.
    _columnsMediaTable.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
    _columnsMediaTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsMediaTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysMediaTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesMediaTable = new HashSet<TableInfo.Index>(0);
    // The table name given here must match both the CREATE statement and the read on the next
    // line; a name that differs only in spelling fails equals even when every column matches.
    final TableInfo _infoMediaTable = new TableInfo("media_table", _columnsMediaTable, _foreignKeysMediaTable, _indicesMediaTable);
    final TableInfo _existingMediaTable = TableInfo.read(_db, "media_table");
    if (!_infoMediaTable.equals(_existingMediaTable)) {
      return new RoomOpenHelper.ValidationResult(false, "media_table(com.zenrolor.utv.pojo.Media).\n"
              + " Expected:\n" + _infoMediaTable + "\n"
              + " Found:\n" + _existingMediaTable);
    }
    // Expectations identical to media_table's, nullable video_type included. Nothing here keeps
    // the two maps in step, so an edit to one has to be made to the other by hand.
    final HashMap<String, TableInfo.Column> _columnsTrendingMediaTable = new HashMap<String, TableInfo.Column>(19);
    _columnsTrendingMediaTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsTrendingMediaTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsTrendingMediaTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsTrendingMediaTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsTrendingMediaTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsTrendingMediaTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsTrendingMediaTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsTrendingMediaTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    _columnsTrendingMediaTable.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
    _columnsTrendingMediaTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsTrendingMediaTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTrendingMediaTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTrendingMediaTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTrendingMediaTable = new TableInfo("trending_media_table", _columnsTrendingMediaTable, _foreignKeysTrendingMediaTable, _indicesTrendingMediaTable);
    final TableInfo _existingTrendingMediaTable = TableInfo.read(_db, "trending_media_table");
    if (!_infoTrendingMediaTable.equals(_existingTrendingMediaTable)) {
      // The class named in the message is plain text; this method never loads or checks that
      // class, so a renamed entity class leaves an old name in the message without any error.
      return new RoomOpenHelper.ValidationResult(false, "trending_media_table(com.zenrolor.utv.pojo.TrendingMedia).\n"
              + " Expected:\n" + _infoTrendingMediaTable + "\n"
              + " Found:\n" + _existingTrendingMediaTable);
    }
    // Same 19 expected columns as media_table, with video_type nullable and every other column NOT
    // NULL.
    final HashMap<String, TableInfo.Column> _columnsSearchTable = new HashMap<String, TableInfo.Column>(19);
    _columnsSearchTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsSearchTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsSearchTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsSearchTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsSearchTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsSearchTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsSearchTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsSearchTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    _columnsSearchTable.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
    _columnsSearchTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsSearchTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSearchTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSearchTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSearchTable = new TableInfo("search_table", _columnsSearchTable, _foreignKeysSearchTable, _indicesSearchTable);
    final TableInfo _existingSearchTable = TableInfo.read(_db, "search_table");
    if (!_infoSearchTable.equals(_existingSearchTable)) {
      return new RoomOpenHelper.ValidationResult(false, "search_table(com.zenrolor.utv.pojo.Search).\n"
              + " Expected:\n" + _infoSearchTable + "\n"
              + " Found:\n" + _existingSearchTable);
    }
    // Capacity 20 covers the 19 shared columns plus addTimeStamp.
    final HashMap<String, TableInfo.Column> _columnsBookmarksTable = new HashMap<String, TableInfo.Column>(20);
    _columnsBookmarksTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsBookmarksTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsBookmarksTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsBookmarksTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsBookmarksTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsBookmarksTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsBookmarksTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsBookmarksTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    _columnsBookmarksTable.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
    _columnsBookmarksTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsBookmarksTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    // addTimeStamp is expected NOT NULL with no default, as in the CREATE statement for
    // bookmarks_table.
    _columnsBookmarksTable.put("addTimeStamp", new TableInfo.Column("addTimeStamp", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarksTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesBookmarksTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoBookmarksTable = new TableInfo("bookmarks_table", _columnsBookmarksTable, _foreignKeysBookmarksTable, _indicesBookmarksTable);
    final TableInfo _existingBookmarksTable = TableInfo.read(_db, "bookmarks_table");
    if (!_infoBookmarksTable.equals(_existingBookmarksTable)) {
      return new RoomOpenHelper.ValidationResult(false, "bookmarks_table(com.zenrolor.utv.pojo.Bookmarks).\n"
              + " Expected:\n" + _infoBookmarksTable + "\n"
              + " Found:\n" + _existingBookmarksTable);
    }
    // Three expected columns. The Column arguments have no place for AUTOINCREMENT, so this
    // description says nothing about it and the check cannot tell whether the live id column was
    // declared with it.
    final HashMap<String, TableInfo.Column> _columnsPlaylistTable = new HashMap<String, TableInfo.Column>(3);
    _columnsPlaylistTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsPlaylistTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsPlaylistTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlaylistTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlaylistTable = new TableInfo("playlist_table", _columnsPlaylistTable, _foreignKeysPlaylistTable, _indicesPlaylistTable);
    final TableInfo _existingPlaylistTable = TableInfo.read(_db, "playlist_table");
    if (!_infoPlaylistTable.equals(_existingPlaylistTable)) {
      return new RoomOpenHelper.ValidationResult(false, "playlist_table(com.zenrolor.utv.pojo.Playlist).\n"
              + " Expected:\n" + _infoPlaylistTable + "\n"
              + " Found:\n" + _existingPlaylistTable);
    }
    // 21 expected columns: the shared media layout plus playlist_id and media_id, alongside the
    // table's own id key.
    final HashMap<String, TableInfo.Column> _columnsPlaylistMediasTable = new HashMap<String, TableInfo.Column>(21);
    // Only id has primary-key position 1; playlist_id and media_id have 0 and the index set is
    // empty, so several rows may hold the same playlist_id and media_id pair.
    _columnsPlaylistMediasTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsPlaylistMediasTable.put("playlist_id", new TableInfo.Column("playlist_id", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("media_id", new TableInfo.Column("media_id", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
    _columnsPlaylistMediasTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsPlaylistMediasTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistMediasTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlaylistMediasTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlaylistMediasTable = new TableInfo("PlaylistMedias_table", _columnsPlaylistMediasTable, _foreignKeysPlaylistMediasTable, _indicesPlaylistMediasTable);
    final TableInfo _existingPlaylistMediasTable = TableInfo.read(_db, "PlaylistMedias_table");
    if (!_infoPlaylistMediasTable.equals(_existingPlaylistMediasTable)) {
      return new RoomOpenHelper.ValidationResult(false, "PlaylistMedias_table(com.zenrolor.utv.pojo.PlaylistMedias).\n"
              + " Expected:\n" + _infoPlaylistMediasTable + "\n"
              + " Found:\n" + _existingPlaylistMediasTable);
    }
    // Capacity 14 for the download columns; none of the shared media columns except title,
    // cover_photo and media_type appear here.
    final HashMap<String, TableInfo.Column> _columnsCurrentDownloadsTable = new HashMap<String, TableInfo.Column>(14);
    _columnsCurrentDownloadsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsCurrentDownloadsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("download_path", new TableInfo.Column("download_path", "TEXT", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("temp_dir", new TableInfo.Column("temp_dir", "TEXT", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("current_file_size", new TableInfo.Column("current_file_size", "INTEGER", true, 0, null, 1));
    // lastModified is expected as TEXT, not INTEGER; a live column declared with a numeric type
    // fails the check even though SQLite would accept values of either kind in it.
    _columnsCurrentDownloadsTable.put("lastModified", new TableInfo.Column("lastModified", "TEXT", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("total_file_size", new TableInfo.Column("total_file_size", "INTEGER", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("notify_id", new TableInfo.Column("notify_id", "INTEGER", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
    _columnsCurrentDownloadsTable.put("addTimeStamp", new TableInfo.Column("addTimeStamp", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentDownloadsTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCurrentDownloadsTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoCurrentDownloadsTable = new TableInfo("current_downloads_table", _columnsCurrentDownloadsTable, _foreignKeysCurrentDownloadsTable, _indicesCurrentDownloadsTable);
    final TableInfo _existingCurrentDownloadsTable = TableInfo.read(_db, "current_downloads_table");
    if (!_infoCurrentDownloadsTable.equals(_existingCurrentDownloadsTable)) {
      // The message pairs current_downloads_table with the Download class, so when tracing a
      // failure the class name and the table name do not share a stem.
      return new RoomOpenHelper.ValidationResult(false, "current_downloads_table(com.zenrolor.utv.pojo.Download).\n"
              + " Expected:\n" + _infoCurrentDownloadsTable + "\n"
              + " Found:\n" + _existingCurrentDownloadsTable);
    }
    // Same 19 expected columns as media_table, including the nullable video_type.
    final HashMap<String, TableInfo.Column> _columnsPlayingVideoTable = new HashMap<String, TableInfo.Column>(19);
    _columnsPlayingVideoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsPlayingVideoTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsPlayingVideoTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsPlayingVideoTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsPlayingVideoTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsPlayingVideoTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsPlayingVideoTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsPlayingVideoTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    _columnsPlayingVideoTable.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
    _columnsPlayingVideoTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsPlayingVideoTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlayingVideoTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlayingVideoTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlayingVideoTable = new TableInfo("playing_video_table", _columnsPlayingVideoTable, _foreignKeysPlayingVideoTable, _indicesPlayingVideoTable);
    final TableInfo _existingPlayingVideoTable = TableInfo.read(_db, "playing_video_table");
    if (!_infoPlayingVideoTable.equals(_existingPlayingVideoTable)) {
      return new RoomOpenHelper.ValidationResult(false, "playing_video_table(com.zenrolor.utv.pojo.Playing_Videos).\n"
              + " Expected:\n" + _infoPlayingVideoTable + "\n"
              + " Found:\n" + _existingPlayingVideoTable);
    }
    // Last table checked. Its expectations copy playing_video_table's exactly, nullable video_type
    // included.
    final HashMap<String, TableInfo.Column> _columnsPlayingAudioTable = new HashMap<String, TableInfo.Column>(19);
    _columnsPlayingAudioTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsPlayingAudioTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsPlayingAudioTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsPlayingAudioTable.put("cover_photo", new TableInfo.Column("cover_photo", "TEXT", true, 0, null, 1));
    _columnsPlayingAudioTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsPlayingAudioTable.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
    _columnsPlayingAudioTable.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, 1));
    _columnsPlayingAudioTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("can_preview", new TableInfo.Column("can_preview", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("preview_duration", new TableInfo.Column("preview_duration", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
    _columnsPlayingAudioTable.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
    _columnsPlayingAudioTable.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("user_liked", new TableInfo.Column("user_liked", "INTEGER", true, 0, null, 1));
    _columnsPlayingAudioTable.put("http", new TableInfo.Column("http", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlayingAudioTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlayingAudioTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlayingAudioTable = new TableInfo("playing_audio_table", _columnsPlayingAudioTable, _foreignKeysPlayingAudioTable, _indicesPlayingAudioTable);
    final TableInfo _existingPlayingAudioTable = TableInfo.read(_db, "playing_audio_table");
    if (!_infoPlayingAudioTable.equals(_existingPlayingAudioTable)) {
      return new RoomOpenHelper.ValidationResult(false, "playing_audio_table(com.zenrolor.utv.pojo.Playing_Audios).\n"
              + " Expected:\n" + _infoPlayingAudioTable + "\n"
              + " Found:\n" + _existingPlayingAudioTable);
    }
    // Reached only when all twelve tables matched. A true result with a null message tells Room
    // the file's layout is accepted as it stands.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
