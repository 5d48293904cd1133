/*
 * Maps between view pixels and geographic points on the Mercator pixel grid at the view's current
 * center and zoom: the view's middle pixel shows the center, and other pixels are offsets from it.
 * fromPixels adds the offset to the center's world pixel and converts back; toPoint subtracts the
 * center's world pixel at a given zoom, and toPixels uses the current zoom.
 */
package com.fenrovia.engine;

import android.graphics.Point;

import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.util.MercatorProjection;

/**
 * Projection of a MapView without rotation: the view center shows the map center, and one view
 * pixel is one map pixel, as MapView.getRotateXY hands its touch points on.
 */
class MapProjection implements Projection {
	private final MapView mapView;

	MapProjection(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapViewPosition().getCenter();
		float zoom = mapView.getMapViewPosition().getZoomLevel();
		// Example: in an 800-pixel-wide view, x = 400 keeps the center's longitude and x = 410
		// lies ten world pixels east of it.
		double px = MercatorProjection.longitudeToPixelX(center.longitude, zoom) + x - mapView.getWidth() / 2;
		double py = MercatorProjection.latitudeToPixelY(center.latitude, zoom) + y - mapView.getHeight() / 2;
		return new GeoPoint(MercatorProjection.pixelYToLatitude(py, zoom), MercatorProjection.pixelXToLongitude(px, zoom));
	}

	@Override
	public Point toPixels(GeoPoint geoPoint, Point out) {
		return toPoint(geoPoint, out, mapView.getMapViewPosition().getZoomLevel());
	}

	@Override
	public Point toPoint(GeoPoint geoPoint, Point out, float zoomLevel) {
		GeoPoint center = mapView.getMapViewPosition().getCenter();
		// Reuses the caller's Point when one is given; each offset is truncated toward zero before
		// the half-size is added.
		Point point = out != null ? out : new Point();
		point.x = (int) (MercatorProjection.longitudeToPixelX(geoPoint.longitude, zoomLevel)
				- MercatorProjection.longitudeToPixelX(center.longitude, zoomLevel)) + mapView.getWidth() / 2;
		point.y = (int) (MercatorProjection.latitudeToPixelY(geoPoint.latitude, zoomLevel)
				- MercatorProjection.latitudeToPixelY(center.latitude, zoomLevel)) + mapView.getHeight() / 2;
		return point;
	}
}
