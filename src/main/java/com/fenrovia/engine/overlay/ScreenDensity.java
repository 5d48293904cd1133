package com.fenrovia.engine.overlay;

/**
 * Display density shared by the overlays; SAILSMapView.setSAILSEngine sets it from the resources.
 */
public class ScreenDensity {
	public static float density = 1.0f;
}
