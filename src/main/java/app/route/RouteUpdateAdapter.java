package app.route;

import h1.EntityAdapter;
import h1.RoomDatabase;

import l1.CompiledStatement;

public final class RouteUpdateAdapter extends EntityAdapter {
  public RouteUpdateAdapter(final RoomDatabase __db) {
    super(__db, 0);
  }

  @Override
  public final String createQuery() {
    // OR ABORT makes a constraint violation fail this statement without applying it. Both the SET
    // id and the WHERE id come from entity.id, so a row's id is never changed.
    return "UPDATE OR ABORT `Route` SET `id` = ?,`alias` = ?,`distance` = ?,`time` = ?,`date` = ?,`speed` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final CompiledStatement statement, final Object item) {
    final RouteEntity entity = (RouteEntity) item;
    statement.bindLong(1, entity.id);
    final String alias = entity.alias;
    if (alias == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(alias, 2);
    }
    final Double distance = entity.distance;
    if (distance == null) {
      statement.bindNull(3);
    } else {
      statement.bindDouble(distance, 3);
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
      statement.bindString(date, 5);
    }
    final Double speed = entity.speed;
    if (speed == null) {
      statement.bindNull(6);
    } else {
      statement.bindDouble(speed, 6);
    }
    // The seventh placeholder is the WHERE key. It repeats entity.id from position 1.
    statement.bindLong(7, entity.id);
  }
}
