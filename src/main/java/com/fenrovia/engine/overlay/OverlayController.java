/*
 * Draws every layer on the view canvas and turns pans, zooms, rotations and size changes into a
 * redraw request. Each draw reads the box, zoom and rotation once, then copies the picture layer,
 * the map overlays and the overlays into one list, holding each list's lock while copying, and
 * draws them in that order around the view center. detach drops the view, so later redraws and
 * draws do nothing.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;

import com.fenrovia.engine.MapView;
import com.fenrovia.engine.core.model.BoundingBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the map's picture layer, map layers and overlays onto the view's canvas, in that order,
 * at the current position. Pans, zooms and rotations only ask for a redraw.
 */
public class OverlayController {
	private MapView mapView;

	public OverlayController(MapView mapView) {
		this.mapView = mapView;
	}

	public void start() {
	}

	public void detach() {
		mapView = null;
	}

	public void onSizeChanged() {
		redrawOverlays();
	}

	public void redrawOverlays() {
		if (mapView != null) mapView.invalidateOnUiThread();
	}

	public void postRotate(float degrees) {
		redrawOverlays();
	}

	public void postScale(float scaleX, float scaleY, int pivotX, int pivotY) {
		redrawOverlays();
	}

	public void postTranslate(int dx, int dy) {
		redrawOverlays();
	}

	public void draw(Canvas canvas) {
		// Reads the field once into a local so a detach on another thread cannot null it in the
		// middle of the draw.
		MapView view = mapView;
		// Nothing is drawn before the view has a size or after detach.
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return;
		BoundingBox box = view.getMapViewPosition().getBoundingBox();
		float zoom = view.getMapViewPosition().getZoomLevel();
		float rotation = MapView.getRotationField(view);
		// Working from a copy means the lists' locks are not held while drawing, so other threads
		// can change them; their changes show on the next redraw.
		List<Overlay> layers = new ArrayList<Overlay>();
		if (view.getJPGOverlay() != null) layers.add(view.getJPGOverlay());
		synchronized (view.getMapOverlays()) {
			layers.addAll(view.getMapOverlays());
		}
		synchronized (view.getOverlays()) {
			layers.addAll(view.getOverlays());
		}
		for (Overlay layer : layers) {
			// The pass is always 1, and the center is the integer half of the view's width and
			// height.
			layer.draw(box, zoom, canvas, 1, view.getWidth() / 2, view.getHeight() / 2, rotation);
		}
	}
}
