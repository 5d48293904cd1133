package com.fenrovia.engine;

import android.graphics.drawable.Drawable;

import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds markers for all floors; only those on the browsed floor are copied into the overlay.
 */
public class MarkerManager {
    /**
     * The region is fixed and serves as the lookup key; the marker can be replaced.
     */
    static public class LocationRegionMarker {
        public Marker marker;
        public final LocationRegion locationRegion;

        public LocationRegionMarker(LocationRegion locationRegion, Marker marker) {
            this.locationRegion = locationRegion;
            this.marker = marker;
        }

    }

    private List<LocationRegionMarker> markers = new ArrayList<LocationRegionMarker>();

    ListOverlay overlay = new ListOverlay();

    final SAILSMapView mapView;

    public MarkerManager(SAILSMapView mapView) {
        this.mapView = mapView;
        // Registered at construction, so markers show without a call to makeAllMarkerVisible.
        mapView.getDynamicOverlays().add(overlay); //always add the marker overlay here

    }

    public void refreshMarkers() {
        List<OverlayItem> buffer = overlay.getOverlayItems();
        // The overlay is emptied before the floor check, so with no browsed floor nothing is shown
        // and no invalidate follows.
        buffer.clear();
        String currentBrowseFloorName = mapView.getCurrentBrowseFloorName();
        if (currentBrowseFloorName == null)
            return;
        for (LocationRegionMarker locationMarker : markers) {
            // Regions with a null floor name are never shown.
            if ((locationMarker.locationRegion.getFloorName() != null) && locationMarker.locationRegion.getFloorName().equals(currentBrowseFloorName)) {
                //must be in the same floor
                buffer.add(locationMarker.marker);
            }
        }
        mapView.invalidate();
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
        // Marker hit tests use coordinates relative to the view center: a 1080x1920 view turns tap
        // (600,1000) into (60,40).
        int center_x = mapView.getWidth() / 2;
        int center_y = mapView.getHeight() / 2;
        x = x - center_x;
        y = y - center_y;

        List<LocationRegion> ret = new ArrayList<LocationRegion>();
        for (LocationRegionMarker locationMarker : markers) {
            if ((locationMarker.locationRegion.getFloorName() != null) && locationMarker.locationRegion.getFloorName().equals(mapView.getCurrentBrowseFloorName()) && locationMarker.marker.isInMarker(x, y)) {
                LocationRegion mLocationRegion = locationMarker.locationRegion;
                if (mLocationRegion != null)
                    ret.add(mLocationRegion);
            }
        }

        return ret;
    }


    /**
     * Hide all the markers on this map view.
     */
    public void makeAllMarkerInvisible() {
        // Checking membership makes hide and show repeatable without adding the overlay twice.
        if (mapView.getDynamicOverlays().indexOf(overlay) >= 0)
            mapView.getDynamicOverlays().remove(overlay);

        mapView.invalidate();
    }

    /**
     * Show all the markers on this map view.
     */
    public void makeAllMarkerVisible() {
        if (mapView.getDynamicOverlays().indexOf(overlay) < 0)
            mapView.getDynamicOverlays().add(overlay);


        mapView.invalidate();
    }

    /**
     * set a marker (based on the drawable)to a location region
     */
    public void setLocationRegionMarker(LocationRegion locationRegion, Drawable drawable) {
        if (locationRegion == null || drawable == null)
            return;

        Marker marker = new Marker(new GeoPoint(locationRegion.getCenterLatitude(), locationRegion.getCenterLongitude()), drawable);
        //find the one having the same region

        boolean notFound = true;

        for (LocationRegionMarker mark : markers) {
            // Matched by reference, not equals; a different object for the same region adds a
            // second entry.
            if (mark.locationRegion == locationRegion) {
                mark.marker = marker;
                notFound = false; //found the same
                break;
            }
        }
        if (notFound) {
            //not found, must be a new one
            markers.add(new LocationRegionMarker(locationRegion, marker));
        }

        // Refreshing makes a replaced marker show at once.
        refreshMarkers();
    }
}
