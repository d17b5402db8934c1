/*
 * Upgrades the schema from version 1 to 2, as registered by AppDb: it adds a video_type column to
 * seven existing media tables and then creates slider_table and livestreams_table.
 */
package com.zenrolor.utv.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration1To2 extends Migration {

    Migration1To2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // ADD COLUMN without a default leaves video_type NULL in every existing row, and VARCHAR
        // takes TEXT affinity in SQLite; if any of these tables is absent, execSQL throws and the
        // upgrade stops there.
        database.execSQL("ALTER TABLE media_table  ADD COLUMN video_type VARCHAR");
        database.execSQL("ALTER TABLE bookmarks_table  ADD COLUMN video_type VARCHAR");
        database.execSQL("ALTER TABLE playing_audio_table  ADD COLUMN video_type VARCHAR");
        database.execSQL("ALTER TABLE playing_video_table  ADD COLUMN video_type VARCHAR");
        database.execSQL("ALTER TABLE PlaylistMedias_table  ADD COLUMN video_type VARCHAR");
        database.execSQL("ALTER TABLE search_table  ADD COLUMN video_type VARCHAR");
        database.execSQL("ALTER TABLE trending_media_table  ADD COLUMN video_type VARCHAR");
        // IF NOT EXISTS leaves a slider_table that already exists untouched, without comparing its
        // columns to this definition; id is the primary key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `slider_table` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `video_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `livestreams_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `is_free` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
