package com.fenrovia.engine.overlay;

import android.graphics.Canvas;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

/**
 * A layer of the map, drawn with the visible box, the zoom level, the view center (centerX, centerY)
 * and the map rotation.
 */
public abstract class Overlay {

	public abstract void draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, int pass, int centerX,
			int centerY, float rotation);

	/**
	 * The pixel point that lands on the view center is the middle of the visible box, so the pivot
	 * is that point less the center.
	 */
	protected static Point pivotOf(BoundingBox boundingBox, float zoomLevel, int centerX, int centerY) {
		double x = (MercatorProjection.longitudeToPixelX(boundingBox.minLongitude, zoomLevel)
				+ MercatorProjection.longitudeToPixelX(boundingBox.maxLongitude, zoomLevel)) / 2;
		double y = (MercatorProjection.latitudeToPixelY(boundingBox.minLatitude, zoomLevel)
				+ MercatorProjection.latitudeToPixelY(boundingBox.maxLatitude, zoomLevel)) / 2;
		return new Point(x - centerX, y - centerY);
	}
}
