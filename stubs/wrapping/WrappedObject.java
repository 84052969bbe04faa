// Stand-in for Google Play services maps: a value handed across to the map (here, a camera target).
package wrapping;

public final class WrappedObject {
    public final Object value;

    public WrappedObject(Object value) {
        this.value = value;
    }
}
