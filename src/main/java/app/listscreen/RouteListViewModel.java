package app.listscreen;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.route.RouteEntity;
import app.util.ViewHelper;

import com.calronix.runningmeter.models.GCTestDB;
import com.google.android.gms.internal.ads.cu;

import e8.g_2;

import java.util.List;

import kotlinx.coroutines.internal.l_2;

import app.tasks.c1_2;
import app.tasks.h0_2;
import app.tasks.y0_2;

import x7.f_2;

public final class RouteListViewModel extends androidx.lifecycle.a_2 implements RouteListSource {
    public final Application application;
    public GCTestDB database;
    public final kotlinx.coroutines.internal.d_2 scope;
    public LiveData<List<RouteEntity>> routes;

    public RouteListViewModel(Application application) {
        super(application);
        g_2.e(application, "application");
        this.application = application;
        y0_2 job = new y0_2(null);
        kotlinx.coroutines.scheduling.c_2 defaultScheduler = h0_2.a;
        c1_2 mainDispatcher = l_2.a;
        mainDispatcher.getClass();
        this.scope = cu.d(f_2.a_2.a(mainDispatcher, job));
    }

    @Override
    public final void loadRoutes(RoutesFragment.ObserveRoutesAction observeRoutesAction) {
        GCTestDB.Companion companion = GCTestDB.companion;
        Application application2 = this.application;
        Context applicationContext = application2.getApplicationContext();
        g_2.d(applicationContext, "myApp.applicationContext");
        // The database is fetched on every loadRoutes call, using the application context rather
        // than an activity.
        this.database = companion.getInstance(applicationContext);
        // The load runs in a coroutine on scope, so routes may still be null when this returns.
        ViewHelper.launch(this.scope, null, new ListLoadContinuation(this, observeRoutesAction, null), 3);
    }

    @Override
    public final LiveData<List<RouteEntity>> getRoutes() {
        return this.routes;
    }
}
