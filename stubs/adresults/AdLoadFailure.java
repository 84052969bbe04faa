// Stand-in for Google Play services ads: why an ad failed to load.
package adresults;

public final class AdLoadFailure extends AdFailure {
    public AdLoadFailure(Object message) {
        super(message);
    }
}
