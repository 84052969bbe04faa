/*
 * Receives the full-screen events of an interstitial ad for the map screen and logs each one under
 * the screen's tag. Once the ad has shown, it clears the screen's stored ad.
 */
package app.map;

import android.util.Log;

import adresults.AdFailure;

import interstitial.ContentCallback;

public final class AdFullScreenCallback extends ContentCallback {
    public final MapFragment screen;

    public AdFullScreenCallback(MapFragment mapFragment) {
        this.screen = mapFragment;
    }

    @Override
    public final void n() {
        Log.e(this.screen.tag, "Ad was dismissed.");
    }

    @Override
    public final void p(AdFailure adError) {
        Log.e(this.screen.tag, "Ad failed to show.");
    }

    @Override
    public final void r() {
        Log.e(this.screen.tag, "Ad showed fullscreen content.");
        this.screen.interstitialAd = null;
    }
}
