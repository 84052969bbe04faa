// Stand-in for Google Play services: names a registered listener.
package app.listeners;

import java.util.Objects;

public final class ListenerRegistry {
    private ListenerRegistry() {
    }

    public static final class Key {
        public final Object listener;
        public final String type;

        public Key(Object listener, String type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).listener == listener && ((Key) o).type.equals(type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(System.identityHashCode(listener), type);
        }
    }
}
