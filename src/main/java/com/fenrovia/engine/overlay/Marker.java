/*
 * Places a drawable on the map. Its bounds hold an offset from the point, usually set once by
 * boundCenter or boundCenterBottom, and each draw moves them to the point's screen position,
 * paints, and then puts them back. toScreen is the shared mapping from degrees to the screen that
 * Circle, MapJPGOverlay and OrientationMarker also use. The rectangle of the last draw is kept for
 * hit testing with isInMarker, so a hit test reflects only the most recent draw.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

/**
 * A drawable placed at a point; the drawable's bounds are its offset from that point.
 */
public class Marker implements OverlayItem {
	private GeoPoint geoPoint;
	private Drawable drawable;
	/**
	 * Alpha from 0 to 255, applied to the drawable on every draw; 255 is opaque.
	 */
	private int transparency = 255;
	/**
	 * Where the drawable was last drawn, relative to the view center.
	 */
	private Rect lastRect = null;

	public Marker(GeoPoint geoPoint, Drawable drawable) {
		this.geoPoint = geoPoint;
		this.drawable = drawable;
	}

	public static Drawable boundCenter(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Writing w - w / 2 keeps the full width when it is odd: a width of 5 gives bounds from -2
		// to 3.
		drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return drawable;
	}

	public static Drawable boundCenterBottom(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// The bottom edge sits at 0, so the point lands on the drawable's bottom middle.
		drawable.setBounds(-w / 2, -h, w - w / 2, 0);
		return drawable;
	}

	/**
	 * Screen position of a point: its pixel offset from the pivot, scaled by density and rotated
	 * around (screenW, screenH), as the other overlay items do.
	 */
	static float[] toScreen(GeoPoint geoPoint, float zoomLevel, Point pivotPoint, int screenW, int screenH,
			float rotation) {
		// The map pixel minus the pivot gives the view position, and subtracting the center makes
		// it an offset from the center, which is the rotation origin.
		double x = MercatorProjection.longitudeToPixelX(geoPoint.longitude, zoomLevel) - pivotPoint.x - screenW;
		double y = MercatorProjection.latitudeToPixelY(geoPoint.latitude, zoomLevel) - pivotPoint.y - screenH;
		// Converts degrees to radians with the sign flipped; with rotation 90, a is -π/2, so an
		// offset of (10, 0) at density 1 becomes (0, 10), straight below the center.
		double a = -rotation / 180.0 * Math.PI;
		double xNew = (x * Math.cos(a) + y * Math.sin(a)) * ScreenDensity.density + screenW;
		double yNew = (-x * Math.sin(a) + y * Math.cos(a)) * ScreenDensity.density + screenH;
		return new float[] { (float) xNew, (float) yNew };
	}

	public synchronized GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public synchronized void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public synchronized Drawable getDrawable() {
		return drawable;
	}

	public synchronized void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public synchronized void setTransparency(int alpha) {
		this.transparency = alpha;
	}

	/**
	 * x and y are relative to the view center.
	 */
	public synchronized boolean isInMarker(int x, int y) {
		// False until a draw succeeds, and again after any draw that found no point or no
		// drawable.
		return lastRect != null && lastRect.contains(x, y);
	}

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {
		// Clears the hit rectangle so taps no longer match a marker that was not drawn.
		if (geoPoint == null || drawable == null) { lastRect = null; return false; }
		float[] p = toScreen(geoPoint, zoomLevel, pivotPoint, screenW, screenH, rotation);
		// Copies the offset bounds so they can be restored after painting; without that, the next
		// draw would add the offset to an absolute position.
		Rect bounds = drawable.copyBounds();
		// The int cast truncates toward zero.
		int left = (int) p[0] + bounds.left;
		int top = (int) p[1] + bounds.top;
		drawable.setBounds(left, top, left + bounds.width(), top + bounds.height());
		drawable.setAlpha(transparency);
		drawable.draw(canvas);
		drawable.setBounds(bounds);
		// Stores the drawn rectangle relative to the view center, the coordinates that isInMarker
		// expects.
		lastRect = new Rect(left - screenW, top - screenH, left - screenW + bounds.width(), top - screenH + bounds.height());
		return true;
	}
}
