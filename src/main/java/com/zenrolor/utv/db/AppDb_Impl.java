/*
 * Implements AppDb for Room: it builds the SQLite open helper, lists the twelve tables the
 * invalidation tracker watches, lazily creates one shared AppDao_Impl, and can wipe every table.
 * The open helper routes lifecycle events through AppDbOpenCallback at schema version 2, and the
 * package-level callbacks and setDatabase accessors exist so that callback can reach RoomDatabase
 * state.
 */
package com.zenrolor.utv.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDb_Impl extends AppDb {
	 private volatile AppDao appDao;

    @Override
	 protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper receives the open callback at version 2 and two schema hash strings that
        // it compares with the ones stored in the database file when opening.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDbOpenCallback(this, 2), "a270573059618f783e1c5fbea63e68a3", "ff05075d190b31e67c0ae8590f3ea597");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration configuration = _sqliteConfigBuilder.build();
        // The factory in the configuration, not this class, decides which SQLite open helper
        // implementation is used.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(configuration);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Change notifications cover only the table names listed here, so each must match a real
        // table for observed queries to refresh.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "livestreams_table","slider_table","categories_table","media_table","trending_media_table","search_table","bookmarks_table","playlist_table","PlaylistMedias_table","current_downloads_table","playing_video_table","playing_audio_table");
    }

    @Override
    public AppDao getAppDao() {
          // Double-checked: the volatile field lets the fast path skip locking once set, and the
          // recheck under the lock stops two threads each creating an AppDao_Impl.
          if (appDao != null) {
              return appDao;
          } else {
              synchronized(this) {
                  if(appDao == null) {
                      appDao = new AppDao_Impl(this);
                  }
                  return appDao;
              }
          }
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes, checkpoint and VACUUM below
        // all run synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All twelve deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            for (String _table : new String[]{"livestreams_table","slider_table","categories_table","media_table","trending_media_table","search_table","bookmarks_table","playlist_table","PlaylistMedias_table","current_downloads_table","playing_video_table","playing_audio_table"}) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint and then VACUUM reclaim file
            // space; VACUUM is skipped while an outer transaction is still open, since SQLite
            // refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // RoomDatabase keeps these protected; AppDbOpenCallback, outside that package, reaches them here.
    List<Callback> callbacks() {
        return mCallbacks;
    }

    void setDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    @Override
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Only forwards to RoomDatabase; overriding it here makes the protected method reachable
        // from this package.
        super.internalInitInvalidationTracker(db);
    }
}
