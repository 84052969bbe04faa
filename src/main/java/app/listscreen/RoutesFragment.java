/*
 * Routes list screen. onCreateView inflates the layout and keeps the views it needs in binding.
 * onActivityCreated then gets the view model, sets up the RecyclerView and passes
 * ObserveRoutesAction to loadRoutes. When that action runs, it observes the routes LiveData under
 * the view's lifecycle, and each emitted list goes through FunctionObserver to RouteListUpdater,
 * which swaps the empty placeholder and rebuilds the adapter. Picking a route runs
 * OpenRouteAction, which swaps in the detail screen. binding must be set before onActivityCreated
 * and before any list arrives, since both throw when it is null.
 */
package app.listscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RouteAdapter;
import app.binding.RouteListBinding;
import app.detail.DetailFragment;
import app.route.RouteEntity;
import app.util.ViewHelper;

import com.calronix.runningmeter.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RoutesFragment extends Fragment {
    /**
     * Rebuilt by RouteListUpdater on each emitted list.
     */
    public RouteAdapter adapter;
    public RouteListBinding binding;
    /**
     * One instance per fragment, handed to every adapter built.
     */
    public final OpenRouteAction openRouteAction = new OpenRouteAction();
    /**
     * Set in onActivityCreated before loadRoutes, which is what lets ObserveRoutesAction read it.
     */
    public RouteListSource viewModel;

    /** Starts observing the routes once the view model has loaded them. */
    final class ObserveRoutesAction extends Lambda implements Function0 {
        ObserveRoutesAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            RoutesFragment fragment = RoutesFragment.this;
            RouteListSource routeListSource = fragment.viewModel;
            if (routeListSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            LiveData routes = routeListSource.getRoutes();
            if (routes != null) {
                // A load that ends after the user left the screen has no view to show the routes
                // in; the screen's next view loads them again.
                if (fragment.getView() == null) {
                    return Unit.INSTANCE;
                }
                // Observing with the view's lifecycle owner removes the observer when the view is
                // destroyed, so a view built later does not keep observers from an older one.
                LifecycleOwner owner = fragment.getViewLifecycleOwnerLiveData().getValue();
                if (owner == null) {
                    throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                }
                // A LiveData that already holds a list passes it to the new observer once the view
                // is started.
                routes.observe(owner, new FunctionObserver(new RouteListUpdater(fragment)));
            }
            return Unit.INSTANCE;
        }
    }

    /** Replaces the main content with the detail screen of the chosen route. */
    final class OpenRouteAction extends Lambda implements Function1 {
        OpenRouteAction() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            RouteEntity routeEntity = (RouteEntity) obj;
            Intrinsics.checkNotNullParameter(routeEntity, "route");
            // A fragment no longer attached to an activity ignores the tap.
            FragmentActivity activity = RoutesFragment.this.getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Whatever is in content_main is replaced by a detail screen for this route.
                    transaction.replace(R.id.content_main, new DetailFragment(routeEntity));
                    if (transaction.isAddToBackStackAllowed()) {
                        // With a null name on the back stack, Back undoes the replace and returns
                        // to the list.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // No parent is passed and nothing is attached here; the fragment manager adds the returned
        // view.
        View inflate = layoutInflater.inflate(R.layout.list_fragment, (ViewGroup) null, false);
        // i holds the ID being looked up, so the exception names the first missing view; for
        // example, a layout without routesList reports that ID.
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
                        // The layout's root must be a FrameLayout, or this cast throws. imageView2
                        // and textView are only checked for presence; binding keeps the root, the
                        // placeholder and the list.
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
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The provider is scoped to this fragment, so the same view model comes back while the
        // fragment's store lives.
        this.viewModel = new ViewModelProvider(this).get(RouteListViewModel.class);
        RouteListBinding routeListBinding = this.binding;
        if (routeListBinding != null) {
            // Tells the RecyclerView its size does not change with the adapter's contents.
            routeListBinding.routesList.setHasFixedSize(true);
            RouteListBinding routeListBinding2 = this.binding;
            if (routeListBinding2 != null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                routeListBinding2.routesList.setLayoutManager(linearLayoutManager);
                RouteListSource routeListSource = this.viewModel;
                if (routeListSource != null) {
                    // Each time this runs, it passes a new ObserveRoutesAction and starts a new
                    // load with it.
                    routeListSource.loadRoutes(new ObserveRoutesAction());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binder");
            throw null;
        }
    }
}
