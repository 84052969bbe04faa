package app.listscreen;

import androidx.lifecycle.u_2;

import d8.l_2;

import e8.g_2;

/** Passes each observed value on to the wrapped function. */
public final class FunctionObserver implements u_2, e8.e_2 {
    public final l_2 function;

    public FunctionObserver(RouteListUpdater updater) {
        this.function = updater;
    }

    @Override
    public final l_2 a() {
        return this.function;
    }

    @Override
    public final void b(Object obj) {
        this.function.c(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any object that is both u_2 and e8.e_2 and wraps an equal function. hashCode
        // uses the same function, keeping the two consistent.
        if ((obj instanceof u_2) && (obj instanceof e8.e_2)) {
            return g_2.a(this.function, ((e8.e_2) obj).a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
