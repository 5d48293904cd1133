/*
 * Draws one open line through its chain with a single stroke paint. It returns false when the
 * chain, the paint or the built path is missing. The getter and draw share the object lock.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.Point;

/**
 * An open line through the points of a chain.
 */
public class Polyline implements OverlayItem {
	private PolygonalChain polygonalChain;
	private Paint paintStroke;

	public Polyline(PolygonalChain polygonalChain, Paint paintStroke) {
		this.polygonalChain = polygonalChain;
		this.paintStroke = paintStroke;
	}

	public synchronized PolygonalChain getPolygonalChain() {
		return polygonalChain;
	}

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {
		if (polygonalChain == null || paintStroke == null) return false;
		// Unlike Polygon, this builds the path with toPath rather than toClippedPath and passes
		// false; a null path means there is nothing to draw.
		Path path = polygonalChain.toPath(zoomLevel, pivotPoint, false, screenW, screenH, rotation);
		if (path == null) return false;
		canvas.drawPath(path, paintStroke);
		return true;
	}
}
