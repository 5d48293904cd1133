/*
 * Describes one map region: its localized names, flags, floor and a boundary polygon in longitude
 * and latitude. Boundary vertices are projected to Mercator pixels at zoom 22 to compute the
 * polygon's area and centroid. The centroid is then converted back to longitude and latitude as
 * the region's center. isInRegion tests a point against the same boundary by ray casting in
 * degrees. The constructor that takes a SAILS instance binds the region to a named floor, then
 * looks up the nearest graph edge point to its center on that floor.
 */
package com.fenrovia.engine;

import androidx.annotation.NonNull;

import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LocationRegion {
    public String label;
    public String chinese_t = null;
    public String chinese_s = null;
    public String english = null;
    public String japanese = null;
    public String type = null;
    public String subtype = null;
    public String url = null;
    public String uuid = null;
    public String renderName = null;
    public String show_3d_height = null;
    public boolean navi = false;
    public boolean show_label = false;
    public boolean show_region = false;
    public boolean reverse_enable = false;
    public String icon_sails = null;
    public String title = null;
    public String panorama = null;
    public double angle = 0.0F;


    public int self = Integer.MAX_VALUE;
    public List<Integer> goToList = new ArrayList();

    public double fusionCoefficient = 0.0D;
    boolean trilateration = false;
    boolean flagTwo = false;

    public double updatedLength = -1.0D;
    public int changeFloorCount = 0;

    boolean labelResolved = false;

    double centerLongitude;

    double centerLatitude;

    public long id;

    public static final int NORMAL = 0;
     public static final int ENGLISH = 1;
     public static final int CHINESE_BIG5 = 2;
     public static final int CHINESE_SM = 3;
     public static final int JAPANESE = 4;
    /**
     * Selects which name getName returns. Because it is static, one setting applies to every
     * region; the default of 2 equals CHINESE_BIG5.
     */
    public static int FONT_LANGUAGE = 2;

    public int level;

    public Beacon beacon = null;

    FloorInfo floorInfo;

    RouteCost.RegionMatch matchedRegion = null;

    List<PathFinder.PathNode> pathNodes = null;

    public List<SAILS.GeoNode> mBoundaryVertexList = new ArrayList();

    public int stack;
    public int order;

    public static class RegionByLevelComparator implements Comparator<LocationRegion> {
        @Override
        public int compare(LocationRegion r1, LocationRegion r2) {
            // Sorts in descending order, so a higher level comes first.
            if (r1.level < r2.level) {
                return 1;
            } else if (r1.level == r2.level) {
                return 0;
            }
            return -1;
        }
    }

    public  static class RegionByAreaComparator implements Comparator<LocationRegion> {
        @Override
        public int compare(LocationRegion r1, LocationRegion r2) {
            // Sorts in ascending order of area.
            Double dr1 = new Double(r1.getArea());
            Double dr2 = new Double(r2.getArea());

            return dr1.compareTo(dr2);
        }
    }

    public static class RegionByStackComparator implements Comparator<LocationRegion> {
        @Override
        public int compare(LocationRegion r1, LocationRegion r2) {
            // Sorts in descending order, so a higher stack comes first.
            return r2.stack - r1.stack;
        }
    }

    public class PixelVertex {
        final double pixelX;
        final double pixelY;

        public PixelVertex(double x, double y) {
            pixelX = x;
            pixelY = y;
        }
    }

    /**
     * Applies the shoelace formula over consecutive pairs. Callers close the polygon by repeating
     * the first vertex at the end, so path.length - 1 pairs cover every edge. The sign depends on
     * winding, hence the Math.abs in getArea.
     */
    private double computeSignedArea(PixelVertex[] path) {
        double area = 0.0;

        for (int i = 0; i < path.length - 1; i++) {
            PixelVertex addX = path[i];
            PixelVertex addY = path[i + 1];
            area += addX.pixelX * addY.pixelY;
            area -= addY.pixelX * addX.pixelY;
        }
        return (area * 0.5);
    }

    private PixelVertex computeCentroid(PixelVertex[] path) {
        double cx = 0.0;
        double cy = 0.0;
        double signedArea = 0.0;
        double a;

        // For all vertices
        int i;
        for (i = 0; i < path.length - 1; i++) {
            PixelVertex p1 = path[i];
            PixelVertex p2 = path[i + 1];
            // a is twice the signed area of the triangle from the origin to this edge. Summing a
            // gives 2A, and weighting each edge's coordinate sum by it builds the centroid
            // numerators.
            a = p1.pixelX * p2.pixelY - p2.pixelX * p1.pixelY;
            signedArea += a;
            cx += (p1.pixelX + p2.pixelX) * a;
            cy += (p1.pixelY + p2.pixelY) * a;
        }

        // The standard centroid divides by 6A. signedArea holds 2A, so multiplying by 3 gives 6A.
        signedArea *= 3.0;
        cx /= signedArea;
        cy /= signedArea;
        return new PixelVertex(cx, cy);
    }

    /**
     * Area is in squared zoom-22 Mercator pixels, not square metres. An empty boundary gives 0
     * because the single null slot is never read.
     */
    public double getArea() {
        PixelVertex[] pixelPoints = new PixelVertex[1 + mBoundaryVertexList.size()];
        PixelVertex origin = null;
        int loopCount = 0;
        for (SAILS.GeoNode vertext : mBoundaryVertexList)
        {
            double pixelX = MercatorProjection.longitudeToPixelX(vertext.longitude, 22.0F);
            double pixelY = MercatorProjection.latitudeToPixelY(vertext.latitude, 22.0F);

            double[] ret = new double[2];
            ret[0] = pixelX;
            ret[1] = pixelY;

            // Vertices are taken relative to the first one, which keeps the cross products small;
            // shifting a polygon does not change its area.
            if (loopCount == 0) {
                origin = new PixelVertex(ret[0], ret[1]);
            }

            PixelVertex newOrigin = new PixelVertex((ret[0] - origin.pixelX), (ret[1] - origin.pixelY));
            if (loopCount == 0) {
                // The first vertex, which is 0,0 after the shift, is also stored in the last slot
                // to close the polygon.
                pixelPoints[mBoundaryVertexList.size()] = newOrigin;
            }

            pixelPoints[loopCount] = newOrigin;
            loopCount++;
        }

        return Math.abs(computeSignedArea(pixelPoints));
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    /**
     * Unlike the two floor getters below, this needs floorInfo to be set.
     */
    public String getFloorDescription() {
        return this.floorInfo.mapType;
    }

    public String getFloorName()
    {
        if (floorInfo != null) {
            return floorInfo.folderName;
        }

        return null;
    }

    public int getFloorNumber() {
        if (floorInfo != null) {
            return floorInfo.sortOrder;
        }

        return 0;
    }

    public String getName() {
        // NORMAL removes every " - " from the label, so "A - B" becomes "AB". Any value outside 0
        // to 4 returns the label unchanged.
        if(FONT_LANGUAGE == NORMAL)
            if(label == null)
                return null;
            else
                return label.replace(" - ", "");
        else if(FONT_LANGUAGE == ENGLISH)
            return english;
        else if(FONT_LANGUAGE == CHINESE_BIG5)
            return chinese_t;
        else if(FONT_LANGUAGE == CHINESE_SM)
            return chinese_s;
        else if(FONT_LANGUAGE == JAPANESE)
            return japanese;
        else
            return label;
    }

    public boolean hasPathNode() {
        return (pathNodes != null && pathNodes.size() != 0);
    }

    public boolean isInRegion(double longitude, double latitude) {
        if ((longitude == Double.NaN) || (latitude == Double.NaN)) {
            return false;
        }

        // Fewer than three vertices cannot enclose an area, so such regions never contain a point.
        if (this.mBoundaryVertexList.size() < 3) {
            return false;
        }

        boolean oddNodes = false;

        // Ray casting: j trails i, so each pass looks at the edge from vertex j to vertex i. It
        // starts with the closing edge from the last vertex to the first.
        int j = this.mBoundaryVertexList.size() - 1;

        for (int i = 0; i < this.mBoundaryVertexList.size(); i++) {
            // Only edges that straddle the point's latitude can cross the horizontal ray. The
            // strict > means a vertex lying exactly on that latitude counts for only one of its
            // two edges.
            if (((this.mBoundaryVertexList.get(i)).latitude > latitude) != ((this.mBoundaryVertexList.get(j)).latitude > latitude)) {
                double longdiff = (this.mBoundaryVertexList.get(j)).longitude - (this.mBoundaryVertexList.get(i)).longitude;
                double latdiff = (this.mBoundaryVertexList.get(i)).latitude;
                double latdiff2 = latitude - latdiff;

                double uperhalf = latdiff2 * longdiff;

                double lowerhalf = (this.mBoundaryVertexList.get(j)).latitude - (this.mBoundaryVertexList.get(i)).latitude;

                // This is the longitude where the edge meets the point's latitude; the crossing
                // counts when it lies east of the point. Example: for the square
                // (0,0),(0,1),(1,1),(1,0) and the point (0.5,0.5), the crossings are at longitude
                // 0 and 1. Only 1 is east of the point, giving one toggle, so the point is inside.
                double intersectXaxis = uperhalf / lowerhalf + (this.mBoundaryVertexList.get(i)).longitude;
                if ( longitude < intersectXaxis ) {
                    oddNodes = !oddNodes;
                }
            }
            j = i;
        }

        return oddNodes;
    }

    public LocationRegion()
    {

    }

    public LocationRegion(String vertex, double longitude, double latitude, String apFloorName, @NonNull SAILS pf ) {
        // The floor must be found first because resolveMatchedRegion skips regions without
        // floorInfo. The center must also be set first because the lookup uses it. pf must have a
        // loaded building.
        findFloorByName(pf, apFloorName);
        this.centerLatitude = latitude;
        this.centerLongitude = longitude;
        this.label = vertex;
        resolveMatchedRegion(pf);
    }

    public void setVertexList(List<SAILS.GeoNode> vertexList)
    {
        // A single vertex is treated as a point: it becomes the center and the boundary list is
        // left unchanged, so isInRegion still sees the previous list.
        if(vertexList.size() == 1){
            centerLatitude = vertexList.get(0).latitude;
            centerLongitude = vertexList.get(0).longitude;
            return;
        }
        // The list is stored by reference, so later changes to it reach this region.
        mBoundaryVertexList = vertexList;
        PixelVertex[] pixelPoints = new PixelVertex[1 + mBoundaryVertexList.size()];
        PixelVertex origin = null;
        int loopCount = 0;
        for (SAILS.GeoNode vertext : mBoundaryVertexList)
        {
            double pixelX = MercatorProjection.longitudeToPixelX(vertext.longitude, 22.0F);
            double pixelY = MercatorProjection.latitudeToPixelY(vertext.latitude, 22.0F);

            double[] ret = new double[2];
            ret[0] = pixelX;
            ret[1] = pixelY;

            if (loopCount == 0) {
                origin = new PixelVertex(ret[0], ret[1]);
            }

            PixelVertex newOrigin = new PixelVertex((ret[0] - origin.pixelX), (ret[1] - origin.pixelY));
            if (loopCount == 0) {
                pixelPoints[mBoundaryVertexList.size()] = newOrigin;
            }

            pixelPoints[loopCount] = newOrigin;
            loopCount++;
        }

        // The centroid is relative to the first vertex, so the origin is added back before
        // converting to degrees.
        PixelVertex centerPixel = computeCentroid(pixelPoints);

        if (centerPixel != null) {
            centerPixel = new PixelVertex(centerPixel.pixelX + origin.pixelX, centerPixel.pixelY + origin.pixelY);
            double longitude = MercatorProjection.pixelXToLongitude(centerPixel.pixelX, 22.0F);
            double latitude = MercatorProjection.pixelYToLatitude(centerPixel.pixelY, 22.0F);
            this.centerLatitude = latitude;
            this.centerLongitude = longitude;

        }
    }

    public static class PixelPoint {
        final double pixelX;
        final double pixelY;

        public PixelPoint(double x, double y) {
            this.pixelX = x;
            this.pixelY = y;
        }
    }

    public void resolveMatchedRegion(SAILS pf) {
        // Skipped for regions with path nodes, regions without a floor, and regions already
        // resolved. When the nearest edge point has no parent, matchedRegion keeps that point and
        // labelResolved stays false, so a later call looks it up again.
        if (!hasPathNode() && !labelResolved && floorInfo != null) {
            if(pf != null) {
                IndoorMap map = pf.locationManager.buildingLoader;
                if(map != null && map.graphNodes != null) {
                    matchedRegion = map.nearestEdgePoint(centerLongitude, centerLatitude, floorInfo.sortOrder);
                    if (matchedRegion != null) {
                        if (matchedRegion.parent != null) {
                            matchedRegion = matchedRegion.parent;
                            labelResolved = true;
                        }
                    }
                }
            }

        }
    }

    public void findFloorByName(SAILS pf, String folderName)
    {
        // Every floor is scanned and the last match wins. With no match, floorInfo keeps its
        // previous value, which is null on a new region.
        for (FloorInfo floor : pf.locationManager.buildingLoader.floors) {
            if (floor.folderName.equals(folderName))
            {
                floorInfo = floor;
            }
        }
    }
}
