// Stand-in for Google Play services ads: why an ad failed to show.
package adresults;

public class AdFailure {
    public final Object message;

    public AdFailure(Object message) {
        this.message = message;
    }
}
