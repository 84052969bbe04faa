/*
 * Each call to c() asks the stored va0 for a j00 value and returns a new pt built from 2 and that
 * value.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements vh2 {
    public final ei2 a;

    public l11(va0 provider) {
        this.a = provider;
    }

    @Override
    public final Object c() {
        j00 value = ((va0) a).c();
        return new pt(2, value);
    }
}
