package room;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * The project's own base over Room's RoomDatabase. It keeps, under the names GCTestDB_Impl uses,
 * the builder's callbacks and the open database, and starts Room's invalidation tracker.
 */
public abstract class BaseDatabase extends RoomDatabase {

    /** The callbacks given to the builder (Room's mCallbacks), set by init. */
    protected List<? extends RoomDatabase.Callback> callbacks;

    /** The open database, set when it is opened. */
    protected volatile SupportSQLiteDatabase database;

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        callbacks = mCallbacks;
    }

    /**
     * Hands the open database to Room and starts its invalidation tracker, so live queries are
     * re-run when their tables change.
     */
    protected void initInvalidationTracker(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
