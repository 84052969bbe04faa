/*
 * Holds one stored route: its row id, alias, distance, time, date and speed. The no-argument
 * constructor gives id 0, an empty alias and null for every other field, and the insert adapter
 * treats id 0 as a request for a new id. Equality and hashing compare all six fields, and every
 * field except id may be null.
 */
package app.route;

import kotlin.jvm.internal.Intrinsics;

public final class RouteEntity {
    /**
     * Not final, so callers can set it after construction, for example to the id that insert
     * returned; 0 means a new id is to be assigned.
     */
    public long id;
    public final String alias;
    public Double distance;
    public final Integer time;
    public final String date;
    public final Double speed;

    public RouteEntity() {
        this(0L, "", null, null, null, null);
    }

    public RouteEntity(long id, String alias, Double distance, Integer time, String date, Double speed) {
        this.id = id;
        this.alias = alias;
        this.distance = distance;
        this.time = time;
        this.date = date;
        this.speed = speed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RouteEntity)) {
            return false;
        }
        RouteEntity other = (RouteEntity) o;
        if (id != other.id) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
        if (!Intrinsics.areEqual(alias, other.alias)) {
            return false;
        }
        if (!Intrinsics.areEqual(distance, other.distance)) {
            return false;
        }
        if (!Intrinsics.areEqual(time, other.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(date, other.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(speed, other.speed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        String alias = this.alias;
        // A null field hashes as 0; the id is first folded by XORing its two 32-bit halves, and
        // each field is then added into the multiply-by-31 chain.
        int result = ((int) (id ^ id >>> 32) * 31 + (alias == null ? 0 : alias.hashCode())) * 31;
        Double distance = this.distance;
        result = (result + (distance == null ? 0 : distance.hashCode())) * 31;
        Integer time = this.time;
        result = (result + (time == null ? 0 : time.hashCode())) * 31;
        String date = this.date;
        result = (result + (date == null ? 0 : date.hashCode())) * 31;
        Double speed = this.speed;
        return result + (speed != null ? speed.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Route(id=" + id + ", alias=" + alias + ", distance=" + distance + ", time=" + time + ", date=" + date
                + ", speed=" + speed + ")";
    }
}
