/*
 * Immutable latitude and longitude rectangle whose center is the plain average of its bounds in
 * degrees.
 */
package com.fenrovia.engine.core.model;

/**
 * A rectangle of latitudes and longitudes.
 */
public class BoundingBox {
	public final double minLatitude;
	public final double minLongitude;
	public final double maxLatitude;
	public final double maxLongitude;

	public BoundingBox(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
		this.minLatitude = minLatitude;
		this.minLongitude = minLongitude;
		this.maxLatitude = maxLatitude;
		this.maxLongitude = maxLongitude;
	}

	public GeoPoint getCenterPoint() {
		// Averages degrees rather than Mercator pixels, so latitudes 10 and 30 give 20 even though
		// their pixel midpoint lies elsewhere.
		return new GeoPoint((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2);
	}
}
