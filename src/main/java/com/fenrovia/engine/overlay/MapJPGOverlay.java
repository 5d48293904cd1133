/*
 * Draws a loaded picture as the map floor, centered on a fixed point and scaled with the zoom so
 * that one picture pixel covers one map pixel at zoom 15. Loading, clearing and drawing share the
 * object lock, so the picture cannot be swapped halfway through a draw. With no picture loaded,
 * draw returns false.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.fenrovia.engine.MapView;
import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

/**
 * A floor drawn from a picture. The picture is centered on getBMPCenter() and one picture pixel
 * covers one map pixel at zoom BITMAP_ZOOM.
 */
public class MapJPGOverlay implements OverlayItem {
	/**
	 * The zoom at which picture pixels and map pixels have the same size.
	 */
	static final float BITMAP_ZOOM = 15f;
	public MapView mMapView;
	private Bitmap bitmap = null;
	/**
	 * Final and never reassigned, so the picture is always centered on latitude 0, longitude 0.
	 */
	private final GeoPoint center = new GeoPoint(0.0, 0.0);

	public MapJPGOverlay(MapView mapView) {
		this.mMapView = mapView;
	}

	public synchronized void loadJPGMap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public synchronized boolean isLoadMap() {
		return bitmap != null;
	}

	public synchronized void clear() {
		bitmap = null;
	}

	public GeoPoint getBMPCenter() {
		return center;
	}

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {
		if (bitmap == null) return false;
		float[] p = Marker.toScreen(center, zoomLevel, pivotPoint, screenW, screenH, rotation);
		// Each zoom step doubles the size: zoom 16 gives a scale of 2 and zoom 14 gives 0.5, each
		// then times density.
		float scale = (float) Math.pow(2, zoomLevel - BITMAP_ZOOM) * ScreenDensity.density;
		float halfW = bitmap.getWidth() * scale / 2;
		float halfH = bitmap.getHeight() * scale / 2;
		canvas.save();
		// Turns the canvas by the negative map rotation around the picture's own center; the
		// restore below undoes it so later layers are not turned.
		canvas.rotate(-rotation, p[0], p[1]);
		// A null source rectangle stretches the whole picture into the destination rectangle,
		// which is centered on p.
		canvas.drawBitmap(bitmap, null, new RectF(p[0] - halfW, p[1] - halfH, p[0] + halfW, p[1] + halfH), null);
		canvas.restore();
		return true;
	}
}
