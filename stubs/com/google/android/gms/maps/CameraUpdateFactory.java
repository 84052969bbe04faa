// Stand-in for Google Play services maps: makes camera updates that move the camera to a point.
package com.google.android.gms.maps;

import mapdelegates.CameraFactoryDelegate;
import wrapping.WrappedObject;

public final class CameraUpdateFactory {
    public static final CameraFactoryDelegate delegate = WrappedObject::new;

    private CameraUpdateFactory() {
    }
}
