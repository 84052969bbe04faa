package trace;

import android.os.Build;
import android.os.Trace;

/**
 * Tells whether app tracing is on, so AppInitializer only begins trace sections when they are
 * recorded.
 */
public final class TraceFlags {
    private TraceFlags() {
    }

    public static boolean isEnabled() {
        // Trace.isEnabled() exists from API 29; before that tracing is taken as off.
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
