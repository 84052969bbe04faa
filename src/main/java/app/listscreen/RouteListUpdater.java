/*
 * Observer callback for the route list: each emitted list decides whether the placeholder or the
 * list is shown, then builds a fresh RouteAdapter over that list and installs it on the
 * RecyclerView. It reads the fragment's binding and writes the fragment's adapter field, so
 * onCreateView must have run first. It is wrapped in FunctionObserver and registered by
 * ObserveRoutesAction.
 */
package app.listscreen;

import app.adapter.RouteAdapter;
import app.binding.RouteListBinding;
import app.route.RouteEntity;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RouteListUpdater extends Lambda implements Function1 {
    /**
     * Screen whose binding, adapter field and openRouteAction the update uses.
     */
    public final RoutesFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        List<RouteEntity> list = (List) obj;
        // A null emission fails here with an exception naming "value".
        Intrinsics.checkNotNullExpressionValue(list, "value");
        // Empty list: show the placeholder and hide the list.
        if (!(list.isEmpty() ^ true)) {
            RouteListBinding routeListBinding = this.fragment.binding;
            if (routeListBinding != null) {
                routeListBinding.emptyView.setVisibility(0);
                RouteListBinding routeListBinding2 = this.fragment.binding;
                if (routeListBinding2 != null) {
                    routeListBinding2.routesList.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binder");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
                throw null;
            }
        } else {
            RouteListBinding routeListBinding3 = this.fragment.binding;
            if (routeListBinding3 != null) {
                routeListBinding3.emptyView.setVisibility(8);
                RouteListBinding routeListBinding4 = this.fragment.binding;
                if (routeListBinding4 != null) {
                    routeListBinding4.routesList.setVisibility(0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binder");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
                throw null;
            }
        }
        RoutesFragment routesFragment = this.fragment;
        // A new adapter is built for each emission, so a list of three routes gives an adapter
        // over exactly those three. It is handed the fragment's openRouteAction, which every
        // adapter the screen builds shares.
        RouteAdapter adapter = new RouteAdapter(list, routesFragment.openRouteAction);
        routesFragment.adapter = adapter;
        RouteListBinding routeListBinding5 = this.fragment.binding;
        if (routeListBinding5 != null) {
            routeListBinding5.routesList.setAdapter(adapter);
            RouteAdapter routeAdapter = this.fragment.adapter;
            if (routeAdapter != null) {
                routeAdapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
        // A null binding ends every branch in a throw, so updates must not arrive before onCreateView sets
        // binding.
        Intrinsics.throwUninitializedPropertyAccessException("binder");
        throw null;
    }

    public RouteListUpdater(RoutesFragment fragment) {
        // Arity 1: the function takes the emitted list.
        super(1);
        this.fragment = fragment;
    }
}
