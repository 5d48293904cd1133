/*
 * Keeps the map's minimum and maximum zoom level and a show flag for the zoom buttons. Nothing
 * here clamps a zoom level or checks that min is at most max, so callers read the limits through
 * the getters and apply them. The measure, layout and zoom callbacks do nothing and the measured
 * size is always zero, so the view takes no space.
 */
package com.fenrovia.engine;

import android.content.Context;

/**
 * Holds the map's zoom limits. It shows no buttons, so it measures as 0 x 0.
 */
public class ZoomControls {
	private final MapView mapView;
	private float zoomLevelMin = 0f;
	/**
	 * The range is 0 to 22 until a setter changes it.
	 */
	private float zoomLevelMax = 22f;
	private boolean showZoomControls = false;

	public ZoomControls(Context context, MapView mapView) {
		this.mapView = mapView;
	}

	public float getZoomLevelMax() {
		return zoomLevelMax;
	}

	public float getZoomLevelMin() {
		return zoomLevelMin;
	}

	public void setZoomLevelMax(float zoomLevelMax) {
		this.zoomLevelMax = zoomLevelMax;
	}

	public void setZoomLevelMin(float zoomLevelMin) {
		this.zoomLevelMin = zoomLevelMin;
	}

	public void setShowZoomControls(boolean showZoomControls) {
		this.showZoomControls = showZoomControls;
	}

	public void onZoomLevelChange(float zoomLevel) {
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	}

	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	public int getMeasuredWidth() {
		return 0;
	}

	public int getMeasuredHeight() {
		return 0;
	}
}
