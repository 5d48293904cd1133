package com.fenrovia.engine.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.Point;
import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.List;

/**
 * A text overlay drawn centered at the given {@link GeoPoint}. The text is split into lines at " - ".
 * It is not drawn if it overlaps one of the overlays in {@link #textOverlayList}.
 */
public class TextOverlay implements OverlayItem {
	private float radius;

	private Paint paintFill;
	private Paint paintStroke;

	/**
	 * Creates a new text overlay.
	 * 
	 * @param paintFill
	 *            the {@link Paint} used to draw the text fill (may be null). The alignment of the paint defines how the TextOverlay is aligned.
	 * @param paintStroke
	 *            the {@link Paint} used to draw the text outline (may be null). The alignment of the paint defines how the textOverlay is aligned.
	 */
	public TextOverlay(GeoPoint geoPoint, String text, Paint paintFill, Paint paintStroke) {

		this.geoPoint = geoPoint;
		this.text = text;
		this.paintFill = paintFill;
		this.paintStroke = paintStroke;
	}

	/**
	 * The line split and text bounds are computed once and cached until setText marks them stale.
	 */
	private boolean needsLayout = true;
	private boolean drawn = false;

	private static double calculateScale(double latitude, float metersOnMap, float tileSize) {
		double groundResolution = MercatorProjection.calculateGroundResolution(latitude, tileSize);
		double scale = metersOnMap / groundResolution;
		return scale;
	}

	/**
	 * The geographic position of this overlay.
	 */
	private GeoPoint geoPoint;
	private String[] lines;
	private Rect boundingRect = new Rect();
	private Rect textBounds = new Rect();
	private String text;
	//In case you need to space your text lines apart from one another
	private double lineSpacing = 5;

	@Override
	public synchronized boolean draw(BoundingBox boundingBox, float zoomLevel, Canvas canvas, Point pivotPoint,
			int screenW, int screenH, float rotation) {

		if (this.geoPoint == null || (this.paintStroke == null && this.paintFill == null)) {
			// Nothing to do
			return false;
		}
		double latitude = this.geoPoint.latitude;
		float x = (float) (MercatorProjection.longitudeToPixelX(geoPoint.longitude, zoomLevel) - pivotPoint.x);
		float y = (float) (MercatorProjection.latitudeToPixelY(latitude, zoomLevel) - pivotPoint.y);
		// This is the same density scale and rotation around (screenW, screenH) used by the line
		// overlays, with the sine terms written in another order.
		double xNew = (x - screenW) * ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) + (y - screenH)
				* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenW;
		double yNew = (y - screenH) * ScreenDensity.density * Math.cos(-rotation / 180.0 * Math.PI) - (x - screenW)
				* ScreenDensity.density * Math.sin(-rotation / 180.0 * Math.PI) + screenH;
		x = (int) xNew;
		y = (int) yNew;

		if (needsLayout) {
			// text must be non-null here. Text without " - " gives a single line.
			lines = text.split(" - ");
			//Find the longest line for a more accurate text bounds
			String longestLine = "";
			for (int i = 0; i < lines.length; i++)
				if (lines[i].length() > longestLine.length()) {
					longestLine = lines[i];
				}
			// Bounds are measured with the stroke paint when present, else with the fill. The
			// check above guarantees at least one exists.
			if (this.paintStroke != null) {
				this.paintStroke.getTextBounds(longestLine, 0, longestLine.length(), textBounds);
			} else if (paintFill != null)
				this.paintFill.getTextBounds(longestLine, 0, longestLine.length(), textBounds);
			// Grows the box to hold every line. Example: height 20, spacing 5 and 3 lines give
			// lineHeight 22.5, and top and bottom each move out by 33.75 before truncation.
			double lineHeight = lineSpacing / 2 + textBounds.height();
			double top = textBounds.top - lineHeight * lines.length / 2;
			double bottom = textBounds.bottom + lineHeight * lines.length / 2;
			textBounds.top = (int) top;
			textBounds.bottom = (int) bottom;
			// Adds a 20 px margin on the right only.
			textBounds.right += 20;
			needsLayout = false;
		}

		// A fresh copy each frame, so the offset below never accumulates on the cached textBounds.
		boundingRect = new Rect(textBounds);
		// Centers the box horizontally on x and shifts it down by half its height.
		boundingRect.offset((int) x - (textBounds.width() / 2), (textBounds.height() / 2) + (int) y);

		// An off-canvas return leaves drawn at its previous value, so isDrawed reports the last
		// visible frame.
		if (!isOnCanvas(canvas, boundingRect.left, boundingRect.top, boundingRect.right, boundingRect.bottom)) {
			return false;
		}
		// Set again on every visible frame, then cleared if an overlap is found.
		drawn = true;

		// Check for overlap in case the item should not be drawn in case of overlap.
		if (this.textOverlayList != null) {
			for (TextOverlay explorerBoundActivityTextStruct : textOverlayList) {
				// Copied because Rect.intersect overwrites its receiver with the intersection.
				Rect rectCopy = new Rect(boundingRect);
				// Compares against each listed overlay's rectangle from its most recent draw.
				if (rectCopy.intersect(explorerBoundActivityTextStruct.boundingRect)) {
					drawn = false;
					break;
				}

			}
		}

		if (drawn && this.paintStroke != null) {
			// Baseline i sits at top + i × step, where step is descent - ascent + lineSpacing. The
			// offset by (descent + ascent) / 2 and half the block height centers the whole block
			// on y.
			double renderedHeight = (this.lines.length - 1)
					* (this.paintStroke.descent() - this.paintStroke.ascent() + lineSpacing) / 2;
			double top = y - (this.paintStroke.descent() + this.paintStroke.ascent()) / 2 - (renderedHeight / 2);
			for (int i = 0; i < this.lines.length; i++) {
				canvas.drawText(lines[i], x, (float) (top + (this.paintStroke.descent() - this.paintStroke.ascent() + lineSpacing)
						* i), paintStroke);
			}
		}
		// Fill is drawn after the stroke so it sits on top of the outline.
		if (drawn && this.paintFill != null) {
			double renderedHeight = (this.lines.length - 1)
					* (this.paintFill.descent() - this.paintFill.ascent() + lineSpacing) / 2;
			double top = y - (this.paintFill.descent() + this.paintFill.ascent()) / 2 - (renderedHeight / 2);
			for (int i = 0; i < this.lines.length; i++) {
				canvas.drawText(lines[i], x, (float) (top + (this.paintFill.descent() - this.paintFill.ascent() + lineSpacing)
						* i), paintFill);
			}
		}

		// Returns true even when overlap suppressed the text. isDrawed tells the two apart.
		return true;
	}

	/**
	 * @return the position of this overlay.
	 */
	public synchronized GeoPoint getGeoPoint() {
		return geoPoint;
	}

	/**
	 * @return the Paint object used for drawing this overlay's fill (may be null).
	 */

	public synchronized Paint getPaintFill() {
		return paintFill;
	}

	/**
	 * @return the Paint object used for drawing this overlay's outline (may be null).
	 */
	public synchronized Paint getPaintStroke() {
		return paintStroke;
	}

	/**
	 * @return the radius of this overlay.
	 */
	public synchronized float getRadius() {
		return radius;
	}

	public boolean isDrawed() {
		return this.drawn;
	}

	/**
	 * Sets the geographic position of this overlay.
	 * 
	 * @param geoPoint
	 *            the position of this overlay.
	 */
	public synchronized void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	/**
	 * Sets the Paint object which will be used for drawing this overlay's fill.
	 * 
	 * @param paintFill
	 *            the {@link Paint} used to draw the text fill (may be null).
	 */
	public synchronized void setPaintFill(Paint paintFill) {
		this.paintFill = paintFill;
	}

	/**
	 * Sets the Paint object which will be used for drawing this overlay's outline.
	 * 
	 * @param paintStroke
	 *            the {@link Paint} used to draw the text outline (may be null).
	 */
	public synchronized void setPaintStroke(Paint paintStroke) {
		this.paintStroke = paintStroke;
	}

	public synchronized void setText(String text) {
		this.text = text;
		needsLayout = true;
	}

	private static void checkRadius(float radius) {
		if (radius < 0) {
			throw new IllegalArgumentException("radius must not be negative: " + radius);
		}
	}

	/**
	 * Here right and bottom are edge coordinates. The test passes when any part of the rectangle
	 * touches the canvas area.
	 */
	private static boolean isOnCanvas(Canvas canvas, float left, float top, float right, float bottom) {
		float width = right;
		float height = bottom;
		return width >= 0 && left <= canvas.getWidth() && height >= 0
				&& top <= canvas.getHeight();
	}

	/**
	 * Overlays whose last-drawn boxes this text must avoid. Null disables the overlap check.
	 */
	public List<TextOverlay> textOverlayList = null;

}
