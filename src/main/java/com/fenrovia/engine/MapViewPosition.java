/*
 * Holds the map's center latitude, longitude and fractional zoom level, and keeps the map view and
 * its overlay controller in step when they change. Center changes go through
 * moveCenterKeepingPixel, which posts a translate of the pixel difference between the old and new
 * center. Zoom changes go through updateZoom, which clamps, notifies the view and zoom controls,
 * and returns a power-of-two factor that callers post as a scale around the view's middle. State
 * is read and written under this instance's lock, while redraw calls are made outside the
 * synchronized blocks. The bounding-box methods project a center to Mercator pixels, extend it by
 * half a size on each side, clamp to the map's pixel range and convert the corners back to
 * degrees.
 */
package com.fenrovia.engine;

import android.graphics.Point;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.MapPosition;
import com.fenrovia.engine.core.util.MercatorProjection;
import com.fenrovia.engine.overlay.ScreenDensity;

/**
 * This class represents the model of the MapView with geographical center, zoom level, latitude
 * and longitude.
 *
 */
public class MapViewPosition {
	/**
	 * Supplies the view size, zoom limits, projection and overlay controller used by every
	 * conversion here.
	 */
	private final MapView mapView;

	/**
	 * Center and zoom all start at 0 in the constructor and change only through the methods below.
	 */
	private double latitude;
	private double longitude;
	private float zoomLevel;

	public MapViewPosition(MapView mapView) {
		this.mapView = mapView;
		this.latitude = 0;
		this.longitude = 0;
		this.zoomLevel = 0;
	}

	/**
	 * The lower limit comes from the zoom controls and the upper from the map view; with limits 2
	 * and 18, a request of 20 yields 18 and a request of 1 yields 2.
	 */
	private float clampZoom(float zoomLevel) {
		float zoomLevelMin = mapView.getMapZoomControls().getZoomLevelMin();
		return Math.max(Math.min(zoomLevel, mapView.getZoomLevelMax()), zoomLevelMin);
	}


	/**
	 * Holding the lock across the read of zoomLevel and the write in updateZoom keeps the
	 * increment atomic; the re-entry into updateZoom is allowed because Java monitors are
	 * reentrant.
	 */
	private synchronized float zoomBy(float factor) {
		return updateZoom(this.zoomLevel + factor);
	}


	private void applyZoom(float zoomLevel) {
		float zoomFactor = updateZoom(zoomLevel);
		// The scale pivots on the view's middle, so a 1080-pixel-wide view scales about x = 540.
		int wDiv2 = this.mapView.getWidth() / 2;
		int hDiv2 = mapView.getHeight() / 2;
		mapView.getOverlayController().postScale(zoomFactor, zoomFactor, wDiv2, hDiv2);
	}

	/**
	 * Stores the clamped zoom level and returns the scale factor relative to the previous one.
	 */
	private synchronized float updateZoom(float zoomLevel) {
		float previousZoomLevel = this.zoomLevel;
		this.zoomLevel = clampZoom(zoomLevel);
		// This also catches requests that clamping pins to the current limit, so no listener fires
		// and the overlay gets a neutral scale.
		if (this.zoomLevel == previousZoomLevel) {
			return 1.0f;
		}
		mapView.onZoomLevelChange(this.zoomLevel);
		mapView.getMapZoomControls().onZoomLevelChange(this.zoomLevel);
		// Each zoom level doubles the map size, so going from 14 to 16 returns 4 and from 16 to
		// 15.5 returns about 0.707.
		return (float) Math.pow(2, this.zoomLevel - previousZoomLevel);
	}

	/**
	 * Returns the geographic view on the map.
	 *
	 * @return view corresponding to the current center and zoom level.
	 */
	public synchronized BoundingBox getBoundingBox() {
		double pixelX = MercatorProjection.longitudeToPixelX(this.longitude, this.zoomLevel);
		double pixelY = MercatorProjection.latitudeToPixelY(this.latitude, this.zoomLevel);
		int halfWidth = mapView.getWidth() / 2;
		int halfHeight = mapView.getHeight() / 2;
		long mapSize = MercatorProjection.getMapSize(this.zoomLevel);
		// Edges are clamped to the world's pixel range; with pixelX 100 and halfWidth 540, left
		// becomes 0 instead of -440.
		double left = Math.max(0, pixelX - halfWidth);
		double top = Math.max(0, pixelY - halfHeight);
		double right = Math.min(mapSize, pixelX + halfWidth);
		double bottom = Math.min(mapSize, pixelY + halfHeight);

		// Pixel y grows southward, so the bottom edge gives the minimum latitude and the top edge
		// the maximum.
		double minLatitude = MercatorProjection.pixelYToLatitude(bottom, this.zoomLevel);
		double minLongitude = MercatorProjection.pixelXToLongitude(left, this.zoomLevel);
		double maxLatitude = MercatorProjection.pixelYToLatitude(top, this.zoomLevel);
		double maxLongitude = MercatorProjection.pixelXToLongitude(right, this.zoomLevel);

		return new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude);
	}

	/**
	 * @return the current geographical center position of the MapView.
	 */
	public synchronized GeoPoint getCenter() {
		return new GeoPoint(this.latitude, this.longitude);
	}

	public synchronized MapPosition getMapPosition() {
		return new MapPosition(getCenter(), this.zoomLevel);
	}

	/**
	 * @return the current zoom level of the MapView.
	 */
	public synchronized float getZoomLevel() {
		return this.zoomLevel;
	}

	/**
	 * Moves the MapViewPosition by the given amount of pixels.
	 *
	 * @param moveHorizontal the amount of pixels to move horizontally about the center.
	 * @param moveVertical   the amount of pixels to move vertically about the center.
	 */
	public void moveCenter(float moveHorizontal, float moveVertical) {
		synchronized (this) {
			// Subtracting the offset makes the map follow the finger: a drag of 50 pixels to the
			// right moves the center 50 pixels west.
			double pixelX = MercatorProjection.longitudeToPixelX(this.longitude, this.zoomLevel) - moveHorizontal;
			double pixelY = MercatorProjection.latitudeToPixelY(this.latitude, this.zoomLevel) - moveVertical;
			long mapSize = MercatorProjection.getMapSize(this.zoomLevel);
			pixelX = Math.max(0, pixelX);
			pixelX = Math.min(pixelX, mapSize);
			pixelY = Math.max(0, pixelY);
			pixelY = Math.min(pixelY, mapSize);
			double longitude = MercatorProjection.pixelXToLongitude(pixelX, this.zoomLevel);
			double latitude = MercatorProjection.pixelYToLatitude(pixelY, this.zoomLevel);
			// Called while holding the lock; its own synchronized calls re-enter the same monitor.
			moveCenterKeepingPixel(new GeoPoint(latitude, longitude));
		}
		// The redraw runs after the lock is released.
		this.mapView.redraw();
	}

	/**
	 * Sets a new geographical center position for the MapViewPosition.
	 *
	 * @param geoPoint the new center point of the map.
	 */
	public void setCenter(GeoPoint geoPoint) {
		moveCenterKeepingPixel(geoPoint);
		this.mapView.redraw();
	}

	public void setMapPosition(MapPosition mapPosition) {
		synchronized (this) {
			// The center moves at the old zoom before the scale is applied, so the translate is
			// computed in the pre-zoom pixel space.
			moveCenterKeepingPixel(mapPosition.geoPoint);
			applyZoom(mapPosition.zoomLevel);
		}
		this.mapView.redrawMapItems();
	}

	/**
	 * Only the overlay is scaled; zoomLevel and the center stay unchanged.
	 */
	public void setMapScale(float scale) {
		synchronized (this) {
			int wDiv2 = this.mapView.getWidth() / 2;
			int hDiv2 = mapView.getHeight() / 2;
			mapView.getOverlayController().postScale(scale, scale, wDiv2, hDiv2);
		}
		this.mapView.redraw();
	}

	/**
	 * Sets a new zoom level for the MapViewPosition.
	 *
	 * @param zoomLevel the new zoom level.
	 */
	public void setZoomLevel(float zoomLevel) {

		applyZoom(zoomLevel);
		mapView.redrawMapItems();
	}

	/**
	 * Changes the zoom level of the MapView by the given amount.
	 *
	 * @param zoomLevelDiff the difference to the current zoom level.
	 */
	public void zoom(float zoomLevelDiff, float zoomPivot) {
		// calculate the new zoom level and apply it
		float zoomFactor = zoomBy(zoomLevelDiff);
		// The scale is always pivoted on the view's middle, as in applyZoom.
		int wDiv2 = this.mapView.getWidth() / 2;
		int hDiv2 = this.mapView.getHeight() / 2;
		mapView.getOverlayController().postScale(zoomFactor, zoomFactor, wDiv2, hDiv2);
		mapView.redrawMapItems();
	}

	/**
	 * Convenience method to zoom in.
	 *
	 */
	public void zoomIn() {
		// One level in doubles the scale (factor 2) unless clamping limits the step.
		zoom(1, 1);
	}

	/**
	 * Convenience method to zoom out.
	 *
	 */
	public void zoomOut() {
		zoom(-1, 1);
	}

	/**
	 * Projects the current center at the current zoom, stores the new center, projects again and
	 * posts the difference as a translate. For example, points at (500, 500) then (520, 480) give
	 * a translate of (-20, 20), so overlay content shifts with the map.
	 */
	private void moveCenterKeepingPixel(GeoPoint geoPoint) {
		MapPosition currentPosition = getMapPosition();
		Point pixel = mapView.getProjection().toPoint(currentPosition.geoPoint, null, currentPosition.zoomLevel);
		synchronized (this) {
			this.latitude = geoPoint.latitude;
			this.longitude = geoPoint.longitude;
		}
		currentPosition = getMapPosition();
		Point movedPixel = mapView.getProjection().toPoint(getCenter(), null, currentPosition.zoomLevel);
		mapView.getOverlayController().postTranslate(pixel.x - movedPixel.x, pixel.y - movedPixel.y);
	}



	/**
	 * Works from a caller-given center and zoom, and divides the half extents by
	 * ScreenDensity.density; a 1080-pixel-wide view at density 2 spans 270 map pixels each side
	 * instead of 540.
	 */
	public synchronized BoundingBox getBoundingBox(double iLatitude, double iLongitude, float zoomLevel) {
		double pixelX = MercatorProjection.longitudeToPixelX(iLongitude, zoomLevel);
		double pixelY = MercatorProjection.latitudeToPixelY(iLatitude, zoomLevel);
		int halfWidth = mapView.getWidth() / 2;
		int halfHeight = mapView.getHeight() / 2;
		long mapSize = MercatorProjection.getMapSize(zoomLevel);
		double left = Math.max(0, pixelX - (double) halfWidth / ScreenDensity.density);
		double top = Math.max(0, pixelY - (double) halfHeight / ScreenDensity.density);
		double right = Math.min(mapSize, pixelX + (double) halfWidth / ScreenDensity.density);
		double bottom = Math.min(mapSize, pixelY + (double) halfHeight / ScreenDensity.density);

		double minLatitude = MercatorProjection.pixelYToLatitude(bottom, zoomLevel);
		double minLongitude = MercatorProjection.pixelXToLongitude(left, zoomLevel);
		double maxLatitude = MercatorProjection.pixelYToLatitude(top, zoomLevel);
		double maxLongitude = MercatorProjection.pixelXToLongitude(right, zoomLevel);

		return new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude);
	}

	/**
	 * Uses a caller-given square size instead of the view size; integer halving of 512 gives 256,
	 * which at density 2 is 128 map pixels each side.
	 */
	public synchronized BoundingBox getBoundingBox(double iLatitude, double iLongitude, int iHardcode_half_mapsize, float zoomLevel) {
		double pixelX = MercatorProjection.longitudeToPixelX(iLongitude, zoomLevel);
		double pixelY = MercatorProjection.latitudeToPixelY(iLatitude, zoomLevel);
		int halfWidth = iHardcode_half_mapsize / 2;
		int halfHeight = iHardcode_half_mapsize / 2;
		long mapSize = MercatorProjection.getMapSize(zoomLevel);
		double left = Math.max(0, pixelX - (double) halfWidth / ScreenDensity.density);
		double top = Math.max(0, pixelY - (double) halfHeight / ScreenDensity.density);
		double right = Math.min(mapSize, pixelX + (double) halfWidth / ScreenDensity.density);
		double bottom = Math.min(mapSize, pixelY + (double) halfHeight / ScreenDensity.density);

		double minLatitude = MercatorProjection.pixelYToLatitude(bottom, zoomLevel);
		double minLongitude = MercatorProjection.pixelXToLongitude(left, zoomLevel);
		double maxLatitude = MercatorProjection.pixelYToLatitude(top, zoomLevel);
		double maxLongitude = MercatorProjection.pixelXToLongitude(right, zoomLevel);

		return new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude);
	}
/**
 * Uses the stored center with a caller-given zoom, for example to preview the area a zoom change
 * would show.
 */
public synchronized BoundingBox getBoundingBox(float zoomLevel) {
		double pixelX = MercatorProjection.longitudeToPixelX(longitude, zoomLevel);
		double pixelY = MercatorProjection.latitudeToPixelY(latitude, zoomLevel);
		int halfWidth = mapView.getWidth() / 2;
		int halfHeight =  mapView.getHeight() / 2;
		long mapSize = MercatorProjection.getMapSize(zoomLevel);
		double left = Math.max(0, pixelX - (double) halfWidth / ScreenDensity.density);
		double top = Math.max(0, pixelY - (double) halfHeight / ScreenDensity.density);
		double right = Math.min(mapSize, pixelX + (double) halfWidth / ScreenDensity.density);
		double bottom = Math.min(mapSize, pixelY + (double) halfHeight / ScreenDensity.density);

		double minLatitude = MercatorProjection.pixelYToLatitude(bottom, zoomLevel);
		double minLongitude = MercatorProjection.pixelXToLongitude(left, zoomLevel);
		double maxLatitude = MercatorProjection.pixelYToLatitude(top, zoomLevel);
		double maxLongitude = MercatorProjection.pixelXToLongitude(right, zoomLevel);

		return new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude);
	}
}
