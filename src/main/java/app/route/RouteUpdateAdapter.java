/*
 * Binds a full route into an update that rewrites every column of the row whose id matches. The id
 * is bound twice, once as the new value at position 1 and once as the WHERE key at position 7, so
 * the row keeps its id. UPDATE OR ABORT stops the statement on a constraint conflict, and nullable
 * fields bind as SQL NULL when absent.
 */
package app.route;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RouteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public RouteUpdateAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `Route` SET `id` = ?,`alias` = ?,`distance` = ?,`time` = ?,`date` = ?,`speed` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object item) {
    final RouteEntity entity = (RouteEntity) item;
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
    // Position 7 is the WHERE key; an id that matches no row updates nothing.
    statement.bindLong(7, entity.id);
  }
}
