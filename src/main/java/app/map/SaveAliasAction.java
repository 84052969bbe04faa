/*
 * A no-argument callback that closes the alias dialog, launches a ResetRunTask in the view model's
 * scope with the database instance, the view model and the map, and then shows the interstitial ad
 * if one is loaded.
 */
package app.map;

import android.app.AlertDialog;
import android.content.Context;

import com.calronix.runningmeter.models.GCTestDB;

import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.maps.GoogleMap;

import interstitial.Interstitial;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SaveAliasAction extends Lambda implements Function0 {
    public final AlertDialog dialog;

    public final MapFragment screen;

    public SaveAliasAction(AlertDialog alertDialog, MapFragment mapFragment) {
        super(0);
        this.dialog = alertDialog;
        this.screen = mapFragment;
    }

    @Override
    public final Object invoke() {
        this.dialog.dismiss();
        RunViewModel viewModel = this.screen.viewModel;
        GoogleMap gMap = this.screen.gMap;
        Context applicationContext = viewModel.application.getApplicationContext();
        GCTestDB db = GCTestDB.getInstance(applicationContext);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetRunTask(db, viewModel, gMap));
        // This field is null until a load succeeds, and it is cleared again once the ad has shown,
        // so each loaded ad is shown at most once from here.
        Interstitial interstitialAd = this.screen.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this.screen.requireActivity());
        }
        // Function0 requires a return value; Unit stands for none.
        return Unit.INSTANCE;
    }
}
