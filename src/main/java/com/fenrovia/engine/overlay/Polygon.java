/*
 * Draws one closed path per chain, each clipped to the canvas. It returns true if at least one
 * chain produced a path.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.Point;

import java.util.List;

/**
 * Closed shapes, one per chain, each drawn with both paints in argument order.
 */
public class Polygon implements OverlayItem {
	private final List<PolygonalChain> polygonalChains;
	private final Paint paintStroke;
	private final Paint paintFill;

	public Polygon(List<PolygonalChain> polygonalChains, Paint paintStroke, Paint paintFill) {
		this.polygonalChains = polygonalChains;
		this.paintStroke = paintStroke;
		this.paintFill = paintFill;
	}

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {
		boolean drawn = false;
		for (PolygonalChain chain : polygonalChains) {
			Path path = chain.toClippedPath(canvas, zoomLevel, pivotPoint, true, screenW, screenH, rotation);
			// A null path means this chain has nothing to draw; it is skipped and not counted.
			if (path == null) continue;
			if (paintStroke != null) canvas.drawPath(path, paintStroke);
			// The fill comes after the stroke, so where both are set it covers the inner half of
			// the stroke line.
			if (paintFill != null) canvas.drawPath(path, paintFill);
			drawn = true;
		}
		return drawn;
	}
}
