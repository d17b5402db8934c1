/*
 * Writes Tag objects into categories_table through Room's insert adapter. createQuery supplies the
 * statement and bind fills its four placeholders from one Tag. A row that conflicts on a unique
 * key is replaced rather than rejected.
 */
package com.zenrolor.utv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrolor.utv.data.Tag;

class CategoryInsertAdapter extends EntityInsertionAdapter<Tag> {
  final AppDao_Impl dao;

  CategoryInsertAdapter(AppDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `categories_table` (`id`,`title`,`cover_photo`,`media_count`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Tag value) {
    stmt.bindLong(1, value.getId());
    // A null name or image is bound as SQL NULL instead of being passed to bindString.
    // Placeholders are 1-based, so index 2 is title and 3 is cover_photo.
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getImage() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getImage());
    }
    stmt.bindLong(4, value.getCount());
  }
}
