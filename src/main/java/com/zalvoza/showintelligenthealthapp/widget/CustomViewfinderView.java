/*
 * Draws a barcode-scanner overlay on top of the ZXing embedded ViewfinderView state: a dimmed mask
 * around the framing rect, white L-shaped corner markers, and either the captured result bitmap or
 * a moving laser band plus dots for candidate result points. The base class supplies framingRect,
 * previewSize, paint, the colors and the point lists. onDraw consumes the point lists each frame
 * and schedules the next frame itself, about every 16 ms, limited to the framing rect.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {
	private final String TAG = this.getClass().getSimpleName();
	private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

	/**
	 * Offset of the laser band from framingRect.top, in pixels. It persists across frames and is
	 * advanced in onDraw.
	 */
	public int laserLinePosition = 0;
	/**
	 * Gradient stops for the laser band: transparent at both ends and opaque white at the middle,
	 * so the band fades out toward the rect's sides.
	 */
	public float position[] = { 0, .5f, 1 };
	public int colors[] = { 0x00ffffff, 0xffffffff, 0x00ffffff };

	public LinearGradient linearGradient;

	public CustomViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			refreshSizes();
			// Nothing can be placed until the framing rect and the preview size exist, so the view is
			// left blank for this frame.
			if (framingRect == null || previewSize == null) {
				return;
			}
			// get drawing info
			int width = canvas.getWidth();
			int height = canvas.getHeight();

			// draw the white corner markers of the framing rect
			paint.setColor(Color.WHITE);
			// Each corner gets two rectangles that share the corner point, a 70 by 10 px bar and a
			// 10 by 70 px bar, forming an L. The sizes are raw pixels, not density-scaled.
			canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + 70, framingRect.top + 10, paint);
			canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + 10, framingRect.top + 70, paint);

			canvas.drawRect(framingRect.right - 70, framingRect.top, framingRect.right, framingRect.top + 10, paint);
			canvas.drawRect(framingRect.right - 10, framingRect.top, framingRect.right, framingRect.top + 70, paint);

			canvas.drawRect(framingRect.left, framingRect.bottom - 10, framingRect.left + 70, framingRect.bottom, paint);
			canvas.drawRect(framingRect.left, framingRect.bottom - 70, framingRect.left + 10, framingRect.bottom, paint);

			canvas.drawRect(framingRect.right - 70, framingRect.bottom - 10, framingRect.right, framingRect.bottom, paint);
			canvas.drawRect(framingRect.right - 10, framingRect.bottom - 70, framingRect.right, framingRect.bottom, paint);

			// The four mask rectangles cover the top band, the left strip, the right strip and the
			// bottom band, leaving the framing rect uncovered. They use resultColor once a result
			// bitmap exists.
			paint.setColor(resultBitmap != null ? resultColor : maskColor);
			canvas.drawRect(0, 0, width, framingRect.top, paint);
			canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
			canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
			canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

			if (resultBitmap != null) {
				// Draw the result bitmap over the scanning rectangle
				paint.setAlpha(160);
				canvas.drawBitmap(resultBitmap, null, framingRect, paint);
			} else {
				// The laser line moves 5 px per frame and wraps back to the top once its 10 px band
				// would pass the rect height.
				laserLinePosition += 5;
				if (laserLinePosition + 10 > framingRect.height()) {
					laserLinePosition = 0;
				}
				// The gradient runs from the band's top-left to its bottom-right. It is rebuilt
				// every frame because its coordinates move with laserLinePosition.
				linearGradient = new LinearGradient(framingRect.left + 1, framingRect.top + laserLinePosition, framingRect.right - 1,
						framingRect.top + 10 + laserLinePosition, colors, position, Shader.TileMode.CLAMP);
				paint.setShader(linearGradient);
				canvas.drawRect(framingRect.left + 1, framingRect.top + laserLinePosition, framingRect.right - 1, framingRect.top + 10 +
						laserLinePosition, paint);
				paint.setShader(null);

				// Result points come in preview coordinates and are scaled into the framing rect.
				// For example, a rect 600 px wide over a 1200 px preview gives scaleX 0.5, so a
				// point at x = 400 is drawn at frameLeft + 200.
				float scaleX = framingRect.width() / (float) previewSize.width;
				float scaleY = framingRect.height() / (float) previewSize.height;

				List<ResultPoint> currentPossible = possibleResultPoints;
				List<ResultPoint> currentLast = lastPossibleResultPoints;
				int frameLeft = framingRect.left;
				int frameTop = framingRect.top;
				if (currentPossible.isEmpty()) {
					lastPossibleResultPoints = null;
				} else {
					// Swapping in a fresh list means points added after this frame land in the new
					// list. The points just drawn become the last set, shown faded on the next
					// frame. When no new points arrived, the last set is cleared, so old dots last
					// one extra frame.
					possibleResultPoints = new ArrayList<>(5);
					lastPossibleResultPoints = currentPossible;
					paint.setAlpha(160);
					paint.setColor(resultPointColor);
					for (ResultPoint point : currentPossible) {
						canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY),
								6.0f, paint);
					}
				}
				// The previous frame's points are redrawn smaller (radius 3) and fainter (alpha
				// 80).
				if (currentLast != null) {
					paint.setAlpha(80);
					paint.setColor(resultPointColor);
					float radius = 3.0f;
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), radius,
								paint);
					}
				}

				// Request another update, but only repaint the framing rect area,
				// not the entire viewfinder mask.
				postInvalidateDelayed(16L, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
			}
		} catch (Exception e) {
			// Any failure while drawing skips the rest of the frame, including the
			// postInvalidateDelayed call, so this call schedules no repaint.
			e.printStackTrace();
		}
	}
}
