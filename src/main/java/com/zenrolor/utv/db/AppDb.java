/*
 * Provides the one Room database for the process: getInstance builds it on first use under a
 * class-wide lock, naming it from DatabaseConfig and registering the 1-to-2 migration, and later
 * calls return the same object.
 */
package com.zenrolor.utv.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.zenrolor.utv.utils.DatabaseConfig;

public abstract class AppDb extends RoomDatabase {

    private static volatile AppDb instance;
    public abstract AppDao getAppDao();

    private static final Migration MIGRATION_1_2 = new Migration1To2(1, 2);

    public static AppDb getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDb.class) {
                // Checked again inside the lock so two threads racing past the first check build
                // only one database; volatile makes the built instance visible to both.
                if (instance == null) {
                    RoomDatabase.Builder<AppDb> builder = Room.databaseBuilder(context.getApplicationContext(),
                            AppDb.class, DatabaseConfig.DATABASE_NAME);
                    builder.addMigrations(MIGRATION_1_2);

                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
