/*
 * Builds and binds the insert statement for a route. INSERT OR REPLACE overwrites any row that
 * already has the same id, and nullif maps id 0 to NULL so SQLite assigns a new row id. Each
 * nullable field is bound as SQL NULL when it is absent.
 */
package app.route;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RouteInsertAdapter extends EntityInsertionAdapter {
  public RouteInsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `Route` (`id`,`alias`,`distance`,`time`,`date`,`speed`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object item) {
    final RouteEntity entity = (RouteEntity) item;
    // Position 1 is the value nullif tests. For example, an entity from the no-argument
    // constructor binds 0 and gets a fresh id.
    statement.bindLong(1, entity.id);
    final String alias = entity.alias;
    if (alias == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, alias);
    }
    final Double distance = entity.distance;
    if (distance == null) {
      statement.bindNull(3);
    } else {
      statement.bindDouble(3, distance);
    }
    final Integer time = entity.time;
    if (time == null) {
      statement.bindNull(4);
    } else {
      // time is stored as an integer column value, taken from its int.
      statement.bindLong(4, time.intValue());
    }
    final String date = entity.date;
    if (date == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, date);
    }
    final Double speed = entity.speed;
    if (speed == null) {
      statement.bindNull(6);
    } else {
      statement.bindDouble(6, speed);
    }
  }
}
