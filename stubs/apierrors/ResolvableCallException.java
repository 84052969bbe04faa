// Stand-in for Google Play services: a failed call that the user can resolve through status.resolution.
package apierrors;

public final class ResolvableCallException extends ServiceCallException {
    public ResolvableCallException(Status status) {
        super(status);
    }
}
