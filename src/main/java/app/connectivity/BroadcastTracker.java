package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Follows a state of the device that changes with a broadcast. Its receiver is registered while it
 * has listeners, and each state that a subclass publishes is handed to them through the executor.
 *
 * @param <T> the type of the state
 */
public abstract class BroadcastTracker<T> {

    /** Told each published state. */
    public interface Listener<T> {
        void onStateChanged(T state);
    }

    protected final Context appContext;
    private final Executor executor;
    private final Object lock = new Object();
    private final Set<Listener<T>> listeners = new LinkedHashSet<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(intent);
        }
    };

    public BroadcastTracker(Context context, Executor executor) {
        this.appContext = context.getApplicationContext();
        this.executor = executor;
    }

    /** The broadcasts that the receiver listens to. */
    public abstract IntentFilter createFilter();

    /** Called with each broadcast that the receiver gets. */
    public abstract void onBroadcast(Intent intent);

    /** Reads the state as it is now. */
    public abstract T getCurrentState();

    /** The first listener registers the receiver. */
    public void addListener(Listener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener) && listeners.size() == 1) {
                appContext.registerReceiver(receiver, createFilter());
            }
        }
    }

    /** Removing the last listener unregisters the receiver. */
    public void removeListener(Listener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                appContext.unregisterReceiver(receiver);
            }
        }
    }

    /** Hands the state to the listeners of this moment, through the executor. */
    public void publish(T state) {
        List<Listener<T>> current;
        synchronized (lock) {
            current = new ArrayList<>(listeners);
        }
        executor.execute(() -> {
            for (Listener<T> listener : current) {
                listener.onStateChanged(state);
            }
        });
    }
}
