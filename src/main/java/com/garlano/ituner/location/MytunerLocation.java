/*
 * Immutable value pairing coordinates with the LocationSource they came from; equals and hashCode
 * both cover all three fields.
 */
package com.garlano.ituner.location;

public final class MytunerLocation {

    public final double latitude;
    public final double longitude;
    public final LocationSource source;

    public MytunerLocation(double latitude, double longitude, LocationSource source) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MytunerLocation)) {
            return false;
        }
        MytunerLocation other = (MytunerLocation) o;
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 from -0.0, which
        // keeps equals consistent with Double.hashCode below.
        if (Double.compare(latitude, other.latitude) != 0) {
            return false;
        }
        if (Double.compare(longitude, other.longitude) != 0) {
            return false;
        }
        return source == other.source;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(latitude);
        result = 31 * result + Double.hashCode(longitude);
        // Unlike equals, which compares source by reference and tolerates null, this throws
        // NullPointerException when source is null.
        return 31 * result + source.hashCode();
    }

    @Override
    public String toString() {
        return "MytunerLocation(" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", source=" + source +
                ")";
    }
}
