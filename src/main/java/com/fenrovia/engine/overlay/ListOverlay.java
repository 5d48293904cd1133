/*
 * Overlay holding a shared synchronized list of items. Each draw works out the pivot once from the
 * visible box and hands it to every item in list order, so later items paint over earlier ones.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An overlay that draws its items in list order.
 */
public class ListOverlay extends Overlay {
	private final List<OverlayItem> overlayItems = Collections.synchronizedList(new ArrayList<OverlayItem>());

	public List<OverlayItem> getOverlayItems() {
		return overlayItems;
	}

	@Override
	public void draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, int pass, int centerX, int centerY,
			float rotation) {
		Point pivot = pivotOf(boundingBox, zoomLevel, centerX, centerY);
		// Iterating a synchronized list needs its lock held by hand; without it an add from
		// another thread could throw ConcurrentModificationException during the draw.
		synchronized (overlayItems) {
			for (OverlayItem item : overlayItems) {
				// Null entries are skipped instead of failing the whole layer.
				if (item != null) {
					item.draw(boundingBox, zoomLevel, canvas, pivot, centerX, centerY, rotation);
				}
			}
		}
	}
}
