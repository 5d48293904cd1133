/*
 * Draws the same stroked polyline as PolylineWithArrow, but puts small open chevrons at even
 * spacing along every segment, whatever the heading changes. drawArrows walks each projected
 * segment in 500 equal steps and adds up the step lengths, carrying the sum across segment ends.
 * Whenever the sum exceeds distanceTolerance, it drops a chevron at the current step. Chevrons are
 * stroked with width 3 in the color field, which defaults to white, and not in the line's paint
 * color.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.ArrayList;
import java.util.Iterator;

public class PolylineWithSmallArrow implements OverlayItem {

	public static double DegreeTolerance = 0;
	/**
	 * Overwritten in setUp with arrowSize * 1.5 * density, e.g. 10 * 1.5 * 2 = 30 px between
	 * chevrons.
	 */
	public double distanceTolerance = 5;
	private int arrowSize;
	private Paint paintStroke;
	private PolygonalChain polygonalChain;
	/**
	 * Used only for the chevrons; the line itself keeps the color of paintStroke.
	 */
	int color = Color.WHITE;

	public PolylineWithSmallArrow(PolygonalChain polygonalChain, Paint paintStroke, int ArrowSize) {
		setUp(polygonalChain, paintStroke, ArrowSize);
	}

	/**
	 * The color is assigned before setUp, which does not touch it.
	 */
	public PolylineWithSmallArrow(PolygonalChain polygonalChain, Paint paintStroke, int ArrowSize, int color) {
		this.color = color;
		setUp(polygonalChain, paintStroke, ArrowSize);

	}

	/**
	 * Shared by both constructors, so distanceTolerance is always derived from the given
	 * ArrowSize.
	 */
	private void setUp(PolygonalChain polygonalChain, Paint paintStroke, int ArrowSize) {
		this.polygonalChain = polygonalChain;
		this.paintStroke = paintStroke;
		this.arrowSize = ArrowSize;
		this.distanceTolerance = this.arrowSize * 1.5 * ScreenDensity.density;

	}

	private void drawArrows(float zoom, Canvas canvas, Point pivotPoint, int screenW, int screenH, float rotation) {

		int size = this.polygonalChain.getGeoPoints().size();

		// Fewer than two points give no segment to walk.
		if (size < 2) {
			return;
		}

		ArrayList<PixelNode> pts = new ArrayList<PixelNode>();
		double totalLength = 0;
		PixelNode p2 = null;
		PixelNode p1;

		for (int i = 0; i < size; i++) {
			GeoPoint geoPoint = this.polygonalChain.getGeoPoints().get(i);
			double latitude = geoPoint.latitude;

			float x = (float) (MercatorProjection.longitudeToPixelX(geoPoint.longitude, zoom) - pivotPoint.x);
			float y = (float) (MercatorProjection.latitudeToPixelY(latitude, zoom) - pivotPoint.y);

			double xNew = (x - screenW) * ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + (y - screenH)
					* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenW;
			double yNew = (x - screenW) * ScreenDensity.density * -Math.sin(-rotation / 180.0 * Math.PI) + (y - screenH)
					* ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + screenH;

			p1 = new PixelNode(xNew, yNew, 0);

			if (i != 0) {

				// Here p2 is the previous point, so this is the heading of segment p2 to p1.
				p2.angle = Math.atan2((p1.y - p2.y), (p1.x - p2.x));
				// Walk the segment in 500 steps and drop an arrow each time distanceTolerance is exceeded
				for (int j = 0; j < 500; j++) {
					// The test runs before the step is added. For a 1000 px segment each step is 2
					// px; with a 30 px tolerance the sum first reaches 32 after 16 steps, so
					// chevrons fall at j = 16, 32 and so on, about 32 px apart.
					if (totalLength > this.distanceTolerance) {
						// The chevron is placed at fraction j/500 along the segment and points
						// along the segment heading.
						PixelNode p = new PixelNode((p1.x - p2.x) * j / 500 + p2.x, (p1.y - p2.y) * j / 500 + p2.y,
								Math.atan2((p1.y - p2.y), (p1.x - p2.x)));
						pts.add(p);
						totalLength = 0;
					}
					totalLength += Math.pow(
							(Math.pow(((p1.x - p2.x) / 500), 2) + Math.pow(((p1.y - p2.y) / 500), 2)),
							(double) 0.5);
				}

			}
			p2 = p1;
		}

		// Same size formula as PolylineWithArrow, but the wings open at +/-60 degrees, which gives
		// a narrower chevron.
		double ArrowSize = this.arrowSize * 0.23566666666666666 * ScreenDensity.density;
		Paint pathPaint = new Paint(this.paintStroke);
		pathPaint.setColor(this.color);
		pathPaint.setStrokeWidth(3);
		// STROKE with no close() draws an open V from one wing through the tip to the other wing.
		pathPaint.setStyle(Paint.Style.STROKE);

		if (pts.size() > 0) {
			for (Iterator<PixelNode> iter = pts.iterator(); iter.hasNext();) {
				Path path = new Path();
				path.setFillType(Path.FillType.EVEN_ODD);

				PixelNode point = iter.next();

				float xArr = (float) (point.x + ArrowSize * Math.cos(point.angle + Math.PI / 3.0));
				float yArr = (float) (point.y + ArrowSize * Math.sin(point.angle + Math.PI / 3.0));
				path.moveTo(xArr, yArr);

				xArr = (float) (point.x + 1.5 * ArrowSize * Math.cos(point.angle));
				yArr = (float) (point.y + 1.5 * ArrowSize * Math.sin(point.angle));
				path.lineTo(xArr, yArr);

				xArr = (float) (point.x + ArrowSize * Math.cos(point.angle - Math.PI / 3.0));
				yArr = (float) (point.y + ArrowSize * Math.sin(point.angle - Math.PI / 3.0));
				path.lineTo(xArr, yArr);

				canvas.drawPath(path, pathPaint);
			}
		}
	}

	/**
	 * Returns false when the chain or paint is null or the chain has fewer than two points;
	 * otherwise the line is stroked first and the chevrons are drawn over it.
	 */
	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoom, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {

		if (this.polygonalChain == null || this.paintStroke == null) {
			// nothing to do
			return false;
		}

		Path path = this.polygonalChain.toPath(zoom, pivotPoint, false, screenW, screenH, rotation);
		if (path == null) {
			return false;
		}

		Paint pathPaint = new Paint(this.paintStroke);
		PathEffect effect = new CornerPathEffect(15);
		pathPaint.setPathEffect(effect);
		pathPaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, pathPaint);

		drawArrows(zoom, canvas, pivotPoint, screenW, screenH, rotation);

		return true;
	}

	public synchronized Paint getPaintStroke() {
		return this.paintStroke;
	}

	/**
	 * @return the geometric representation of this polyline (may be null).
	 */
	public synchronized PolygonalChain getPolygonalChain() {
		return this.polygonalChain;
	}

	/**
	 * Sets the Paint object which will be used for drawing this polyline.
	 * 
	 * @param paintStroke
	 *            a Paint object.
	 */
	public synchronized void setPaintStroke(Paint paintStroke) {
		this.paintStroke = paintStroke;
	}

	/**
	 * Sets the geometry of this polyline.
	 * 
	 * @param polygonalChain
	 *            the polygonal chain representing this polyline.
	 */
	public synchronized void setPolygonalChain(PolygonalChain polygonalChain) {
		this.polygonalChain = polygonalChain;
	}

	/**
	 * A projected screen point; angle is the segment heading for path points and the chevron
	 * direction for chevron points.
	 */
	public static class PixelNode {
		double x;
		double y;
		double angle;

		public PixelNode(double x, double y, double angle) {
			this.x = x;
			this.y = y;
			this.angle = angle;
		}
	}
}
