// Stand-in for Google Play services: a call that failed with a status.
package apierrors;

public class ServiceCallException extends Exception {
    public final Status status;

    public ServiceCallException(Status status) {
        super("status " + status.statusCode);
        this.status = status;
    }
}
