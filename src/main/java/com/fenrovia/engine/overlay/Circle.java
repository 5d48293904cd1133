/*
 * Draws a circle whose radius is given in meters, turning it into screen pixels for the point's
 * latitude and the current zoom. The center comes from Marker.toScreen, so the circle follows the
 * same pivot, density and rotation as the other items. The setters and draw share the object lock,
 * so a move cannot land halfway through a draw.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

/**
 * A circle around a point; the radius is in meters.
 */
public class Circle implements OverlayItem {
	private GeoPoint geoPoint;
	private float radius;
	private final Paint paintFill;
	private final Paint paintStroke;

	public Circle(GeoPoint geoPoint, float radius, Paint paintFill, Paint paintStroke) {
		this.geoPoint = geoPoint;
		this.radius = radius;
		this.paintFill = paintFill;
		this.paintStroke = paintStroke;
	}

	public synchronized void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public synchronized void setRadius(float radius) {
		this.radius = radius;
	}

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {
		// Nothing is drawn and false is returned when there is no center or the radius is zero or
		// negative.
		if (geoPoint == null || radius <= 0) return false;
		float[] p = Marker.toScreen(geoPoint, zoomLevel, pivotPoint, screenW, screenH, rotation);
		// Meters divided by meters per map pixel gives map pixels, and density then gives screen
		// pixels; at the equator and zoom 15 one pixel covers 40075016.686 / 8388608, about 4.78
		// m, so 100 m is about 20.9 pixels at density 1.
		float r = (float) (radius / MercatorProjection.calculateGroundResolution(geoPoint.latitude, zoomLevel))
				* ScreenDensity.density;
		// The fill goes first so the stroke outline is painted on top of it.
		if (paintFill != null) canvas.drawCircle(p[0], p[1], r, paintFill);
		if (paintStroke != null) canvas.drawCircle(p[0], p[1], r, paintStroke);
		return true;
	}
}
