// Stand-in for Google Play services: something that builds a request.
package requesting;

public interface RequestBuilder {
    Object build();
}
