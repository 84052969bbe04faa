/*
 * Holds one stored location point as an immutable value: its row id, the id of the route that owns
 * it, and its coordinates. Equality and hashing cover all four fields, and the doubles are
 * compared by bit pattern.
 */
package app.route;

import java.io.Serializable;

public final class LocationEntity implements Serializable {
    public final long id;
    public final long routeId;
    public final double latitude;
    public final double longitude;

    public LocationEntity(long id, long routeId, double latitude, double longitude) {
        this.id = id;
        this.routeId = routeId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationEntity)) {
            return false;
        }
        LocationEntity other = (LocationEntity) o;
        long id = other.id;
        if (this.id != id) {
            return false;
        }
        if (routeId != other.routeId) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // hashCode's use of doubleToLongBits.
        if (Double.compare(latitude, other.latitude) != 0) {
            return false;
        }
        return Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long routeId = this.routeId;
        long latitudeBits = Double.doubleToLongBits(latitude);
        long longitudeBits = Double.doubleToLongBits(longitude);
        // Each long is folded into an int by XORing its high and low 32-bit halves, and the
        // results are combined in field order with multiplier 31.
        return (((int) (id ^ id >>> 32) * 31 + (int) (routeId ^ routeId >>> 32)) * 31
                + (int) (latitudeBits ^ latitudeBits >>> 32)) * 31
                + (int) (longitudeBits ^ longitudeBits >>> 32);
    }

    @Override
    public final String toString() {
        return "Locations(id=" + id + ", routeId=" + routeId + ", latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
