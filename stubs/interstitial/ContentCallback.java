// Stand-in for Google Play services ads: told about a full-screen ad. Its methods keep the names
// that the app's callback overrides.
package interstitial;

import adresults.AdFailure;

public abstract class ContentCallback {
    /** The ad was dismissed. */
    public void n() {
    }

    /** The ad failed to show. */
    public void p(AdFailure adError) {
    }

    /** The ad is showing full screen. */
    public void r() {
    }
}
