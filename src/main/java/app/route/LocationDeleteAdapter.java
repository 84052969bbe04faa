package app.route;

import h1.EntityAdapter;
import h1.RoomDatabase;

import l1.CompiledStatement;

public final class LocationDeleteAdapter extends EntityAdapter {
  public LocationDeleteAdapter(final RoomDatabase __db) {
    super(__db, 0);
  }

  @Override
  public final String createQuery() {
    // Matches by id only, so the entity's route and coordinates are not consulted.
    return "DELETE FROM `Locations` WHERE `id` = ?";
  }

  @Override
  public final void bind(final CompiledStatement statement, final Object entity) {
    statement.bindLong(1, ((LocationEntity) entity).id);
  }
}
