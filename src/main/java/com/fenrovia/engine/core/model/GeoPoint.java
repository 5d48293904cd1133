/*
 * Immutable point in degrees with value equality, hashing and an ordering, so it can serve as a
 * key in hashed or sorted collections.
 */
package com.fenrovia.engine.core.model;

/**
 * A geographical point in WGS84 degrees. Points order by latitude, then longitude.
 */
public class GeoPoint implements Comparable<GeoPoint> {
	public final double latitude;
	public final double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int compareTo(GeoPoint other) {
		int c = Double.compare(this.latitude, other.latitude);
		// Longitude only breaks ties: (1, 50) sorts before (2, -50) because latitude 1 is less
		// than 2.
		return c != 0 ? c : Double.compare(this.longitude, other.longitude);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GeoPoint)) return false;
		GeoPoint other = (GeoPoint) obj;
		// Exact comparison with no tolerance, so points equal only when both coordinates match
		// exactly.
		return this.latitude == other.latitude && this.longitude == other.longitude;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
	}

	@Override
	public String toString() {
		return "latitude=" + latitude + ", longitude=" + longitude;
	}
}
