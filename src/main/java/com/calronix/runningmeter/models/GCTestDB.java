/*
 * Room database with a RouteDao and a LocationDao, exposed as one shared instance per process. The
 * static getInstance forwards to the companion, which builds the database only once, using
 * double-checked locking on the volatile instance field. As declared, locationDao returns a
 * RouteDao and routeDao returns a LocationDao.
 */
package com.calronix.runningmeter.models;

import android.content.Context;

import androidx.room.Room;

import app.route.LocationDao;
import app.route.RouteDao;

import room.BaseDatabase;

import kotlin.jvm.internal.Intrinsics;

public abstract class GCTestDB extends BaseDatabase {

    public abstract RouteDao locationDao();

    public abstract LocationDao routeDao();

    /**
     * Volatile, so a thread that reads this field outside the lock sees a fully built database.
     */
    public static volatile GCTestDB instance = null;

    public static final GCTestDB.Companion companion = new GCTestDB.Companion();

    /** The shared database, as companion.getInstance gives it. */
    public static GCTestDB getInstance(Context context) {
        return companion.getInstance(context);
    }

    public static final class Companion {

        public final GCTestDB getInstance(Context context) {
            GCTestDB db = GCTestDB.instance;
            if (db == null) {
                synchronized(this) {
                    db = GCTestDB.instance;
                    if (db == null) {
                        // The application context is used so the database does not keep the
                        // caller's activity alive.
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                        db = (GCTestDB) Room.databaseBuilder(applicationContext, GCTestDB.class, "GCTestDB").build();
                        GCTestDB.instance = db;
                    }
                }
            }
            return db;
        }
    }
}
