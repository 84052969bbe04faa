// Stand-in for the Google Play services ads SDK (com.google.android.gms:play-services-ads), which is
// not served here: it keeps only what l11 calls.
package com.google.android.gms.internal.ads;

/** A provider of a value. */
public interface vh2 {
    Object c();
}
