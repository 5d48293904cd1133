package com.fenrovia.engine;

import android.graphics.Point;

import com.fenrovia.engine.core.model.GeoPoint;

/**
 * Converts between view pixels and geographical points.
 */
public interface Projection {
	GeoPoint fromPixels(int x, int y);

	Point toPixels(GeoPoint geoPoint, Point out);

	Point toPoint(GeoPoint geoPoint, Point out, float zoomLevel);
}
