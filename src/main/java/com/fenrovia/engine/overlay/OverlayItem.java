package com.fenrovia.engine.overlay;

import android.graphics.Canvas;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.Point;

/**
 * One drawable item of an overlay. A map pixel p is drawn at ((p - pivotPoint) - (screenW, screenH))
 * scaled by ScreenDensity.density and rotated by -rotation degrees around (screenW, screenH), the
 * view center.
 */
public interface OverlayItem {
	boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint, int screenW, int screenH,
			float rotation);
}
