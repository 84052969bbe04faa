// Stand-in for Google Play services maps: a failed call to the map, unchecked.
package mapmodel;

import android.os.RemoteException;

public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
