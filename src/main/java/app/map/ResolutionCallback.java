/*
 * Plays two roles, depending on what the owner object is. As a request provider, it builds a
 * request from a RequestBuilder owner. As a completion listener, it reads a finished task for a
 * MapFragment owner. On success it starts location tracking and shows that tracking began. On a
 * failure with status 6, it launches the failure's resolution intent.
 */
package app.map;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import apierrors.ResolvableCallException;
import apierrors.ServiceCallException;
import requesting.RequestBuilder;
import requests.RequestSources;
import tasks.CompletionListener;
import tasks.PendingTask;

public final class ResolutionCallback implements RequestSources.Provider, CompletionListener {
    public final Object owner;

    public ResolutionCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Object getRequest() {
        return ((RequestBuilder) this.owner).build();
    }

    @Override
    public final void onComplete(PendingTask task) {
        MapFragment mapFragment = (MapFragment) this.owner;
        try {
            // getResult throws ServiceCallException for a failed task, so the two tracking calls
            // run only on success.
            task.getResult();
            mapFragment.startLocationTracking();
            mapFragment.showTrackingStarted();
        } catch (ServiceCallException e) {
            int statusCode = e.status.statusCode;
            // Status 0 only logs. Codes other than 0 and 6 are ignored.
            if (statusCode != 0) {
                // Status code 6: the location settings can be resolved by the user.
                if (statusCode == 6) {
                    try {
                        ResolvableCallException resolvable = (ResolvableCallException) e;
                        PendingIntent pendingIntent = resolvable.status.resolution;
                        // The outcome comes back to the fragment under request code 100.
                        mapFragment.startIntentSenderForResult(pendingIntent.getIntentSender(), 100, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException | ClassCastException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                Log.e("CORRECTO", "correcto!!!");
            }
        }
    }
}
