package app.map;

import android.app.AlertDialog;
import android.content.Context;

import com.calronix.runningmeter.models.GCTestDB;

import coroutines.CoroutineLauncher;
import functions.NoArgFunction;
import interstitial.Interstitial;
import kotlinbase.VoidResult;
import kotlinsupport.LambdaBase;
import maps.MapHandle;
import viewmodelscope.ViewModelScopes;

/**
 * Runs once the alias is saved. It closes the dialog, starts ResetRunTask on the view model's
 * scope, then shows the interstitial if one is loaded.
 */
public final class SaveAliasAction extends LambdaBase implements NoArgFunction {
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
        MapHandle gMap = this.screen.gMap;
        Context applicationContext = viewModel.application.getApplicationContext();
        GCTestDB db = GCTestDB.Companion.getInstance(applicationContext);
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), null, new ResetRunTask(db, viewModel, gMap, null), 3);
        Interstitial interstitialAd = this.screen.interstitialAd;
        // No ad is shown when none has loaded or the last one was already shown, because both
        // leave the field null.
        if (interstitialAd != null) {
            interstitialAd.show(this.screen.X());
        }
        return VoidResult.INSTANCE;
    }
}
