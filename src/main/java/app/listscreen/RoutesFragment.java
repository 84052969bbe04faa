package app.listscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.d0_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.t_2;
import androidx.fragment.app.v0_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.m0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RouteAdapter;
import app.binding.RouteListBinding;
import app.detail.DetailFragment;
import app.route.RouteEntity;
import app.util.ViewHelper;

import com.calronix.runningmeter.R;

import d8.l_2;

import e8.g_2;
import e8.h_2;

import u7.f_2;

/**
 * Routes list screen. D creates binding, and y creates the view model and starts loading, so y
 * must run after D.
 */
public final class RoutesFragment extends n_2 {
    public RouteAdapter adapter;
    public RouteListBinding binding;
    /**
     * One instance is shared by every adapter that RouteListUpdater builds.
     */
    public final OpenRouteAction openRouteAction = new OpenRouteAction();
    public RouteListSource viewModel;

    /** Starts observing the routes once the view model has loaded them. */
    final class ObserveRoutesAction extends h_2 implements d8.a_2 {
        ObserveRoutesAction() {
            super(0);
        }

        @Override
        public final Object d() {
            RoutesFragment fragment = RoutesFragment.this;
            RouteListSource routeListSource = fragment.viewModel;
            if (routeListSource == null) {
                g_2.g("viewModel");
                throw null;
            }
            // When the routes are still null, nothing is observed and the screen keeps its current
            // state.
            LiveData routes = routeListSource.getRoutes();
            if (routes != null) {
                v0_2 owner = fragment.V;
                // This action must run while the fragment's view exists, or this throws.
                if (owner == null) {
                    throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                }
                routes.d(owner, new FunctionObserver(new RouteListUpdater(fragment)));
            }
            return f_2.a;
        }
    }

    /** Replaces the main content with the detail screen of the chosen route. */
    final class OpenRouteAction extends h_2 implements l_2 {
        OpenRouteAction() {
            super(1);
        }

        @Override
        public final Object c(Object obj) {
            RouteEntity routeEntity = (RouteEntity) obj;
            g_2.e(routeEntity, "route");
            t_2 activity = RoutesFragment.this.p();
            // Without an activity or fragment manager, the tap is ignored.
            if (activity != null) {
                d0_2 fragmentManager = activity.q();
                if (fragmentManager != null) {
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    transaction.e(R.id.content_main, new DetailFragment(routeEntity), null, 2);
                    // The transaction goes ahead only if it may be added to the back stack.
                    // Otherwise it throws with the message below.
                    if (transaction.h) {
                        transaction.g = true;
                        transaction.i = null;
                        transaction.d(false);
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
            }
            return f_2.a;
        }
    }

    @Override
    public final View D(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        g_2.e(layoutInflater, "inflater");
        // Inflated without a parent and not attached, because the fragment returns the root
        // itself.
        View inflate = layoutInflater.inflate(R.layout.list_fragment, (ViewGroup) null, false);
        // i always holds the id currently being looked up, so the exception names the first
        // missing view.
        int i = R.id.empty_view;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewHelper.findChildViewById(inflate, R.id.empty_view);
        if (constraintLayout != null) {
            i = R.id.imageView2;
            ImageView imageView = (ImageView) ViewHelper.findChildViewById(inflate, R.id.imageView2);
            if (imageView != null) {
                i = R.id.routesList;
                RecyclerView recyclerView = (RecyclerView) ViewHelper.findChildViewById(inflate, R.id.routesList);
                if (recyclerView != null) {
                    i = R.id.textView;
                    TextView textView = (TextView) ViewHelper.findChildViewById(inflate, R.id.textView);
                    if (textView != null) {
                        // imageView and textView must be present, but binding keeps only the empty
                        // view and the list.
                        FrameLayout frameLayout = (FrameLayout) inflate;
                        this.binding = new RouteListBinding(frameLayout, constraintLayout, recyclerView);
                        return frameLayout;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void y(Bundle bundle) {
        this.K = true;
        this.viewModel = new m0_2(this).a(RouteListViewModel.class);
        RouteListBinding routeListBinding = this.binding;
        if (routeListBinding != null) {
            // The RecyclerView's own size does not depend on its adapter's contents, so item
            // changes skip a relayout.
            routeListBinding.routesList.setHasFixedSize(true);
            RouteListBinding routeListBinding2 = this.binding;
            if (routeListBinding2 != null) {
                r();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
                routeListBinding2.routesList.setLayoutManager(linearLayoutManager);
                RouteListSource routeListSource = this.viewModel;
                if (routeListSource != null) {
                    // Loading is asynchronous. Observation starts only when the view model invokes
                    // this action.
                    routeListSource.loadRoutes(new ObserveRoutesAction());
                } else {
                    g_2.g("viewModel");
                    throw null;
                }
            } else {
                g_2.g("binder");
                throw null;
            }
        } else {
            g_2.g("binder");
            throw null;
        }
    }
}
