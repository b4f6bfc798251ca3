/*
 * Immutable latitude/longitude pair with value equality, a matching hash and a readable string
 * form.
 */
package com.garlano.coreprovider.location;

public final class LocationValue {

    public final double latitude;

    public final double longitude;

    public LocationValue(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationValue)) {
            return false;
        }
        LocationValue locationValue = (LocationValue) obj;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==, which
        // keeps equals consistent with Double.hashCode.
        return Double.compare(this.latitude, locationValue.latitude) == 0 && Double.compare(this.longitude, locationValue.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(latitude) + hash(longitude), using the same two fields that equals
        // compares.
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LocationValue(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(')');
        return sb.toString();
    }
}
