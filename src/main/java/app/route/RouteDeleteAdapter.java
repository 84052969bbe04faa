package app.route;

import h1.EntityAdapter;
import h1.RoomDatabase;

import l1.CompiledStatement;

public final class RouteDeleteAdapter extends EntityAdapter {
  public RouteDeleteAdapter(final RoomDatabase __db) {
    super(__db, 0);
  }

  @Override
  public final String createQuery() {
    // Matches by id only, so alias, date and the metric fields of the entity are not consulted.
    return "DELETE FROM `Route` WHERE `id` = ?";
  }

  @Override
  public final void bind(final CompiledStatement statement, final Object entity) {
    statement.bindLong(1, ((RouteEntity) entity).id);
  }
}
