/*
 * Describes one drawable map shape with its level, z-order, display texts and label style, and
 * derives a single geographic position for it from its outline. setPoints is the only place the
 * position is set. An open line is anchored at its end point, while a closed ring goes through
 * zoom-22 Mercator pixels and the shoelace centroid back to latitude and longitude. Items sort by
 * zOrder and label styles by text. The static helpers convert between longitude/latitude and
 * planar Mercator x/y.
 */
package com.fenrovia.engine;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PolygonItem implements Comparable<PolygonItem> {
    int level;
    private double latitude;
    private double longitude;
    String type;
    double area;
    Drawable icon;
    String key;
    int zOrder;
    boolean selected;
    private List<GeoPoint> points;
    private PolygonItem.LabelStyle style;
    String name;
    int sequence;
    boolean dirty;
    private boolean closed;
    boolean filled;
    boolean editable;
    List<Integer> indices;
    int minVisibleZoom;
    boolean enabled;
    String text;
    String snippet;
    String title;
    String color;
    String fontName;
    String tag;
    String group;
    double scale;
    String description;
    String iconUrl;
    boolean clickable;
    String url;
    String label;
    String hint;

    public PolygonItem() {
        this.type = null;
        // Each item starts with its own default LabelStyle, which getOffsetX and getTextSize read
        // from.
        this.style = new PolygonItem.LabelStyle();
        this.zOrder = 0;
        this.level = 0;
        this.points = new ArrayList<>();
        this.indices = new ArrayList<>();
        this.closed = true;
        this.icon = null;
        this.clickable = false;
        this.selected = false;
        this.dirty = false;
        this.enabled = true;
        this.filled = false;
        this.area = 0.0D;
        this.editable = false;
        this.title = null;
        this.snippet = null;
        this.tag = null;
        this.url = null;
        this.text = null;
        this.color = null;
        this.fontName = null;
        this.iconUrl = null;
        this.description = null;
        this.label = null;
        this.hint = null;
        this.group = null;
        this.scale = 0.0D;
        this.minVisibleZoom = Integer.MAX_VALUE;
    }

    public boolean isClosed() {
        return this.closed;
    }

    /**
     * Orders by zOrder through compareByZOrder, higher orders after lower ones.
     */
    public int compareTo(PolygonItem other) {
        return this.compareByZOrder(other);
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public PolygonItem.LabelStyle getStyle() {
        return this.style;
    }

    public float getOffsetX() {
        return ((PolygonItem.LabelStyle)this.style).offsetX;
    }

    public float getTextSize() {
        return ((PolygonItem.LabelStyle)this.style).textSize;
    }

    public List<GeoPoint> getPoints() {
        return this.points;
    }

    public int compareByZOrder(PolygonItem item) {
        return this.zOrder > item.zOrder ? 1 : -1;
    }

    /**
     * Returns a copy of name; name must be set first, because new String(null) throws
     * NullPointerException.
     */
    public String getName() {
        return new String(this.name);
    }

    public String getKey() {
        return this.key;
    }

    public void setStyle(PolygonItem.LabelStyle style) {
        this.style = style;
    }

    /**
     * Stores the list as given, without copying it. An open line takes its last point as position.
     * A closed ring, or a single point, takes the area centroid computed in zoom-22 pixel space.
     * Without points (null or empty) the position stays as it was.
     */
    public void setPoints(List<GeoPoint> points) {
        this.points = points;
        if (points == null || points.isEmpty()) return;
        if(points != null && points.size() > 1) {
            // A compareTo result of 0 means the first and last points match, which marks a closed
            // ring.
            if(((GeoPoint)points.get(0)).compareTo(points.get(points.size() - 1)) != 0) {
                // An open line is anchored at its last point
                this.closed = false;
                this.longitude = ((GeoPoint)points.get(points.size() - 1)).longitude;
                this.latitude = ((GeoPoint)points.get(points.size() - 1)).latitude;
                return;
            } else {
                this.closed = true;
            }
        }

        // Pixel offsets relative to the first point; the first point is repeated at the end to close the ring
        PixelVector[] pixels = new PixelVector[points.size() + 1];
        int index = 0;
        PixelVector start = null;

        GeoPoint point;
        for (Iterator<GeoPoint> iterator = points.iterator(); iterator.hasNext(); ++index) {
            point = (GeoPoint)iterator.next();

            // Zoom 22 gives fine pixel resolution. Subtracting the first point next keeps the
            // coordinates, and so the products in the centroid sums, small.
            double px = MercatorProjection.longitudeToPixelX(point.longitude, 22.0F);
            double py = MercatorProjection.latitudeToPixelY(point.latitude, 22.0F);
            double[]latLong = new double[]{px,py};
            if(index == 0) {
                start = new PixelVector(latLong[0], latLong[1]);
            }

            PixelVector p = new PixelVector(latLong[0] - start.pixelX, latLong[1] - start.pixelY);
            if(index == 0) {
                // The first offset is always (0, 0). Storing it in the extra last slot closes the
                // ring, and an input that already repeats its first point only adds a zero-length
                // edge.
                pixels[points.size()] = p;
            }

            pixels[index] = p;
        }

        // A single point gives two (0, 0) entries, so every sum is zero and the centroid is NaN,
        // which the check below turns into that point's own position.
        PixelVector center = this.centroid(pixels);

        try {
            // Adding the start back returns the centroid to absolute zoom-22 pixels before the
            // conversion.
            double x = MercatorProjection.pixelXToLongitude(center.pixelX + start.pixelX, 22.0F);
            double y = MercatorProjection.pixelYToLatitude(center.pixelY + start.pixelY, 22.0F);
            if(Double.isNaN(x) || Double.isNaN(y)) {
                point = (GeoPoint)points.get(points.size() - 1);
                // A NaN result uses the last point as the position.
                this.longitude = point.longitude;
                this.latitude = point.latitude;
            } else {
                this.latitude = y;
                this.longitude = x;
            }
        } catch (IllegalArgumentException e) {
            point = (GeoPoint)points.get(points.size() - 1);
            this.longitude = point.longitude;
            this.latitude = point.latitude;
        }

    }

    /**
     * Inverse of mercatorToLonLat: longitude scales linearly and latitude goes through
     * log(tan(...)). Longitude 0 and latitude 0 give (0, 0).
     */
    public static double[] lonLatToMercator(double lon, double lat) {
        double x = 2.003750834E7D * lon / 180.0D;
        double y = Math.log(Math.tan((lat + 90.0D) * Math.PI / 360.0D)) / 0.017453292519943295D;
        y = y * 2.003750834E7D / 180.0D;
        return new double[]{x, y};
    }

    /**
     * Undoes lonLatToMercator with the matching atan(exp(...)) step and returns {lon, lat}.
     */
    public static double[] mercatorToLonLat(double x, double y) {
        double lon = x / 2.003750834E7D * 180.0D;
        double lat = y / 2.003750834E7D * 180.0D;
        lat = 180.0D / Math.PI * (2.0D * Math.atan(Math.exp(lat * Math.PI / 180.0D)) - 1.5707963267948966D);
        return new double[]{lon, lat};
    }

    /**
     * Half the shoelace sum over consecutive pairs, so the array must repeat its first point at
     * the end. For (0,0),(2,0),(2,2),(0,2),(0,0) the sum is 8 and the result 4.
     */
    public double signedArea(PixelVector[] points) {
        double delta = 0.0;

        for(int i = 0; i < points.length - 1; ++i) {
            delta += points[i].pixelX * points[i + 1].pixelY - points[i].pixelY * points[i + 1].pixelX;
        }

        return delta * 0.5;
    }

    /**
     * Shoelace centroid: each edge's cross product weights its coordinate sums, and the totals are
     * divided by three times the doubled area. For (0,0),(2,0),(2,2),(0,2),(0,0) the deltas are 0,
     * 4, 4, 0, cx and cy are both 24, and 8 times 3 is 24, giving (1, 1). When every delta is zero
     * the result is NaN.
     */
    public PixelVector centroid(PixelVector[] points) {
        double cx = 0.0;
        double cy = 0.0;
        double signedArea = 0.0;

        for(int i = 0; i < points.length - 1; ++i) {
            double delta = points[i].pixelX * points[i + 1].pixelY - points[i].pixelY * points[i + 1].pixelX;
            cx += delta * (points[i].pixelX + points[i + 1].pixelX);
            cy += delta * (points[i].pixelY + points[i + 1].pixelY);
            signedArea += delta;
        }
        signedArea *= 3.0;
        return new PixelVector(cx / signedArea, cy / signedArea);
    }

    public class PixelVector {
        final double pixelX;
        final double pixelY;

        public PixelVector(double x, double y) {
            this.pixelX = x;
            this.pixelY = y;
        }
    }

    public static class LabelStyle implements Comparable<LabelStyle> {
        String text;
        float offsetX = 0.0F;
        float textSize = 23.0F;
        float offsetY = 0.0F;
        float maxSize;
        Paint fillPaint;
        Paint strokePaint;
        Paint borderPaint;
        Paint shadowPaint;

        /**
         * maxSize starts equal to the default textSize of 23.
         */
        public LabelStyle() {
            this.maxSize = this.textSize;
        }

        /**
         * Compares the texts lexically; both styles need non-null text, or this throws
         * NullPointerException.
         */
        public int compareByText(PolygonItem.LabelStyle style) {
            return this.text.compareTo(style.text);
        }

        public int compareTo(LabelStyle other) {
            return this.compareByText(other);
        }
    }
}
