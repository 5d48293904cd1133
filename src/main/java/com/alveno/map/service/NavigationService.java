package com.alveno.map.service;

import android.content.Context;

import com.alveno.location.xunjimap.utils.IpsConstants;
import com.alveno.map.R;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.overlay.ListOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Turn-by-turn guidance along a routed path: finds the turns, floor changes and the destination
 * of the path once, then for each position gives the next instruction with its text and phase.
 */
public class NavigationService {
    /** Within this distance in metres of its node an instruction is carried out now. */
    static final double NEAR = 8;
    /** Within this distance of the destination the near-destination prompt is given. */
    static final double NEAR_DESTINATION = 15;
    static final double ARRIVED = 3;
    /** Metres the simulation walks a tick. */
    static final double SIMULATION_STEP = 0.1;

    private final List<SAILS.GeoNode> path;
    private final List<FloorItem> items = new ArrayList<>();
    private int current;

    public NavigationService(SAILS sails, List<SAILS.GeoNode> path) {
        this.path = path;
        for (int i = 1; i < path.size() - 1; i++) {
            SAILS.GeoNode prev = path.get(i - 1), node = path.get(i), next = path.get(i + 1);
            if (next.floornumber != node.floornumber) {
                int j = i + 1;
                // A ride over several floors passes more transfer nodes: one instruction for all.
                while (j < path.size() - 1 && path.get(j + 1).floornumber != path.get(j).floornumber) {
                    j++;
                }
                SAILS.GeoNode exit = path.get(j);
                int code = exit.floornumber > node.floornumber ? IpsConstants.DIRECTION_UPSTAIRS
                        : IpsConstants.DIRECTION_DOWNSTAIRS;
                String type = node.BelongsRegion != null ? node.BelongsRegion.subtype : null;
                items.add(new FloorItem(node, i, code, false, type, floorName(node), floorName(exit)));
                i = j;
            } else if (prev.floornumber == node.floornumber) {
                int code = turnCode(turnAngle(prev, node, next));
                if (code != IpsConstants.DIRECTION_STRAIGHT) {
                    items.add(new FloorItem(node, i, code, false, null, null, null));
                }
            }
        }
        SAILS.GeoNode end = path.get(path.size() - 1);
        items.add(new FloorItem(end, path.size() - 1, IpsConstants.DIRECTION_GO_ALONG, true, null,
                null, floorName(end)));
    }

    private static String floorName(SAILS.GeoNode node) {
        LocationRegion region = node.BelongsRegion;
        return region != null ? region.getFloorName() : null;
    }

    /** Metres between two nodes (equirectangular, fine at building scale). */
    static double distance(SAILS.GeoNode a, SAILS.GeoNode b) {
        double lat = Math.toRadians((a.latitude + b.latitude) / 2);
        double dx = Math.toRadians(b.longitude - a.longitude) * Math.cos(lat);
        double dy = Math.toRadians(b.latitude - a.latitude);
        return Math.sqrt(dx * dx + dy * dy) * 6371000;
    }

    /** Signed turn in degrees at node, positive to the right (clockwise), in -180..180. */
    static double turnAngle(SAILS.GeoNode prev, SAILS.GeoNode node, SAILS.GeoNode next) {
        double in = bearing(prev, node), out = bearing(node, next);
        double d = out - in;
        while (d > 180) d -= 360;
        while (d < -180) d += 360;
        return d;
    }

    private static double bearing(SAILS.GeoNode a, SAILS.GeoNode b) {
        double lat = Math.toRadians((a.latitude + b.latitude) / 2);
        double dx = (b.longitude - a.longitude) * Math.cos(lat);
        double dy = b.latitude - a.latitude;
        return Math.toDegrees(Math.atan2(dx, dy));
    }

    static int turnCode(double angle) {
        double a = Math.abs(angle);
        if (a < 30) return IpsConstants.DIRECTION_STRAIGHT;
        if (a < 60) return angle > 0 ? IpsConstants.DIRECTION_STRAIGHT_RIGHT : IpsConstants.DIRECTION_STRAIGHT_LEFT;
        if (a < 135) return angle > 0 ? IpsConstants.DIRECTION_RIGHT : IpsConstants.DIRECTION_LEFT;
        return angle > 0 ? IpsConstants.DIRECTION_BEHIND_RIGHT : IpsConstants.DIRECTION_BEHIND_LEFT;
    }

    private static String phrase(int code) {
        switch (code) {
            case IpsConstants.DIRECTION_LEFT: return IpsConstants.NAV_TURN_LEFT;
            case IpsConstants.DIRECTION_RIGHT: return IpsConstants.NAV_TURN_RIGHT;
            case IpsConstants.DIRECTION_STRAIGHT_LEFT: return IpsConstants.NAV_TURN_STRAIGHT_LEFT;
            case IpsConstants.DIRECTION_STRAIGHT_RIGHT: return IpsConstants.NAV_TURN_STRAIGHT_RIGHT;
            case IpsConstants.DIRECTION_BEHIND_LEFT: return IpsConstants.NAV_TURN_BEHIND_LEFT;
            case IpsConstants.DIRECTION_BEHIND_RIGHT: return IpsConstants.NAV_TURN_BEHIND_RIGHT;
            case IpsConstants.DIRECTION_UPSTAIRS: return IpsConstants.NAV_PLEASE_UPSTAIRS;
            case IpsConstants.DIRECTION_DOWNSTAIRS: return IpsConstants.NAV_PLEASE_DOWNSTAIRS;
            case IpsConstants.DIRECTION_NEAR_DESTINATION: return IpsConstants.NAV_REACH;
            default: return IpsConstants.NAV_GO_ALONG;
        }
    }

    /** A floor change names its floor the way the guide panel reads it, e.g. "請上2樓". */
    private static String hint(FloorItem item, Context context) {
        if (item.code == IpsConstants.DIRECTION_UPSTAIRS || item.code == IpsConstants.DIRECTION_DOWNSTAIRS) {
            return context.getString(item.code == IpsConstants.DIRECTION_UPSTAIRS ? R.string.ipsmap_please_up
                    : R.string.ipsmap_please_down) + item.endFloor + context.getString(R.string.ipsmap_floor);
        }
        return phrase(item.code);
    }

    /**
     * The instruction ahead of the position, with its phase set from the distance along the path
     * to its node: announce while far, wait at a floor change, finish at a turn or the
     * destination. Instructions whose node the position has passed are skipped.
     */
    public FloorItem buildStep(SAILS.GeoNode position, SAILS sails, List<SAILS.GeoNode> allPath, List<?> markers,
                               ListOverlay overlay, SAILSMapView mapView, Context context, int navMode) {
        if (items.isEmpty()) {
            return null;
        }
        int nearest = -1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < path.size(); i++) {
            SAILS.GeoNode n = path.get(i);
            if (n.floornumber != position.floornumber) continue;
            double d = distance(position, n);
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        if (nearest < 0) {
            return items.get(current);
        }
        while (current < items.size() - 1 && items.get(current).nodeIndex < nearest) {
            current++;
        }
        FloorItem item = items.get(current);
        double left = best;
        for (int i = nearest; i < item.nodeIndex; i++) {
            left += distance(path.get(i), path.get(i + 1));
        }
        int metres = (int) Math.round(left);
        if (item.isFinished()) {
            if (left <= ARRIVED) {
                item.currentIndex = FloorItem.TYPE_FINISH;
                item.text = context.getString(R.string.ipsmap_arrive);
                item.hint = item.voice = IpsConstants.NAV_REACH;
            } else if (left <= NEAR_DESTINATION) {
                item.currentIndex = FloorItem.TYPE_WAIT;
                item.code = IpsConstants.DIRECTION_NEAR_DESTINATION;
                item.hint = item.text = item.voice = hint(item, context);
            } else {
                item.currentIndex = FloorItem.TYPE_ANNOUNCE;
                item.code = IpsConstants.DIRECTION_GO_ALONG;
                item.hint = hint(item, context);
                item.text = item.voice = metres + context.getString(R.string.ipsmap_mile) + ", " + item.hint;
            }
        } else if (left <= NEAR) {
            item.currentIndex = item.transferType != null || item.endFloor != null
                    ? FloorItem.TYPE_WAIT : FloorItem.TYPE_FINISH;
            item.hint = hint(item, context);
            item.text = item.voice = item.hint;
        } else {
            item.currentIndex = FloorItem.TYPE_ANNOUNCE;
            item.hint = hint(item, context);
            item.text = item.voice = metres + context.getString(R.string.ipsmap_mile) + ", " + item.hint;
        }
        return item;
    }

    /** The floor changes that start on the given floor, where the map marks the way on. */
    public List<FloorItem> getPreFloors(SAILS sails, int floorNumber) {
        List<FloorItem> result = new ArrayList<>();
        for (FloorItem item : items) {
            if (item.getStartFloor() != null && item.getNode().floornumber == floorNumber) {
                result.add(item);
            }
        }
        return result;
    }

    /** The floor changes that end on the given floor, where the map marks the way back. */
    public List<FloorItem> getToFloors(int floorNumber) {
        List<FloorItem> result = new ArrayList<>();
        for (FloorItem item : items) {
            if (item.getStartFloor() != null && exitFloor(item) == floorNumber) {
                result.add(item);
            }
        }
        return result;
    }

    private int exitFloor(FloorItem item) {
        int j = item.nodeIndex;
        while (j < path.size() - 1 && path.get(j + 1).floornumber != path.get(j).floornumber) {
            j++;
        }
        return path.get(j).floornumber;
    }

    /**
     * The simulated walk along the path, a list the caller may consume: the simulation moves to one
     * node a tick (100 ms) and heads for the node 14 ahead, so each floor's stretch gets a node every
     * SIMULATION_STEP metres (a walking pace); a ride to another floor goes from node to node.
     */
    public List<SAILS.GeoNode> findGeoNodes(SAILS sails) {
        List<SAILS.GeoNode> walk = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            SAILS.GeoNode prev = i > 0 ? path.get(i - 1) : null, node = path.get(i);
            int steps = prev != null && prev.floornumber == node.floornumber ? (int) (distance(prev, node) / SIMULATION_STEP) : 0;
            for (int s = 1; s < steps; s++) {
                SAILS.GeoNode step = new SAILS.GeoNode(prev.longitude + (node.longitude - prev.longitude) * s / steps,
                        prev.latitude + (node.latitude - prev.latitude) * s / steps);
                step.floornumber = prev.floornumber;
                step.floorname = prev.floorname;
                step.floorDesc = prev.floorDesc;
                step.BelongsRegion = prev.BelongsRegion;
                walk.add(step);
            }
            walk.add(node);
        }
        return walk;
    }

    /** Whether the path passes the given floor. */
    public boolean hasFloor(int floorNumber) {
        for (SAILS.GeoNode node : path) {
            if (node.floornumber == floorNumber) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the phase states the caller has set on the instruction. */
    public void updateStep(FloorItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
        }
    }

    /** Back to the first instruction with every phase still to be spoken. */
    public void reset() {
        current = 0;
        for (FloorItem item : items) {
            for (FloorItem.Step step : item.getSteps()) {
                step.setState(FloorItem.STATE_PENDING);
            }
        }
    }
}
