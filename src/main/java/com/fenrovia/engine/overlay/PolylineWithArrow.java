/*
 * Draws a polyline from a PolygonalChain and puts filled triangular arrowheads on its long
 * straight runs, pointing in the direction of travel. draw strokes the path returned by toPath,
 * then drawArrows projects every point again with the same Mercator, pivot, density and rotation
 * transform. It groups consecutive segments into runs until the heading turns by more than
 * DegreeTolerance, and puts an arrow at the midpoint of each run longer than distanceTolerance.
 * All public accessors and draw are synchronized on the instance, so a setter cannot swap the
 * chain or paint during a draw.
 */
package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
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

public class PolylineWithArrow implements OverlayItem {

	/**
	 * Static, so it is shared by every instance; a run ends when the heading turns by more than
	 * this many degrees.
	 */
	public static double DegreeTolerance = 3;
	public double distanceTolerance = 100;
	private final int arrowSize;
	private Paint paintStroke;
	private PolygonalChain polygonalChain;

	/**
	 * distanceTolerance is derived here, e.g. ArrowSize 10 at density 2 gives 10 * 2 * 2 = 40 px
	 * as the minimum run length for an arrow.
	 */
	public PolylineWithArrow(PolygonalChain polygonalChain, Paint paintStroke, int ArrowSize) {

		this.polygonalChain = polygonalChain;
		this.paintStroke = paintStroke;
		this.arrowSize = ArrowSize;
		this.distanceTolerance = this.arrowSize * 2 * ScreenDensity.density;
	}

	private void drawArrows(float zoom, Canvas canvas, Point pivotPoint, int screenW, int screenH, float rotation) {

		int size = this.polygonalChain.getGeoPoints().size();

		// With fewer than two points there is no segment, and the extra pass below reads index
		// size - 2, which needs at least two points.
		if (size < 2) {
			return;
		}

		ArrayList<PixelNode> pts = new ArrayList<PixelNode>();
		double totalLength = 0;
		double arrowCount = 0;
		double lastAngle = 0;
		PixelNode p0 = null;
		PixelNode p1;
		PixelNode p2 = null;

		for (int i = 0; i < size + 1; i++) {

			// The extra pass (i == size) steps back to the second-to-last point so the last straight run is flushed
			GeoPoint geoPoint = (i != size) ? this.polygonalChain.getGeoPoints().get(i) : this.polygonalChain
					.getGeoPoints().get(size - 2);
			double latitude = geoPoint.latitude;

			float x = (float) (MercatorProjection.longitudeToPixelX(geoPoint.longitude, zoom) - pivotPoint.x);
			float y = (float) (MercatorProjection.latitudeToPixelY(latitude, zoom) - pivotPoint.y);

			// Same transform as PolygonalChain.toPath, so the arrows sit exactly on the stroked
			// line.
			double xNew = (x - screenW) * ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + (y - screenH)
					* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenW;
			double yNew = (x - screenW) * ScreenDensity.density * -Math.sin(-rotation / 180.0 * Math.PI) + (y - screenH)
					* ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + screenH;

			p1 = new PixelNode(xNew, yNew, 0);

			if (i == 0) {
				// p2 marks the start of the current straight run.
				p2 = p1;
			} else {
				// The heading of segment p0 to p1 is stored on p0.
				p0.angle = Math.atan2((p1.y - p0.y), (p1.x - p0.x));
				// atan2(sin d, cos d) wraps the heading change into [-pi, pi], so a turn from 179
				// to -179 degrees counts as 2 degrees and not 358.
				if ((Math.abs(Math.atan2(Math.sin(p0.angle - lastAngle), Math.cos(p0.angle - lastAngle))) > PolylineWithArrow.DegreeTolerance
						* Math.PI / 180)
						|| (i == size)) {
					lastAngle = p0.angle;

					// Place an arrow in the middle of a straight run that is long enough
					if ((totalLength - arrowCount) > this.distanceTolerance) {
						PixelNode p = new PixelNode((p0.x + p2.x) / 2, (p0.y + p2.y) / 2,
								Math.atan2((p0.y - p2.y), (p0.x - p2.x)));
						pts.add(p);

						totalLength = 0;
					}
					// arrowCount keeps totalLength at the start of the next run, so totalLength -
					// arrowCount is always the length of the run that just ended.
					arrowCount = totalLength;

					// The next run starts at the corner point p0.
					p2 = p0;
				}
				totalLength = totalLength
						+ Math.pow((Math.pow((p1.x - p0.x), 2) + Math.pow((p1.y - p0.y), 2)), (double) 0.5);
			}
			p0 = p1;
		}

		// For ArrowSize 10 at density 2 this is about 4.71 px; the tip lies 1.5 times that ahead
		// of the midpoint, and the two back corners lie at +/-120 degrees from the heading.
		double arrowSize = this.arrowSize * 0.23566666666666666 * ScreenDensity.density;
		Paint pathPaint = new Paint(this.paintStroke);
		pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		if (pts.size() > 0) {
			for (Iterator<PixelNode> iter = pts.iterator(); iter.hasNext();) {
				Path path = new Path();
				path.setFillType(Path.FillType.EVEN_ODD);

				PixelNode point = iter.next();

				float xArr = (float) (point.x + arrowSize * Math.cos(point.angle + 2.0 * Math.PI / 3.0));
				float yArr = (float) (point.y + arrowSize * Math.sin(point.angle + 2.0 * Math.PI / 3.0));
				path.moveTo(xArr, yArr);

				xArr = (float) (point.x + 1.5 * arrowSize * Math.cos(point.angle));
				yArr = (float) (point.y + 1.5 * arrowSize * Math.sin(point.angle));
				path.lineTo(xArr, yArr);

				xArr = (float) (point.x + arrowSize * Math.cos(point.angle - 2.0 * Math.PI / 3.0));
				yArr = (float) (point.y + arrowSize * Math.sin(point.angle - 2.0 * Math.PI / 3.0));
				path.lineTo(xArr, yArr);

				path.close();

				canvas.drawPath(path, pathPaint);
			}
		}
	}

	/**
	 * Returns false and draws nothing when the chain or paint is null or the chain has fewer than
	 * two points. The line is stroked on a copy of the paint with rounded corners, and the arrows
	 * are drawn after it so they appear on top.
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
	 * Holds a projected screen point; angle is the outgoing segment heading for chain points and
	 * the pointing direction for arrow points.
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
