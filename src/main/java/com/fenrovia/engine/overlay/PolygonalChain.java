package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Path;

import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A polygonal chain is an ordered set of {@link GeoPoint}s connected by straight lines.
 */
public class PolygonalChain {

	/**
	 * All compound reads below lock on this list's own monitor, the same lock the synchronized
	 * wrapper uses, so size() and the get(i) loop see one consistent list.
	 */
	private final List<GeoPoint> points;

	/**
	 * A null collection gives an empty chain. Otherwise the points are copied into a new list, so
	 * later changes to the caller's collection do not reach this chain.
	 */
	public PolygonalChain(Collection<GeoPoint> points) {
		if (points == null) {
			this.points = Collections.synchronizedList(new ArrayList<GeoPoint>());
		} else {
			this.points = Collections.synchronizedList(new ArrayList<GeoPoint>(points));
		}
	}

	/**
	 * Same as {@link #toPath}, but returns null when the bounding box of the projected points does not
	 * intersect the canvas.
	 */
	public Path toClippedPath(Canvas canvas, float zoom, Point pivotPoint, boolean close, int screenW, int screenH, float rotation) {

		synchronized (points) {
			int size = points.size();
			if (size < 2) {
				return null;
			}

			Path path = new Path();
			boolean firstIntersection = true;

			double xMin = 0;
			double xMax = 0;
			double yMin = 0;
			double yMax = 0;

			for (int i = 0; i < size; i++) {
				GeoPoint geoPoint = points.get(i);
				double latitude = geoPoint.latitude;

				float x = (float) (MercatorProjection.longitudeToPixelX(geoPoint.longitude, zoom)
						- pivotPoint.x);
				float y = (float) (MercatorProjection.latitudeToPixelY(latitude, zoom) - pivotPoint.y);

				// Scales the offset from (screenW, screenH) by density and rotates it by -rotation
				// degrees around that point. Example: rotation 90, density 1, offset (10, 0) maps
				// to (screenW, screenH + 10).
				double xNew = (x - screenW) * ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + (y - screenH)
						* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenW;
				double yNew = (x - screenW) * ScreenDensity.density * -Math.sin(-rotation / 180.0 * Math.PI) + (y - screenH)
						* ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + screenH;
				// Path vertices are truncated to whole pixels, but the bounding box below uses the
				// unrounded xNew and yNew.
				x = (int) xNew;
				y = (int) yNew;

				if (firstIntersection) {
					xMin = xNew;
					xMax = xMin;
					yMin = yNew;
					yMax = yMin;
					firstIntersection = false;
				} else {
					if (xNew < xMin) xMin = xNew;
					if (xNew > xMax) xMax = xNew;

					if (yNew < yMin) yMin = yNew;
					if (yNew > yMax) yMax = yNew;
				}

				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			// Passes the box width and height, not its right and bottom edges.
			boolean isIntersecting = isIntersectingCanvas(canvas, xMin, yMin, xMax - xMin, yMax - yMin);
			if (!isIntersecting)
				return null;

			// Closing is skipped when the first and last points are already equal, so no
			// zero-length closing segment is added.
			if (close && !isClosed()) {
				path.close();
			}

			return path;
		}
	}

	/**
	 * Returns an android {@link Path} object which will draw this polygonal chain. The path is projected
	 * to the screen using the specified pivot point and zoom level, scaled by the screen density and
	 * rotated around (screenW, screenH).
	 * 
	 * @param zoom
	 *            the current zoom level.
	 * @param pivotPoint
	 *            the center of the view in pixel coordinates.
	 * @return a path or null if the chain has less than two points.
	 */
	public Path toPath(float zoom, Point pivotPoint, boolean close, int screenW, int screenH, float rotation) {

		synchronized (points) {
			int size = points.size();
			if (size < 2) {
				return null;
			}

			Path path = new Path();

			for (int i = 0; i < size; i++) {
				GeoPoint geoPoint = points.get(i);
				double latitude = geoPoint.latitude;

				float x = (float) (MercatorProjection.longitudeToPixelX(geoPoint.longitude, zoom)
						- pivotPoint.x);
				float y = (float) (MercatorProjection.latitudeToPixelY(latitude, zoom) - pivotPoint.y);
				//Rotate each point of the polygon
				double xNew = (x - screenW) * ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + (y - screenH)
						* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenW;
				double yNew = (x - screenW) * ScreenDensity.density * -Math.sin(-rotation / 180.0 * Math.PI) + (y - screenH)
						* ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + screenH;
				x = (int) xNew;
				y = (int) yNew;
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}

			if (close && !isClosed()) {
				path.close();
			}

			return path;
		}
	}

	/**
	 * @return list of the {@link GeoPoint} which define this polygonal chain.
	 */
	public List<GeoPoint> getGeoPoints() {
		// Returns the live synchronized list, not a copy. Edits through it change this chain, and
		// callers iterating it must synchronize on it themselves.
		synchronized (points) {
			return points;
		}
	}

	/**
	 * @return true if the first point of the chain is the same as the last one, false otherwise.
	 */
	public boolean isClosed() {
		synchronized (points) {
			int size = points.size();
			// Fewer than two points always counts as open. Equality is decided by GeoPoint.equals.
			return size < 2 ? false : (points.get(0)).equals(points.get(size - 1));
		}
	}

	/**
	 * Here right and bottom carry the width and height. The test passes when both are non-negative
	 * and the box overlaps the canvas area both horizontally and vertically.
	 */
	private static boolean isIntersectingCanvas(Canvas canvas, double left, double top, double right, double bottom) {
		double width = right;
		double height = bottom;
		return width >= 0 && left <= canvas.getWidth() && left + width >= 0
				&& height >= 0 && top <= canvas.getHeight() && top + height >= 0;
	}
}
