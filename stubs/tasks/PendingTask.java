// Stand-in for Google Play services: the outcome of a call; listeners are told on the main looper.
package tasks;

import android.os.Handler;
import android.os.Looper;

import apierrors.ServiceCallException;

public final class PendingTask {
    private final Object result;
    private final ServiceCallException failure;

    private PendingTask(Object result, ServiceCallException failure) {
        this.result = result;
        this.failure = failure;
    }

    public static PendingTask succeeded(Object result) {
        return new PendingTask(result, null);
    }

    public static PendingTask failed(ServiceCallException failure) {
        return new PendingTask(null, failure);
    }

    /**
     * Throws the failure itself; Play services' Task.getResult() wraps it in
     * RuntimeExecutionException.
     */
    public Object getResult() throws ServiceCallException {
        if (failure != null) {
            throw failure;
        }
        return result;
    }

    public PendingTask addOnCompleteListener(CompletionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
