package app.route;

import h1.EntityAdapter;
import h1.RoomDatabase;

import l1.CompiledStatement;

public final class LocationInsertAdapter extends EntityAdapter {
  public LocationInsertAdapter(final RoomDatabase __db) {
    super(__db, 1);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) binds NULL in place of an id of 0. OR REPLACE overwrites any existing row that
    // conflicts instead of failing.
    return "INSERT OR REPLACE INTO `Locations` (`id`,`routeId`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(final CompiledStatement statement, final Object item) {
    final LocationEntity entity = (LocationEntity) item;
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.routeId);
    // bindDouble takes the value first and the index second, unlike bindLong.
    statement.bindDouble(entity.latitude, 3);
    statement.bindDouble(entity.longitude, 4);
  }
}
