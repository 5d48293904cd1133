package com.fenrovia.engine.core.model;

/**
 * A map center and zoom level.
 */
public class MapPosition {
	public final GeoPoint geoPoint;
	public final float zoomLevel;

	public MapPosition(GeoPoint geoPoint, float zoomLevel) {
		this.geoPoint = geoPoint;
		this.zoomLevel = zoomLevel;
	}
}
