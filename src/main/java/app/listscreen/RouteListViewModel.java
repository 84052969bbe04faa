/*
 * Android view model behind the routes screen. It keeps a coroutine scope on the main dispatcher.
 * loadRoutes fetches the database instance from the application context and launches a coroutine
 * that runs ListLoadContinuation with the fragment's follow-up action. onCleared cancels that
 * scope, and getRoutes hands out the routes field, which stays null until assigned.
 */
package app.listscreen;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.route.RouteEntity;
import app.util.ViewHelper;

import com.calronix.runningmeter.models.GCTestDB;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class RouteListViewModel extends AndroidViewModel implements RouteListSource {
    public final Application application;
    public GCTestDB database;
    public final CoroutineScope scope;
    /**
     * Null until assigned; ObserveRoutesAction observes nothing while it is null.
     */
    public LiveData<List<RouteEntity>> routes;

    public RouteListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        CompletableJob job = JobKt.Job(null);
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        mainDispatcher.getClass();
        // The main dispatcher plus its own Job, so cancelling the scope cancels every coroutine
        // started from it.
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
    }

    @Override
    public final void loadRoutes(RoutesFragment.ObserveRoutesAction observeRoutesAction) {
        GCTestDB.Companion companion = GCTestDB.companion;
        Application application2 = this.application;
        // The application context rather than an activity, so the database is not tied to a
        // screen.
        Context applicationContext = application2.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "myApp.applicationContext");
        this.database = companion.getInstance(applicationContext);
        // Runs on the main dispatcher; each call starts a new coroutine.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            new ListLoadContinuation(this, observeRoutesAction).invoke();
            return Unit.INSTANCE;
        });
    }

    /** A load still running ends with the view model, and lets go of the screen it was for. */
    @Override
    protected final void onCleared() {
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public final LiveData<List<RouteEntity>> getRoutes() {
        return this.routes;
    }
}
