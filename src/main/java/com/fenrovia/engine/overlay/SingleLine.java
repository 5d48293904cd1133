package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

/**
 * A straight line between two {@link GeoPoint}s.
 */
public class SingleLine implements OverlayItem {

	private GeoPoint end;
	private Paint paintStroke;
	private GeoPoint start;

	/**
	 * Creates a new line.
	 * 
	 * @param start
	 *            the start point of the line.
	 * @param end
	 *            the end point of the line.
	 * @param paintStroke
	 *            the {@link Paint} used to draw the line.
	 */
	public SingleLine(GeoPoint start, GeoPoint end, Paint paintStroke) {
		this.start = start;
		this.end = end;
		this.paintStroke = paintStroke;
	}

	/**
	 * Scales the offset from (screenW, screenH) by density, rotates it around that point and
	 * truncates to whole pixels. Since cos is even, this is the same transform as in
	 * PolygonalChain. Example: rotation 0, density 2, offset (5, 3) maps to (screenW + 10, screenH
	 * + 6).
	 */
	public int[] toPixel(float x, float y, int screenW, int screenH, float rotation) {
		int[] pixel = new int[2];

		double xNew = (x - screenW) * ScreenDensity.density * Math.cos(rotation / 180.0 * Math.PI) + (y - screenH)
				* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenW;
		double yNew = (y - screenH) * ScreenDensity.density * Math.cos(rotation / 180.0 * Math.PI) - (x - screenW)
				* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenH;
		pixel[0] = (int) xNew;
		pixel[1] = (int) yNew;
		return pixel;
	}

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {

		// If any of start, end or paint is null, nothing is drawn and false is returned.
		if (this.start != null && this.end != null && this.paintStroke != null) {

			double latitude = this.start.latitude;
			float x = (float) (MercatorProjection.longitudeToPixelX(this.start.longitude, zoomLevel) - pivotPoint.x);
			float y = (float) (MercatorProjection.latitudeToPixelY(latitude, zoomLevel) - pivotPoint.y);
			int[] pixelstart = toPixel(x, y, screenW, screenH, rotation);

			latitude = this.end.latitude;
			x = (float) (MercatorProjection.longitudeToPixelX(this.end.longitude, zoomLevel) - pivotPoint.x);
			y = (float) (MercatorProjection.latitudeToPixelY(latitude, zoomLevel) - pivotPoint.y);
			int[] pixelend = toPixel(x, y, screenW, screenH, rotation);
			canvas.drawLine(pixelstart[0], pixelstart[1], pixelend[0], pixelend[1], this.paintStroke);

			return true;

		}
		return false;
	}

	/**
	 * @return the end point of this line.
	 */
	public synchronized GeoPoint getEnd() {
		return this.end;
	}

	/**
	 * @return the Paint object used for drawing this line (may be null).
	 */

	public synchronized Paint getPaintStroke() {
		return this.paintStroke;
	}

	/**
	 * @return the start point of this line.
	 */
	public synchronized GeoPoint getStart() {
		return this.start;
	}

	/**
	 * Sets the Paint object which will be used for drawing this line.
	 * 
	 * @param paintStroke
	 *            a Paint object.
	 */
	public synchronized void setPaintStroke(Paint paintStroke) {
		this.paintStroke = paintStroke;
	}

	/**
	 * Sets start and end geographic points.
	 * 
	 * @param start
	 *            the start point of this line.
	 * @param end
	 *            the end point of this line.
	 */
	public synchronized void setStartEnd(GeoPoint start, GeoPoint end) {
		// Both ends are replaced under the same lock as draw, so a draw never pairs an old end
		// with a new one.
		this.start = start;
		this.end = end;
	}

}
