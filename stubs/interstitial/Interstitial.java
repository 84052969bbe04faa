// Stand-in for Google Play services ads: an interstitial ad. It loads on the host's main looper and reports to
// its load listener; show() tells the content callback that it was shown and then dismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class Interstitial {
    private ContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new Interstitial()));
    }

    public void setContentCallback(ContentCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.r();
            contentCallback.n();
        }
    }
}
