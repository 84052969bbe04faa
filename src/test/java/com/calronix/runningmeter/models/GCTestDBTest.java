/*
 * Exercises GCTestDB through getInstance and its two DAOs from Java. await runs suspend DAO calls
 * to completion, observe watches live lists, and waitFor idles the main looper until Room's
 * background work delivers the expected list. Tests cover inserting, updating and ordering routes,
 * reading locations per route, the foreign key that protects a route with locations, and a schema
 * check against an existing file. After each test the shared instance is closed and cleared, so
 * the next getInstance opens a fresh one.
 */
package com.calronix.runningmeter.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.route.LocationDao;
import app.route.LocationEntity;
import app.route.RouteDao;
import app.route.RouteEntity;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GCTestDB as the app reaches it: through getInstance, its DAOs and their live data. */
@RunWith(RobolectricTestRunner.class)
public class GCTestDBTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A suspend DAO call, given the continuation. */
    interface Suspend<T> {
        Object call(Continuation<? super T> continuation);
    }

    private static <T> T await(Suspend<T> call) throws InterruptedException {
        // The Java lambda stands in for a suspend block: the DAO call either returns its result or
        // answers suspended, and runBlocking then waits for the continuation to be resumed.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.call(cont));
    }

    /** Observes forever; the reference holds the latest value. */
    @SuppressWarnings("unchecked")
    private static <T> AtomicReference<List<T>> observe(LiveData live) {
        AtomicReference<List<T>> latest = new AtomicReference<>();
        live.observeForever((Observer) value -> latest.set((List<T>) value));
        return latest;
    }

    /** Runs the main looper while Room's background executor works, for at most five seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static <T> void waitForSize(AtomicReference<List<T>> live, int size) throws InterruptedException {
        waitFor(() -> live.get() != null && live.get().size() == size);
    }

    @After
    public void closeDatabase() {
        if (GCTestDB.instance != null) {
            GCTestDB.instance.close();
        }
        // Clearing the static field makes the next getInstance build a new instance instead of
        // returning a closed one.
        GCTestDB.instance = null;
    }

    @Test
    public void routesAreInsertedUpdatedAndListedNewestFirst() throws Exception {
        RouteDao routes = GCTestDB.getInstance(app).locationDao();
        long first = await(c -> routes.insert(new RouteEntity(), c));
        long second = await(c -> routes.insert(new RouteEntity(0L, "b", 0.5, 7, null, null), c));
        // Each update answers the number of rows changed: 1 for an existing id, and 0 for id 99,
        // which no row has.
        assertEquals(1, (int) await(c -> routes.updateMetrics(first, 65, 1.5, 2.25, c)));
        assertEquals(1, (int) await(c -> routes.updateDateAndAlias(first, "02/03/2024", "park", c)));
        assertEquals(0, (int) await(c -> routes.updateMetrics(99L, 1, 1.0, 1.0, c)));

        AtomicReference<List<RouteEntity>> all = observe(routes.observeAll());
        waitForSize(all, 2);
        // Newest first means the higher id comes first; the 65, 1.5 and 2.25 given to
        // updateMetrics land in the fourth, third and sixth constructor places.
        assertEquals(List.of(new RouteEntity(second, "b", 0.5, 7, null, null),
                new RouteEntity(first, "park", 1.5, 65, "02/03/2024", 2.25)), all.get());

        // the live list follows a later write
        assertEquals(1, (int) await(c -> routes.updateMetrics(second, null, 3.0, null, c)));
        // Null arguments are written as null rather than skipped: the 7 in the fourth place
        // becomes null while 0.5 becomes 3.0.
        waitFor(() -> all.get().get(0).equals(new RouteEntity(second, "b", 3.0, null, null, null)));
    }

    @Test
    public void locationsAreReadPerRouteAndTheLiveListGrows() throws Exception {
        GCTestDB db = GCTestDB.getInstance(app);
        long route = await(c -> db.locationDao().insert(new RouteEntity(), c));
        long other = await(c -> db.locationDao().insert(new RouteEntity(), c));
        // routeDao gives the LocationDao here, and locationDao above gives the RouteDao.
        LocationDao locations = db.routeDao();
        long a = await(c -> locations.insert(new LocationEntity(0, route, 1.5, -2.5), c));
        long ignored = await(c -> locations.insert(new LocationEntity(0, other, 9, 9), c));
        List<LocationEntity> read = await(c -> locations.getLocationsByRoute(route, c));
        // Only the row under route comes back, and the row under other is left out; the generated
        // id a is what makes the rows equal.
        assertEquals(List.of(new LocationEntity(a, route, 1.5, -2.5)), read);

        AtomicReference<List<LocationEntity>> live = observe(locations.observeByRoute(route));
        waitForSize(live, 1);
        long b = await(c -> locations.insert(new LocationEntity(0, route, 3.25, 4.75), c));
        // The live list held one row and grows to two after the insert, in insertion order.
        waitForSize(live, 2);
        assertEquals(List.of(new LocationEntity(a, route, 1.5, -2.5),
                new LocationEntity(b, route, 3.25, 4.75)), live.get());
    }

    @Test
    public void aRouteIsDeletedOnlyAfterItsLocations() throws Exception {
        GCTestDB db = GCTestDB.getInstance(app);
        long id = await(c -> db.locationDao().insert(new RouteEntity(), c));
        long location = await(c -> db.routeDao().insert(new LocationEntity(0, id, 1, 2), c));
        RouteEntity route = new RouteEntity(id, "", null, null, null, null);
        try {
            // Delete matches on the primary key, so a route holding only the id is enough; the
            // location row still referring to it makes the delete fail.
            await(c -> db.locationDao().delete(route, c));
            fail("a route with locations was deleted");
        } catch (SQLiteConstraintException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("FOREIGN KEY"));
        }
        AtomicReference<List<RouteEntity>> routes = observe(db.locationDao().observeAll());
        // The route is still listed after the failed delete.
        waitForSize(routes, 1);

        // Removing the route's locations first lets the same delete succeed, and the live list
        // then empties.
        await(c -> db.routeDao().deleteByRouteId(id, c));
        assertEquals(List.of(), await(c -> db.routeDao().getLocationsByRoute(id, c)));
        await(c -> db.locationDao().delete(route, c));
        waitForSize(routes, 0);
    }

    @Test
    public void aRouteTableOfAnotherShapeFailsValidation() throws Exception {
        File file = app.getDatabasePath("GCTestDB");
        file.getParentFile().mkdirs();
        // Room validates a file that has tables but no room_master_table (its identity hash, when
        // present, is trusted without validation).
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Route (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, alias TEXT)");
        old.setVersion(1);
        old.close();

        RouteDao routes = GCTestDB.getInstance(app).locationDao();
        try {
            // Room opens the file at its first real use, so the shape check fails here rather than
            // in getInstance.
            await(c -> routes.insert(new RouteEntity(), c));
            fail("the Route table of another shape was accepted");
        } catch (IllegalStateException expected) {
            String message = expected.getMessage();
            // The message names the table with its entity class and lists what was expected
            // against what was found.
            assertTrue(message, message.contains("Route(com.calronix.runningmeter.models.Route)"));
            assertTrue(message, message.contains("Expected") && message.contains("Found"));
        }
    }
}
