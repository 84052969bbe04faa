// Stand-in for the Google Play services ads SDK (com.google.android.gms:play-services-ads), which is
// not served here: it keeps only what l11 calls.
package com.google.android.gms.internal.ads;

/** The value that a va0 provides. */
public class j00 {
}
