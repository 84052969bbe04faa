/*
 * Room implementation of GCTestDB. createOpenHelper wraps a delegate that creates, validates and
 * drops the Route and Locations tables and enables foreign keys on each open.
 * createInvalidationTracker watches both tables. The two DAO getters each create their DAO lazily,
 * once, under the instance lock. clearAllTables deletes all rows from both tables in a single
 * transaction.
 */
package com.calronix.runningmeter.models;

import android.content.Context;

import androidx.room.migration.AutoMigrationSpec;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.route.LocationDao;
import app.route.LocationDaoImpl;
import app.route.RouteDao;
import app.route.RouteDaoImpl;

public final class GCTestDB_Impl extends GCTestDB {

    /**
     * As in the getters, locationDao holds the RouteDaoImpl and routeDao holds the
     * LocationDaoImpl.
     */
    public volatile RouteDaoImpl locationDao;
    public volatile LocationDaoImpl routeDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first hash passed after the delegate is the identity hash that
        // createAllTables writes into room_master_table, so both places must change together
        // whenever the schema changes.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Route`");
                _db.execSQL("DROP TABLE IF EXISTS `Locations`");
                List callbacks = GCTestDB_Impl.this.callbacks;
                if (callbacks != null) {
                    int i = 0;

                    for(int size = GCTestDB_Impl.this.callbacks.size(); i < size; ++i) {
                        // the callbacks do nothing here; each entry is only checked for null
                        GCTestDB_Impl.this.callbacks.get(i).getClass();
                    }
                }

            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                List callbacks = GCTestDB_Impl.this.callbacks;
                if (callbacks != null) {
                    int i = 0;

                    for(int size = GCTestDB_Impl.this.callbacks.size(); i < size; ++i) {
                        // the callbacks do nothing here; each entry is only checked for null
                        GCTestDB_Impl.this.callbacks.get(i).getClass();
                    }
                }

            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                GCTestDB_Impl.this.database = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                GCTestDB_Impl.this.initInvalidationTracker(_db);
                List callbacks = GCTestDB_Impl.this.callbacks;
                if (callbacks != null) {
                    int i = 0;

                    for(int size = GCTestDB_Impl.this.callbacks.size(); i < size; ++i) {
                        GCTestDB_Impl.this.callbacks.get(i).onOpen(_db);
                    }

                }
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Route` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT, `distance` REAL, `time` INTEGER, `date` TEXT, `speed` REAL)");
                // With foreign keys on and NO ACTION, deleting or re-keying a Route row that
                // Locations rows still refer to fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `routeId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, FOREIGN KEY(`routeId`) REFERENCES `Route`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99f6fa1ef1ceec5407e52c2ce70691d0')");
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, type, notNull, primary-key position, default value
                // and created-from. For example, id is NOT NULL and is primary-key column 1, while
                // alias may be null and is not part of the key.
                HashMap columns = new HashMap(6);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
                columns.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
                columns.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                columns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                columns.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, 1));

                HashSet foreignKeys = new HashSet(0);

                HashSet indices = new HashSet(0);

                TableInfo _infoRoute = new TableInfo("Route", columns, foreignKeys, indices);

                TableInfo _existingRoute = TableInfo.read(_db, "Route");
                // TableInfo.read gives the table as it exists on disk; any difference, such as a
                // column added by hand, fails validation with both descriptions in the message.
                if (!_infoRoute.equals(_existingRoute)) {
                    return new RoomOpenHelper.ValidationResult(false, "Route(com.calronix.runningmeter.models.Route).\n Expected:\n" + _infoRoute + "\n Found:\n" + _existingRoute);
                } else {
                    // Locations is checked only after Route matches, so only the first mismatch is
                    // reported.
                    columns = new HashMap(4);
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns.put("routeId", new TableInfo.Column("routeId", "INTEGER", true, 0, null, 1));
                    columns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                    columns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));

                    foreignKeys = new HashSet(1);
                    // The arguments are the referenced table, ON DELETE, ON UPDATE, the local
                    // columns and the referenced columns, matching the constraint in
                    // createAllTables.
                    foreignKeys.add(new TableInfo.ForeignKey("Route", "NO ACTION", "NO ACTION", Arrays.asList("routeId"), Arrays.asList("id")));

                    indices = new HashSet(0);

                    _infoRoute = new TableInfo("Locations", columns, foreignKeys, indices);

                    _existingRoute = TableInfo.read(_db, "Locations");
                    if (!_infoRoute.equals(_existingRoute)) {
                        return new RoomOpenHelper.ValidationResult(false, "Locations(com.calronix.runningmeter.models.Locations).\n Expected:\n" + _infoRoute + "\n Found:\n" + _existingRoute);
                    } else {
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }
            }
        }, "99f6fa1ef1ceec5407e52c2ce70691d0", "2c2123b3f89473721c663adf23cbee95");

        Context context = configuration.context;
        // Throws at once if the configuration carries no context.
        Intrinsics.checkNotNullParameter(context, "context");

        String name = configuration.name;
        SupportSQLiteOpenHelper.Configuration sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, openCallback, false, false);

        // The factory from the configuration builds the real SQLite helper, and openCallback
        // drives it through the create, open and validate steps above.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);

        HashMap viewTables = new HashMap(0);

        // There are no full-text-search shadow tables or views, so both maps are empty; observers
        // are notified when Route or Locations changes.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Route", "Locations");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations are declared, so this list is always empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Neither DAO needs a type converter.
        map.put(RouteDao.class, Collections.emptyList());
        map.put(LocationDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables() {
        // Locations first: its rows refer to Route rows.
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // If either delete throws, endTransaction in the finally block runs without success having
        // been marked, so neither delete is kept.
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `Locations`");
            _db.execSQL("DELETE FROM `Route`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final LocationDao routeDao() {
        LocationDaoImpl routeDao;
        // The first check reads the volatile field without locking. The second check inside
        // synchronized(this) stops two racing threads from each creating a DAO. Both getters share
        // this lock.
        if (this.routeDao != null) {
            routeDao = this.routeDao;
        } else {
            synchronized(this) {
                if (this.routeDao == null) {
                    this.routeDao = new LocationDaoImpl(this);
                }

                routeDao = this.routeDao;
            }

        }
        return routeDao;
    }

    @Override
    public final RouteDao locationDao() {
        // Same double-checked creation as routeDao, on the same instance lock.
        RouteDaoImpl dao;
        if (this.locationDao != null) {
            dao = this.locationDao;
        } else {
            synchronized(this) {
                if (this.locationDao == null) {
                    this.locationDao = new RouteDaoImpl(this);
                }

                dao = this.locationDao;
            }
        }

        return dao;
    }
}
