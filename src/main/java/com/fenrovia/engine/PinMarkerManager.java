package com.fenrovia.engine;

import android.graphics.drawable.Drawable;

import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pins are single-point regions made from coordinates or screen taps. Generating mode is one-shot:
 * setOnPinMarkerGenerateCallback arms it and the next generateMarkerAt consumes it.
 */
public class PinMarkerManager {
    boolean generating = false;
    OnPinMarkerGenerateCallback generateCallback = null;
    /**
     * Only stored; no method here invokes it.
     */
    OnPinMarkerClickCallback clickCallback = null;
    /**
     * Used only by generateMarkerAt; addMarker and addMarkerAt take their own drawable.
     */
    Drawable drawable;

    private List<MarkerManager.LocationRegionMarker> markers = new ArrayList<MarkerManager.LocationRegionMarker>();
    ListOverlay overlay = new ListOverlay();
    final SAILSMapView mapView;

    public PinMarkerManager(SAILSMapView mapView) {
        this.mapView = mapView;
        mapView.getDynamicOverlays().add(overlay); //always add the marker overlay here
    }

    /**
     * Searches all floors in insertion order and returns the first hit, or null. Coordinates are
     * shifted to be relative to the view center.
     */
    public MarkerManager.LocationRegionMarker findMarkerAt(int x, int y) {
        int center_x = mapView.getWidth() / 2;
        int center_y = mapView.getHeight() / 2;
        x = x - center_x;
        y = y - center_y;

        for (MarkerManager.LocationRegionMarker locationMarker : markers) {
            if (locationMarker.marker.isInMarker(x, y)) {
                return locationMarker;
            }
        }
        return null;
    }

    /**
     * Clear all the markers in all floors.
     */
    public void clear() {
        markers.clear();
        overlay.getOverlayItems().clear();
        mapView.invalidate();
    }

    /**
     * Get the location regions by x,y coordinate.
     *
     * @param x ,y: coordinates for searching (unit: px)
     * @return list of location regions on the current floor whose marker contains the point.
     */
    public List<LocationRegion> getLocationRegionByMarkerXY(int x, int y) {
        int center_x = mapView.getWidth() / 2;
        int center_y = mapView.getHeight() / 2;
        x = x - center_x;
        y = y - center_y;
        List<LocationRegion> ret = new ArrayList<LocationRegion>();
        for (MarkerManager.LocationRegionMarker locationMarker : markers) {
            if (locationMarker.locationRegion.getFloorName() != null && locationMarker.locationRegion.getFloorName().equals(mapView.getCurrentBrowseFloorName()) && locationMarker.marker.isInMarker(x, y)) {
                LocationRegion mLocationRegion = locationMarker.locationRegion;
                if (mLocationRegion != null)
                    ret.add(mLocationRegion);
            }
        }

        return ret;
    }


    public void makeAllMarkerInvisible() {
        if (mapView.getDynamicOverlays().indexOf(overlay) >= 0)
            mapView.getDynamicOverlays().remove(overlay);

        mapView.invalidate();
    }

    public void makeAllMarkerVisible() {
        if (mapView.getDynamicOverlays().indexOf(overlay) < 0)
            mapView.getDynamicOverlays().add(overlay);

        mapView.invalidate();
    }


    public void refreshMarker() {
        List<OverlayItem> buffer = overlay.getOverlayItems();
        buffer.clear();
        // No early return here; a null floor name matches no region, so the overlay ends empty but
        // the view is still invalidated.
        String currentBrowseFloorName = mapView.getCurrentBrowseFloorName();
        for (MarkerManager.LocationRegionMarker locationMarker : markers) {
            if ((locationMarker.locationRegion.getFloorName() != null) && locationMarker.locationRegion.getFloorName().equals(currentBrowseFloorName)) {
                //must be in the same floor
                buffer.add(locationMarker.marker);
            }
        }
        mapView.invalidate();
    }



    /**
     * Set the callback function for clicking on a marker.
     *
     * @param callback callback
     */
    public void setOnPinMarkerClickCallback(OnPinMarkerClickCallback callback) {
        clickCallback = callback;
    }

    /**
     * Set the callback for generating a LocationMarker.
     * Need to call the functon that generate the marker to let this work.
     * Once generated, the mode will be set to non-generating mode.
     * If need to generate another marker, please call this functon again.
     *
     * @param callback callback
     */
    public void setOnPinMarkerGenerateCallback(Drawable drawable, OnPinMarkerGenerateCallback callback) {
        generating = true;
        generateCallback = callback;
        this.drawable = drawable;
    }


    /**
     * Add a location marker
     *
     * @param iLongitude longitude
     * @param iLatitude  latitude
     * @param floorName  name of the floor
     * @param drawable   the drawable
     */

    public void addMarker(double iLongitude, double iLatitude, String floorName, Drawable drawable, SAILS mSails) {
        //put a marker there
        LocationRegion mlocationRegion = new LocationRegion();
        // GeoPoint takes latitude first, while GeoNode takes longitude first.
        GeoPoint g = new GeoPoint(iLatitude, iLongitude);
        // Pins on other floors are kept but hidden until that floor is browsed.
        mlocationRegion.findFloorByName(mSails, floorName);

        List<SAILS.GeoNode> buffer = new ArrayList<SAILS.GeoNode>();
        buffer.add(new SAILS.GeoNode(g.longitude, g.latitude));
        // The region is built from this one vertex, and the marker is placed at the region's
        // center.
        mlocationRegion.setVertexList(buffer);
        Marker m = new Marker(new GeoPoint(mlocationRegion.getCenterLatitude(), mlocationRegion.getCenterLongitude()), drawable);
        // There is no duplicate check, so repeated calls add separate pins.
        markers.add(new MarkerManager.LocationRegionMarker(mlocationRegion, m));
        refreshMarker();
    }


    /**
     * Generate a location marker at x, y when in generating mode
     *
     * @param x        x pixel
     * @param y        y pixel
     * @param mSails   SAILS
     */
    public void generateMarkerAt(int x, int y, SAILS mSails) {
        if(!generating)
            return;

        LocationRegion mlocationRegion = new LocationRegion();
        // fromPixels takes the raw view pixel, unlike the hit tests, which use center-relative
        // coordinates.
        GeoPoint g = mapView.getProjection().fromPixels(x, y);
        mlocationRegion.findFloorByName(mSails, mapView.getCurrentBrowseFloorName());

        List<SAILS.GeoNode> buffer = new ArrayList<SAILS.GeoNode>();
        buffer.add(new SAILS.GeoNode(g.longitude, g.latitude));
        mlocationRegion.setVertexList(buffer);

        Marker m = new Marker(new GeoPoint(mlocationRegion.getCenterLatitude(), mlocationRegion.getCenterLongitude()), drawable);
        MarkerManager.LocationRegionMarker retRegion = new MarkerManager.LocationRegionMarker(mlocationRegion, m);

        markers.add(retRegion);
        refreshMarker();

        // The callback runs after the pin is added and shown. generating is cleared afterwards, so
        // re-arming from inside the callback is undone.
        if (generateCallback != null)
            generateCallback.OnGenerate(retRegion);

        generating = false; //stop generating
    }

    /**
     * Like generateMarkerAt, but with no mode check, no callback, and the caller's drawable.
     */
    public void addMarkerAt(int x, int y, SAILS mSails, Drawable drawable) {
        //put a marker there
        LocationRegion mlocationRegion = new LocationRegion();
        GeoPoint g = mapView.getProjection().fromPixels(x, y);
        mlocationRegion.findFloorByName(mSails, mapView.getCurrentBrowseFloorName());

        List<SAILS.GeoNode> buffer = new ArrayList<SAILS.GeoNode>();
        buffer.add(new SAILS.GeoNode(g.longitude, g.latitude));
        mlocationRegion.setVertexList(buffer);
        Marker m = new Marker(new GeoPoint(mlocationRegion.getCenterLatitude(), mlocationRegion.getCenterLongitude()), drawable);
        markers.add(new MarkerManager.LocationRegionMarker(mlocationRegion, m));
        refreshMarker();

    }


    /**
     * set a marker (based on the drawable)to a location region
     */
    public void setRegionMarker(LocationRegion locationRegion, Drawable drawable) {
        if (locationRegion == null || drawable == null)
            return;

        Marker marker = new Marker(new GeoPoint(locationRegion.getCenterLatitude(), locationRegion.getCenterLongitude()), drawable);
        //find the one having the same region

        boolean notFound = true;

        for (MarkerManager.LocationRegionMarker mark : markers) {
            // Matched by reference, as in MarkerManager.
            if (mark.locationRegion == locationRegion) {
                mark.marker = marker;
                notFound = false; //found the same
                break;
            }
        }
        if (notFound) {
            //not found, must be a new one
            markers.add(new MarkerManager.LocationRegionMarker(locationRegion, marker));
        }

        refreshMarker();
    }


    public interface OnPinMarkerClickCallback {
        /**
         * call back when the marker is clicked
         *
         * @param mLocationMarker the clicked marker
         */
        void OnClick(MarkerManager.LocationRegionMarker mLocationMarker);
    }

    public interface OnPinMarkerGenerateCallback {
        /**
         * call back when a marker has been generated
         *
         * @param mLocationMarker the marker has been generated
         */
        void OnGenerate(MarkerManager.LocationRegionMarker mLocationMarker);
    }
}
