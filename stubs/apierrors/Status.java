// Stand-in for Google Play services: the status of a failed call, with a resolution where the user can fix it.
package apierrors;

import android.app.PendingIntent;

public final class Status {
    public final int statusCode;
    public final PendingIntent resolution;

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
