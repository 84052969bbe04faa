// Stand-in for Google Play services maps: the camera-update factory.
package mapdelegates;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import wrapping.WrappedObject;

public interface CameraFactoryDelegate {
    WrappedObject newLatLng(LatLng latLng) throws RemoteException;
}
