package com.fenrovia.engine.core.util;

/**
 * Spherical Web-Mercator conversions between degrees and map pixels. At zoom z the world is
 * 256 * 2^z pixels wide; fractional zoom levels are allowed.
 */
public final class MercatorProjection {
	public static final int TILE_SIZE = 256;
	public static final double EARTH_CIRCUMFERENCE = 40075016.686;

	private MercatorProjection() {
	}

	public static long getMapSize(float zoomLevel) {
		return (long) (TILE_SIZE * Math.pow(2, zoomLevel));
	}

	private static double mapSize(float zoomLevel) {
		return TILE_SIZE * Math.pow(2, zoomLevel);
	}

	public static double longitudeToPixelX(double longitude, float zoomLevel) {
		return (longitude + 180) / 360 * mapSize(zoomLevel);
	}

	public static double latitudeToPixelY(double latitude, float zoomLevel) {
		double sinLatitude = Math.sin(latitude * (Math.PI / 180));
		double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
		return y * mapSize(zoomLevel);
	}

	public static double pixelXToLongitude(double pixelX, float zoomLevel) {
		return 360 * (pixelX / mapSize(zoomLevel) - 0.5);
	}

	public static double pixelYToLatitude(double pixelY, float zoomLevel) {
		double y = 0.5 - pixelY / mapSize(zoomLevel);
		return 90 - 360 * Math.atan(Math.exp(-y * (2 * Math.PI))) / Math.PI;
	}

	/**
	 * Meters per map pixel at the given latitude and zoom level.
	 */
	public static double calculateGroundResolution(double latitude, float zoomLevel) {
		return Math.cos(latitude * (Math.PI / 180)) * EARTH_CIRCUMFERENCE / mapSize(zoomLevel);
	}
}
