/*
 * Handles the result of loading an interstitial ad for the map screen. A loaded ad is stored on
 * the screen and given an AdFullScreenCallback. A failed load logs the error message and clears
 * the stored ad.
 */
package app.map;

import android.util.Log;

import adresults.AdLoadFailure;
import interstitial.Interstitial;
import interstitial.InterstitialLoadListener;

public final class AdLoadCallback extends InterstitialLoadListener {
    public final MapFragment screen;

    public AdLoadCallback(MapFragment mapFragment) {
        this.screen = mapFragment;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        Interstitial interstitialAd = (Interstitial) obj;
        Log.e(this.screen.tag, "Ad was loaded.");
        this.screen.interstitialAd = interstitialAd;
        interstitialAd.setContentCallback(new AdFullScreenCallback(this.screen));
    }

    @Override
    public final void onAdFailedToLoad(AdLoadFailure loadAdError) {
        Log.e(this.screen.tag, (String) loadAdError.message);
        this.screen.interstitialAd = null;
    }
}
