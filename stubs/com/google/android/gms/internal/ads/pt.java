// Stand-in for the Google Play services ads SDK (com.google.android.gms:play-services-ads), which is
// not served here: it keeps only what l11 calls.
package com.google.android.gms.internal.ads;

/** A value made from a kind and a j00, as l11 builds it. */
public final class pt {
    public final int a;
    public final j00 b;

    public pt(int a, j00 b) {
        this.a = a;
        this.b = b;
    }
}
