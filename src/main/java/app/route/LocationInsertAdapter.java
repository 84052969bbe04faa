/*
 * Builds and binds the insert statement for a location. The statement replaces any existing row
 * with the same id, and nullif turns an id of 0 into NULL so SQLite assigns a fresh row id. For
 * example, id 0 inserts a new row and id 7 overwrites row 7.
 */
package app.route;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocationInsertAdapter extends EntityInsertionAdapter {
  public LocationInsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `Locations` (`id`,`routeId`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object item) {
    final LocationEntity entity = (LocationEntity) item;
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.routeId);
    statement.bindDouble(3, entity.latitude);
    statement.bindDouble(4, entity.longitude);
  }
}
