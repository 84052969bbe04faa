/*
 * Builds an l11 from a supplier of one j00 and asserts that the object from c, cast to pt, carries
 * 2 and that very j00, compared by identity.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class L11Test {
    @Test
    public void givesAPtBuiltFromItsProvidersValue() {
        j00 value = new j00();
        pt built = (pt) new l11(() -> value).c();
        assertEquals(2, built.a);
        assertSame(value, built.b);
    }
}
