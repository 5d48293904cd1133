/*
 * Records a point where a route changes floor: the node's position, its floor and region, the
 * target floor, and the node type and direction codes.
 */
package com.fenrovia.engine;

public class SwitchFloorInfo
{
    private static final int LINK = 4;
    public static final int STAIR = 5;
    public static final int ESCALATOR = 6;
    public static final int ELEVATOR = 7;
    public static final int DESTINATION = 8;
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int GO_TARGET = 3;
    /**
     * Stored as passed in; the constructor does not check it against the constants.
     */
    public int nodeType;
    public double lon;
    public double lat;
    public int direction;
    public String fromFloorname;
    public String toFloorname;
    public LocationRegion fromBelongsRegion;
    
    public SwitchFloorInfo(final SAILS.GeoNode geoNode, final int nodeType, final int direction, final String toFloorname) {
        this.nodeType = nodeType;
        this.lon = geoNode.longitude;
        this.lat = geoNode.latitude;
        this.direction = direction;
        // A node without a region gets an empty fromFloorname, while fromBelongsRegion stays null.
        this.fromFloorname = ((geoNode.BelongsRegion == null) ? "" : geoNode.BelongsRegion.getFloorName());
        this.toFloorname = toFloorname;
        this.fromBelongsRegion = geoNode.BelongsRegion;
    }
}
