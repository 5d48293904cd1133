/*
 * Draws the user's locator bitmap centered on the position and turned by the heading set through
 * setRotation plus the map rotation passed to draw. The setters and draw share the object lock.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;

/**
 * The user's locator: a bitmap centered on the position and turned by the heading, relative to
 * the map rotation.
 */
public class OrientationMarker implements OverlayItem {
	private GeoPoint geoPoint;
	private Bitmap bitmap;
	/**
	 * Heading in degrees; it starts at 0.
	 */
	private float rotation;

	public OrientationMarker(GeoPoint geoPoint, Bitmap bitmap) {
		this.geoPoint = geoPoint;
		this.bitmap = bitmap;
	}

	public synchronized void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public synchronized void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public synchronized void setRotation(float rotation) {
		this.rotation = rotation;
	}

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float mapRotation) {
		if (geoPoint == null || bitmap == null) return false;
		float[] p = Marker.toScreen(geoPoint, zoomLevel, pivotPoint, screenW, screenH, mapRotation);
		canvas.save();
		// A positive Canvas rotation turns clockwise around the marker center, so heading 30 on a
		// map rotated by 10 turns the bitmap by 40 degrees; the restore keeps later layers
		// unturned.
		canvas.rotate(rotation + mapRotation, p[0], p[1]);
		// Subtracting half the width and height puts the bitmap's middle on the point.
		canvas.drawBitmap(bitmap, p[0] - bitmap.getWidth() / 2f, p[1] - bitmap.getHeight() / 2f, null);
		canvas.restore();
		return true;
	}
}
