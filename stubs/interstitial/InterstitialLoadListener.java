// Stand-in for Google Play services ads: told whether an interstitial loaded.
package interstitial;

import adresults.AdLoadFailure;

public abstract class InterstitialLoadListener {
    public abstract void onAdLoaded(Object interstitialAd);

    public abstract void onAdFailedToLoad(AdLoadFailure loadAdError);
}
