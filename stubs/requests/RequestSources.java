// Stand-in for Google Play services: something that hands over a request.
package requests;

public final class RequestSources {
    private RequestSources() {
    }

    public interface Provider {
        Object getRequest();
    }
}
