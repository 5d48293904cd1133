/*
 * Holds one recorded position with its floor and finds which regions of that floor contain it.
 */
package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationData {
    public double latitude;
    public double longitude;
    public String floorName;
    public int floorNumber;
    public long timestamp;

    public List<LocationRegion> getInRegions(SAILS sails)
    {
        List<LocationRegion> foliages  = sails.getLocationRegionList(this.floorName);
        // Returns null when the floor has no regions, and an empty list when it has regions but
        // none contains the point.
        List<LocationRegion> inRegions = null;
        if(foliages != null && foliages.size() != 0) {
            inRegions = new ArrayList<LocationRegion>();

            // Regions with fewer than three boundary vertices never match, since isInRegion
            // rejects them.
            for (LocationRegion region : foliages) {
                boolean in = region.isInRegion(this.longitude, this.latitude);
                if (in) {
                    inRegions.add(region);
                }
            }

            //sort by the  area
            Collections.sort(inRegions, new Comparator<LocationRegion>() {
                // Sorts in ascending order of area, so the smallest containing region comes first.
                // Each comparison recomputes both areas from the boundary vertices.
                @Override
                public int compare(LocationRegion lhs, LocationRegion rhs) {
                    double area1 = lhs.getArea();
                    double area2 = rhs.getArea();
                    if (area1 == area2) {
                        return 0;
                    }

                    if (area1 > area2) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }

        return inRegions;
    }
}
