/*
 * Loads a multi-floor indoor map from XML and answers walking-route queries over a shared node
 * graph. loadFloors reads floorlist.xml, builds and sorts the FloorInfo list and its display
 * labels, then calls linkGraph. linkGraph wraps every floor's PathNodes in RegionMatch nodes,
 * copies their neighbour links and adds cross-floor links for transfer regions. Each route query
 * snaps positions to the graph with nearestEdgePoint, lets RouteCost.findPath set parent links on
 * the shared nodes, and walks those links into a GeoNode list. lastTarget, lastNode and lastSafe
 * record which search the parent links currently hold, so both route methods must update them
 * whenever they search.
 */
package com.fenrovia.engine;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.Xml;

import com.fenrovia.engine.Beacon.BeaconPayload;
import com.fenrovia.engine.PathFinder.PathNode;
import com.fenrovia.engine.RouteCost.RegionMatch;
import com.fenrovia.engine.SAILS.GeoNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fields are package-private, so other classes in the package may read and change this state
 * directly.
 */
class IndoorMap
{

    String mapName;

    String mapKey;
    File floorListFile = null;
    /**
     * Switches addFloor between creating a new empty floor and selecting an existing one.
     */
    boolean editMode = false;

    /**
     * Placeholder current floor with folder "0" and sort order 0, used until addFloor assigns a
     * real floor.
     */
    FloorInfo currentFloor = new FloorInfo(this, "0", "initial", "initail", 0);
    /**
     * Sorted with Collections.sort by loadFloors and addFloor, so the order comes from FloorInfo's
     * natural ordering.
     */
    List<FloorInfo> floors = new ArrayList<FloorInfo>();
    List<LocationRegion> transferRegions = new ArrayList<LocationRegion>();
    List<BssidKey> regions = new ArrayList<BssidKey>();
    List<Beacon> beacons = new ArrayList<Beacon>();
    /**
     * Index 0 holds the "+ FLOOR" add item, so after a rebuild in addFloor the floor at floors
     * index i has its label at index i + 1.
     */
    List<String> floorLabels = new ArrayList<String>();
    List<Beacon> trackedBeacons = new ArrayList<Beacon>();
    List<Beacon> lostBeacons = new ArrayList<Beacon>();
    LongSparseArray<SparseArray<Double>> signalMap = null;
    SparseArray<Double> pathLossCache = new SparseArray<Double>();
    long loadTime = System.currentTimeMillis();
    /**
     * Every RegionMatch of every floor, built by linkGraph. findPath writes parent links into
     * these shared nodes, so each search replaces the links left by the previous one.
     */
    List<RegionMatch> graphNodes = new ArrayList<RegionMatch>();

    /**
     * Read only through getLockedFloor, which also checks hasLockedFloor.
     */
    private FloorInfo lockedFloor = null;

    private boolean hasLockedFloor = false;

    private boolean hasLastPath = false;
    /**
     * Both route methods store their result here, and it is the same list object they return.
     */
    private List<GeoNode> lastPath = null;
    RegionMatch lastNode = null; //target node of the last path computed by routeToLocationFiltered
    private boolean lastSafe = false; //safe flag of the last search run by routeToLocationFiltered
    RegionMatch lastTarget = null; //start node of the last path computed by routeToRegion
    /**
     * Filled from each loaded floor's regionsByUuid with putAll, so a later floor's entry replaces
     * an earlier one that has the same key.
     */
    HashMap<String, LocationRegion> regionsByName = new HashMap<String, LocationRegion>();


    public IndoorMap(String mapName, String mapKey)
    {
        this.mapName = mapName;
        this.mapKey = mapKey;
        // Seeds the add item before any floor labels are appended.
        this.floorLabels.add(0, "+ FLOOR");
    }


    //finds a transfer region by its self id

    private LocationRegion findRegionBySelf(int self)
    {
        // Returns null when linkGraph has not yet collected any transfer regions.
        if (transferRegions == null || transferRegions.isEmpty()) return null;
        for (LocationRegion region : transferRegions)
        {
            // When several regions share a self id, the first one in list order is returned.
            if (region.self == self) return region;
        }
        return null;
    }


    //builds the routing graph of all floors and links transfer regions across floors
    private void linkGraph()
    {
        // Keys are the floor folder name followed by the node id. For example, folder "A" and id
        // 12 give "A12", which keeps equal ids on different floors apart.
        HashMap<String, RegionMatch> nodeDict = new HashMap<String, RegionMatch>();

        // Transfer regions are collected first, because findRegionBySelf in the third pass
        // searches this list.
        for (FloorInfo fi : floors)
        {
            for (LocationRegion lr : fi.regions)
            {
                if (lr.type != null)
                {
                    if (lr.type.equals("transfer"))
                    {
                        this.transferRegions.add(lr);
                    }
                }
            }

        }
        // All nodes are wrapped and indexed before any edges are linked, so every neighbour lookup
        // below can find nodes on any floor.
        for (FloorInfo fi : floors)
        {
            for (PathNode pn : fi.graphNodes)
            {

                RegionMatch rm = new RegionMatch(pn, fi);
                graphNodes.add(rm);
                nodeDict.put(fi.folderName + rm.id, rm);
            }
        }



        // The third pass copies each floor's neighbour links onto the matching RegionMatch nodes.
        for (FloorInfo fi : floors)
        {
            for (PathNode pn : fi.graphNodes)
            {
                RegionMatch rm1 = nodeDict.get(fi.folderName + pn.index);
                for (PathNode pnE : pn.neighbors)
                {
                    RegionMatch rm2 = nodeDict.get(fi.folderName + pnE.index);
                    rm1.edges.add(rm2);
                }


                // For a transfer node, each region in goToList gets edges from its path nodes to
                // this node. The link therefore points from the other floor back to rm1, and this
                // method adds the opposite direction only when that region lists this one in turn.
                if ((pn.region != null) && (pn.region.type != null) && (pn.region.type.equals("transfer")))
                {
                    if (!pn.region.goToList.isEmpty())
                    {
                        for (Integer i : pn.region.goToList)
                        {
                            LocationRegion target = findRegionBySelf(i);
                            if (target != null)
                            {
                                // Target regions without path nodes add no links.
                                if (target.pathNodes == null) continue;
                                for (PathNode pnT : target.pathNodes)
                                {
                                    // The lookup uses the target region's own floor name, since
                                    // the target usually lies on another floor, and nodes missing
                                    // from the dictionary are skipped.
                                    RegionMatch rm2 = nodeDict.get(target.getFloorName() + pnT.index);
                                    if(rm2 != null)
                                    rm2.edges.add(rm1);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Divides the Vincenty distance by the mapScale of the floor whose sortOrder matches. For
     * example, 30 with scale 1.5 gives 20. If no floor matches, sc stays 0.0 and double division
     * gives positive infinity, or NaN when d is also 0.
     */
    public double scaledDistance(double lon1, double lat1, double lon2, double lat2, int floorNumber)
    {
        double d = SAILSLocationManager.vincentyDistance(lon1, lat1, lon2, lat2);
        double sc = 0.0;
        for (FloorInfo fi : floors)
        {
            if (fi.sortOrder == floorNumber)
            {
                sc = fi.mapScale;
                break;
            }
        }
        return d / sc;
    }


    /**
     * Adds the scaled lengths of consecutive segments from the start until the first segment whose
     * ends are on different floors. For floors [1, 1, 2], only the segment from point 0 to point 1
     * counts. Each segment uses the scale of its first point's floor.
     */
    public double lengthUntilFloorChange(List<SAILS.GeoNode> pts)
    {
        int i = 0;
        double total = 0;
        // With fewer than two points there is no segment, and this return also keeps pts.get(1)
        // from going out of range.
        if (pts.size() < 2) return 0;
        for (SAILS.GeoNode gn : pts)
        {
            // i is the index of the segment's second point, which is one ahead of gn.
            i++;
            if (pts.get(i).floornumber != gn.floornumber)
            {
                break;
            }
            total += scaledDistance(gn.longitude, gn.latitude, pts.get(i).longitude, pts.get(i).latitude, gn.floornumber);
            // Stops after the segment that ends at the last point, so pts.get(i) never reads past
            // the end.
            if (i == pts.size() - 1) break;
        }

        return total;
    }


    /**
     * Only the floor list is emptied. The graph, transfer regions, labels and regionsByName built
     * from it stay as they are.
     */
    public void clearFloors()
    {
        floors.clear();
    }

    /**
     * Unlike lengthUntilFloorChange, a floor change does not stop the sum. Cross-floor segments
     * are skipped and counting goes on, so floors [1, 1, 2, 2] add segments 0–1 and 2–3.
     */
    public double sameFloorLength(List<SAILS.GeoNode> pts)
    {
        int i = 0;
        double total = 0;
        if (pts.size() < 2) return 0;
        for (SAILS.GeoNode gn : pts)
        {
            i++;
            if (pts.get(i).floornumber == gn.floornumber)
            {
                total += scaledDistance(gn.longitude, gn.latitude, pts.get(i).longitude, pts.get(i).latitude, gn.floornumber);
            }
            // This break keeps pts.get(i) inside the list, as in lengthUntilFloorChange.
            if (i == pts.size() - 1) break;
        }

        return total;
    }


    @Deprecated
    public RegionMatch nearestNode(double longitude, double latitude, int floor)
    {
        // Linear scan of the graph nodes on the given floor, comparing the Vincenty distance to
        // each node's projected X and Y used as longitude and latitude. Returns null when no node
        // lies on that floor, and on a tie the earlier node wins because the test is strict.
        double dist = Double.MAX_VALUE;
        RegionMatch closestNode = null;
        double testV;
        for (RegionMatch pn : this.graphNodes)
        {
            if (pn.level.sortOrder != floor) continue;
            testV = SAILSLocationManager.vincentyDistance(longitude, latitude, pn.getProjectedX(), pn.getProjectedY());
            if (testV < dist)
            {
                dist = testV;
                closestNode = pn;
            }

        }
        return closestNode;
    }

    public void clearLockedFloor()
    {
        this.lockedFloor = null;
        this.hasLockedFloor = false;
    }

    /**
     * In edit mode, creates an empty floor, makes it current, re-sorts, rebuilds the labels and
     * returns the new floor's label index. For example, with floors [-1, 1] and a new floor 0, the
     * labels become ["+ FLOOR", "B01", "Lobby", "F01"] and the result is 2. Otherwise, selects the
     * existing floor with that number and returns 1, or 0 when none matches.
     */
    public int addFloor(int floorNumber, String floorName, String mapType)
    {
        int selection = 0;
        if (editMode)
        {
            FloorInfo newFloor = new FloorInfo(this, "0", floorName, mapType, floorNumber);
            newFloor.markReady();
            this.floors.add(newFloor);
            this.currentFloor = newFloor;
            // Sorting before the labels are rebuilt keeps label order and floor order the same,
            // which the selection index depends on.
            Collections.sort(this.floors);
            //add new floor to list:

            floorLabels.clear();
            floorLabels.add(0, "+ FLOOR");
            int i = 0;
            for (FloorInfo fi : this.floors)
            {
                if (fi.mapType != null && !fi.mapType.isEmpty())
                {
                    floorLabels.add(floorLabel(fi.sortOrder) + "   " + fi.mapType);
                } else
                {
                    floorLabels.add(floorLabel(fi.sortOrder));
                }

                if (fi == newFloor) selection = i + 1; // plus one accounts for add item
                i += 1;
            }
        } else
        {
            // If several floors share the number, the last match ends up as the current floor.
            for (FloorInfo fi : this.floors)
            {
                if (fi.sortOrder == floorNumber)
                {
                    this.currentFloor = fi; // set to matching floor
                    // The matched floor's counters are reset and the floor is unloaded, so it
                    // starts fresh when it is next used.
                    fi.resetCounters();
                    this.currentFloor.unload();
                    selection = 1;
                }
            }

        }
        return selection;
    }

    public FloorInfo getLockedFloor()
    {
        // Returns null unless setLockedFloor has run since the last clearLockedFloor.
        if (!hasLockedFloor) return null;
        return lockedFloor;
    }

    /**
     * parses a beacon element
     *
     * @param parser positioned on the beacon's start tag
     * @return the beacon, or null if its type has no matching id
     * @throws IOException
     * @throws XmlPullParserException
     */
    public Beacon parseBeacon(XmlPullParser parser) throws XmlPullParserException, IOException {

        FloorInfo floorBeacon = null;
        String storeLink = null;
        String pushLink = null;
        String pushName = null;
        String btleName = null;
        String btleMac = null;
        String wifiSSID = null;
        String wifiMAC = null;
        String ibeacon_uuid = null;
        String ibeacon_prefix = null;
        String ibeacon_major = null;
        String ibeacon_minor = null;
        int beaconType = 0;
        long id_wifi = 0;
        long id_btLE = 0;
        double lon = 0;
        double lat = 0;
        int pow_wifi = 0;
        int pow_btle = 0;
        int ibeacon_1mtxpower = 0;
        long id = 0;
        long val = 0;
        boolean remove = false;
        // Reads id, lat and lon from the beacon element itself. Any that are missing stay 0, and a
        // value that is not a number throws NumberFormatException to the caller.
        for (int i = 0; i < parser.getAttributeCount(); i++)
        {
            if (parser.getAttributeName(i).equals("id"))
            {
                id = Long.parseLong(parser.getAttributeValue(i));
            } else if (parser.getAttributeName(i).equals("lat"))
            {
                lat = Double.parseDouble(parser.getAttributeValue(i));
            } else if (parser.getAttributeName(i).equals("lon"))
            {
                lon = Double.parseDouble(parser.getAttributeValue(i));
            }
        }
        // Each child "tag" element holds its key in attribute 0 and its value in attribute 1. Keys
        // are matched ignoring case, and unknown keys are ignored.
        while ((parser.next() != XmlPullParser.END_TAG))
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }

            if (parser.getName().equals("tag") && parser.getAttributeCount() > 0)
            {
                if (parser.getAttributeValue(0).equalsIgnoreCase("BEACON_TYPE"))
                {
                    beaconType = Integer.parseInt(parser.getAttributeValue(1));

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("MAC_WIFI"))
                {
                    wifiMAC = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("ID_WIFI"))
                {
                    id_wifi = Long.parseLong(parser.getAttributeValue(1));

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("WIFI_SSID"))
                {
                    wifiSSID = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("POW_WIFI"))
                {
                    pow_wifi = Integer.parseInt(parser.getAttributeValue(1));

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("MAC_BTLE"))
                {
                    btleMac = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("ID_BTLE"))
                {
                    id_btLE = Long.parseLong(parser.getAttributeValue(1));

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("NAME_BTLE"))
                {
                    btleName = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("POW_BTLE"))
                {
                    pow_btle = Integer.parseInt(parser.getAttributeValue(1));

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("STORE_LINK"))
                {
                    storeLink = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("PUSH_LINK"))
                {
                    pushLink = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("PUSH_NAME"))
                {
                    pushName = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("IBEACON_PREFIX"))
                {
                    ibeacon_prefix = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("IBEACON_UUID"))
                {
                    ibeacon_uuid = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("IBEACON_MAJOR"))
                {
                    ibeacon_major = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("IBEACON_MINOR"))
                {
                    ibeacon_minor = parser.getAttributeValue(1);

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("IBEACON_1MTXPOWER"))
                {
                    ibeacon_1mtxpower = Integer.parseInt(parser.getAttributeValue(1));

                } else if (parser.getAttributeValue(0).equalsIgnoreCase("FLOOR"))
                {
                    // FLOOR holds a sort order, which is looked up among the loaded floors. If no
                    // floor matches, the beacon's floor stays null, so floors must be loaded
                    // before beacons are parsed.
                    int fi = Integer.parseInt(parser.getAttributeValue(1));
                    for (FloorInfo f : floors) {
                        if (f.sortOrder == fi) {
                            floorBeacon = f;
                            break;
                        }
                    }
                } else if (parser.getAttributeValue(0).equalsIgnoreCase("TIME"))
                {
                    val = Long.parseLong(parser.getAttributeValue(1));
                } else if (parser.getAttributeValue(0).equalsIgnoreCase("REMOVE"))
                {
                    remove = Boolean.parseBoolean(parser.getAttributeValue(1));
                }
                // Moves to the tag's end tag so the loop goes on with the next sibling, which
                // works only when the tag element is empty.
                parser.nextTag();
            } else
            {
                // Any other child element is skipped along with everything nested inside it.
                skipElement(parser);
            }
        }
        // The store, push and iBeacon fields are set before the type check, but they are lost
        // whenever null is returned.
        Beacon data = new Beacon();
        if (storeLink != null) data.store_link = storeLink;
        if (pushLink != null) data.push_link = pushLink;
        if (pushName != null) data.push_name = pushName;
        // The payload is built only when a prefix is present. The UUID, major and minor passed
        // with it may still be null.
        if (ibeacon_prefix != null) data.ibeacon = new BeaconPayload(ibeacon_prefix, ibeacon_uuid, ibeacon_major, ibeacon_minor, ibeacon_1mtxpower);
        // Type 1 needs a nonzero Wi-Fi id, type 2 needs a nonzero BLE id, and type 3 needs both.
        // For example, type 3 with only ID_WIFI returns null, and so does any other type.
        if (beaconType == 1 && id_wifi != 0) {
            data.id = id;
            data.longitude = lon;
            data.latitude = lat;
            data.floor = floorBeacon;
            data.wifiMac = wifiMAC;
            data.wifiId = id_wifi;
            data.wifiSsid = wifiSSID;
            data.wifiPower = pow_wifi;
            data.beaconType = beaconType;
            data.time = val;
            data.removed = remove;
            return data;
        } else if (beaconType == 2 && id_btLE != 0) {
            data.id = id;
            data.longitude = lon;
            data.latitude = lat;
            data.floor = floorBeacon;
            data.btleMac = btleMac;
            data.address = id_btLE;
            data.btleName = btleName;
            data.btlePower = pow_btle;
            data.beaconType = beaconType;
            data.time = val;
            data.removed = remove;
            return data;
        } else if (beaconType == 3 && id_btLE != 0 && id_wifi != 0) {
            data.id = id;
            data.longitude = lon;
            data.latitude = lat;
            data.floor = floorBeacon;
            data.wifiMac = wifiMAC;
            data.wifiId = id_wifi;
            data.wifiSsid = wifiSSID;
            data.wifiPower = pow_wifi;
            data.btleMac = btleMac;
            data.address = id_btLE;
            data.btleName = btleName;
            data.btlePower = pow_btle;
            data.beaconType = beaconType;
            data.time = val;
            data.removed = remove;
            return data;
        } else {
            return null;
        }
    }

    public void removeFloor(int floorOrder)
    {
        // Removes every floor with that sort order through the iterator, which avoids
        // ConcurrentModificationException. Graph nodes already built for the floor stay in
        // graphNodes.
        Iterator<FloorInfo> it = this.floors.iterator();
        while (it.hasNext())
        {
            if (it.next().sortOrder == floorOrder)
                it.remove();

        }
    }

    /**
     * Must start on a start tag and returns on the matching end tag. For <a><b/></a>, depth goes
     * 1, 2, 1, 0, so the nested element is consumed as well.
     */
    private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG)
            throw new IllegalStateException();
        int depth = 1;
        while (depth != 0)
        {
            switch (parser.next())
            {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    //projects the point onto every edge of the floor's graph and returns the closest projection,
    //parented to the nearer end node of its edge
    public RegionMatch nearestEdgePoint(double longitude, double latitude, int floor)
    {
        double x; double y; double  u; double dist; double test; double distA; double distB;
        RegionMatch rmP = null; RegionMatch rmA = null; RegionMatch rmB = null;
        dist = Double.MAX_VALUE;
        // Records edges already tested. An edge from rm to rm2 is stored under edgeNodes[rm][rm2],
        // so when the same edge is met again from rm2, the check edgeNodes[rm2][rm] finds it and
        // skips it.
        HashMap<RegionMatch, HashMap<RegionMatch, RegionMatch>> edgeNodes = new HashMap<RegionMatch, HashMap<RegionMatch,RegionMatch>>();

        for (RegionMatch rm : graphNodes) {
            if (rm.level.sortOrder != floor) continue; // no matches possible on this floor, hop out
            for (RegionMatch rm2 : rm.edges)
            {
                if (rm2.level.sortOrder != floor) continue; //check all edge points for being on this floor
                HashMap<RegionMatch, RegionMatch> hh = edgeNodes.get(rm2); //check to see if current edge matches previous edge point
                if (hh == null)
                {
                    //don't see it in the check table, so add it: this also handles the case where there were no previous edges for rm2
                    hh = new HashMap<RegionMatch, RegionMatch>();
                    edgeNodes.put(rm2, hh);
                }
                if (hh.get(rm) != null)
                {
                    continue; //the edge was already checked from its other end, so skip it...
                }

                double y1 = rm.getProjectedY();
                double y2 = rm2.getProjectedY();
                double x1 = rm.getProjectedX();
                double x2 = rm2.getProjectedX();

                // Works in projected coordinates, with longitude as x and latitude as y.
                u = (y2 - y1) / (x2 - x1); //slope of the edge

                // The perpendicular through the test point has slope -1/u, so it meets the y axis
                // at latitude + longitude/u.
                double b = latitude + (1 / u) * longitude; //intercept of the perpendicular through the test point

                //foot of the perpendicular on the edge's line
                y = u * u * b / (u * u + 1) + (-(y2 - y1) / (x2 - x1) * x1 + y1) / (u * u + 1);

                // A horizontal edge makes u zero and a vertical one makes it infinite, which
                // breaks the general formula, so in those cases the foot is set directly:
                // (longitude, y1) for horizontal and (x1, latitude) for vertical. For example,
                // edge (0,0)–(2,2) with point (2,0) gives u=1, b=2, and a foot at (1,1).
                if (y2 == y1) y = y1; //fix for horizontal lines
                else if (x1 == x2) y = latitude;
                // Found from the perpendicular line y = b - x/u.
                x = -(y - b) * u;
                if (y2 == y1) x = longitude; //fix for horizontal lines
                else if (x1 == x2) x = x1;

                distA = SAILSLocationManager.vincentyDistance(longitude, latitude, x1, y1);
                distB = SAILSLocationManager.vincentyDistance(longitude, latitude, x2, y2);

                test = distA > distB?distB:distA; //start with the distance to the nearer end node

                // A foot outside the edge's bounding box on either axis lies beyond an end of the
                // edge. For example, edge (0,0)–(2,2) with point (3,4) gives a foot at (3.5,3.5),
                // so the distance to (2,2) is kept.
                if (((x > x1)) && ((x > x2)) || (x < x1) && (x < x2) || (y < y1) && (y < y2) || (y > y1) && (y > y2))
                {
                    //the foot lies outside the edge, keep the end node distance
                } else
                {
                    test = SAILSLocationManager.vincentyDistance(longitude, latitude, x, y);
                }
                if (test < dist)
                {
                    dist = test;
                    // When both ends are equally far, rm becomes the nearer end.
                    if (distA > distB) { rmA = rm2; rmB = rm; } //rmA is always the nearer end node
                    else { rmA = rm; rmB = rm2;}
                    // The projected point is a new node with index 0 that is not in graphNodes, so
                    // it is linked to the graph only through its own parent and edges.
                    rmP = new RegionMatch(new PathNode(0,x,y),rm.level);
                }
                // keep seen info
                hh = edgeNodes.get(rm);
                if (hh == null)
                {
                    hh = new HashMap<RegionMatch, RegionMatch>();
                    edgeNodes.put(rm, hh);
                }
                hh.put(rm2,rm);
            }
        }
        // Null when the floor has no edges, for example a floor whose nodes have no neighbours.
        if (rmP ==null) return null;
        rmP.parent = rmA; // the parent is the nearer end node of the closest edge
        rmP.edges.add(rmA);
        rmP.edges.add(rmB);
        return rmP;
    }

    /**
     * Linear search that returns the first node matching both the id and the floor sort order, or
     * null.
     */
    private RegionMatch findGraphNode(int id, int floor)
    {
        if (graphNodes == null) return null;
        for (RegionMatch rm : graphNodes)
        {
            if (rm.id == id && rm.level.sortOrder == floor) return rm;
        }
        return null;


    }

    public String getMapName()
    {
        return this.mapName;
    }

    /**
     * For example, -12 gives "B12", -3 gives "B03", 0 gives "Lobby", 7 gives "F07" and 15 gives
     * "F15".
     */
    public static String floorLabel(int i)
    {
        if (i <= -10)
        {
            return "B" + Integer.toString(-i);
        } else if (i < 0 && i > -10)
        {
            return "B0" + Integer.toString(-i);
        } else if (i == 0)
        {
            return "Lobby";
        } else if (i < 10 && i > 0)
        {
            return "F0" + Integer.toString(i);
        } else if (i < 10)
        {
            return null;
        } else
        {
            return "F" + Integer.toString(i);
        }
    }

    /**
     * Builds a path that starts at the region's entrance node, follows parent links back to the
     * node nearest the given location, and ends at the location's projected point on the graph.
     * The points at the region end that already lie inside the region are then trimmed.
     */
    public List<GeoNode> routeToRegion(double lon, double lat, FloorInfo floor, LocationRegion currentRegion)
    {
        if (floor == null) return null;
        //find the graph node through which the region is entered
        RegionMatch nearestNode = null;
        // Once an entrance has been resolved from the region centre, it is cached in
        // matchedRegion. Regions with path nodes are looked up again with findGraphNode on every
        // call.
        if (currentRegion.labelResolved)
        {
            nearestNode = currentRegion.matchedRegion;
        } else
        {
            List<PathNode> pnl = currentRegion.pathNodes;
            if ((pnl == null) || (pnl.size() == 0))
            {
                // A region without path nodes is entered through the nearer end node of the graph
                // edge closest to its centre.
                nearestNode = nearestEdgePoint(currentRegion.centerLongitude, currentRegion.centerLatitude, currentRegion.getFloorNumber());
                currentRegion.matchedRegion = nearestNode;
                // On failure, labelResolved stays false, so the next call tries again.
                if (nearestNode == null) return null;
                nearestNode = nearestNode.parent; //this is the entrance
                currentRegion.matchedRegion = nearestNode;
                currentRegion.labelResolved = true;
            } else
            {
                // Uses the index of the region's first path node on the region's own floor.
                nearestNode = findGraphNode(currentRegion.pathNodes.get(0).index, currentRegion.getFloorNumber());
            }
        }
        // next, get the location in the floor graph
        RegionMatch rm = nearestEdgePoint(lon, lat, floor.sortOrder);
        if (rm == null) return null;
        // The nearer end node of the edge closest to the location, which is where the search
        // starts.
        RegionMatch nn = rm.parent;
        if (nearestNode == null) return null;
        // Here the search is rooted at the start node nn, and the walk below goes from the
        // region's node back to it. It is redone only when nn changes or another search has
        // rewritten the links, so a new region with the same start reuses the old parent links.
        if (nn != lastTarget)
        {
            // The search sets parent links that lead back toward nn. Clearing lastNode forces
            // routeToLocationFiltered to search again, since the links no longer match its last
            // search.
            RouteCost.findPath(this.graphNodes, nn, nearestNode, false);
            lastTarget = nn;
            lastNode = null;
        }

        RegionMatch r1 = nearestNode;
        List<GeoNode> out = new ArrayList<GeoNode>();
        // walk the parents from the region's node back to the start node
        while (true)
        {
            GeoNode pft = new GeoNode(r1.getProjectedX(), r1.getProjectedY());
            pft.floornumber = r1.level.sortOrder;
            pft.floorname = r1.level.folderName;
            pft.floorDesc = r1.level.mapType;
            pft.BelongsRegion = r1.region;

            out.add(pft);
            // The walk ends at the first node without a parent, which is the search root when the
            // two nodes are connected.
            if (r1.parent != null)
            {
                r1 = r1.parent;
            } else
            {
                break;
            }
        }
        if (r1 != nn)
        {
            return null; // the start node is unreachable
        } else
        {
            // The projected location comes last, after nn.
            GeoNode pft = new GeoNode(rm.getProjectedX(), rm.getProjectedY());

            pft.floornumber = rm.level.sortOrder;
            pft.floorname = rm.level.folderName;
            pft.floorDesc = rm.level.mapType;
            pft.BelongsRegion = rm.region;
            out.add(pft); // the projected location on the graph
        }


        // drop the leading points that already lie inside the region
        List<GeoNode> testRoute = new ArrayList<GeoNode>(out);
        if (testRoute.size() < 2) { /*nothing to trim*/}
        else
        {
            int i = 0;
            // Removes leading points while a point and the one after it are both inside the
            // region. The last inside point stays as the boundary point, and the final element is
            // never removed. For example, [in, in, out] loses only the first point.
            while (i <= testRoute.size() - 2)
            {
                if (currentRegion.isInRegion(testRoute.get(i).longitude, testRoute.get(i).latitude))
                {
                    if (!currentRegion.isInRegion(testRoute.get(i + 1).longitude, testRoute.get(i + 1).latitude))
                    {
                        break;
                    } else
                    {
                        out.remove(testRoute.get(i));
                        i++;
                    }
                }
                else
                {
                    break;
                }
            }
        }
        this.lastPath = out;
        this.hasLastPath = true;
        return out;
    }

    public List<GeoNode> routeToLocation(double lon, double lat, FloorInfo targetfloor, LocationRegion targetRegion, boolean safe)
    {
        // Unfiltered, so the raw current location always begins the route.
        return routeToLocationFiltered(lon, lat, targetfloor, targetRegion, safe, false);
    }

    /**
     * Builds a path from the current location through its projected graph point and parent links
     * to the target region's entrance node. The points at the target end that lie inside the
     * region are then trimmed.
     */
    public List<GeoNode> routeToLocationFiltered(double lon, double lat, FloorInfo floor, LocationRegion targetRegion, boolean safe, boolean filtered)
    {
        if ((floor == null) || (targetRegion == null)) return null;
        RegionMatch nearestNode = null;
        // Resolves and caches the target entrance node the same way as routeToRegion.
        if (targetRegion.labelResolved)
        {
            nearestNode = targetRegion.matchedRegion;
        } else
        {
            List<PathNode> pnl = targetRegion.pathNodes;
            if ((pnl == null) || (pnl.size() == 0))
            {
                nearestNode = nearestEdgePoint(targetRegion.centerLongitude, targetRegion.centerLatitude, targetRegion.getFloorNumber());
                targetRegion.matchedRegion = nearestNode;
                if (nearestNode == null) return null;
                nearestNode = nearestNode.parent;
                targetRegion.matchedRegion = nearestNode;
                targetRegion.labelResolved = true;
            } else
            {
                nearestNode = findGraphNode(targetRegion.pathNodes.get(0).index, targetRegion.getFloorNumber());
            }
        }
        // nearest point on the graph to the current location
        RegionMatch rm = nearestEdgePoint(lon, lat, floor.sortOrder);
        if (rm == null) return null;
        // The search is rooted at the target node, and the walk below follows parent links to it
        // from any start. It is therefore redone only when the target node or the safe flag
        // changes, or another search has rewritten the links, not when the start moves.
        if (nearestNode != this.lastNode || safe != this.lastSafe)
        {
            // rm.parent, the nearer end node of the closest edge, is passed as the other endpoint
            // of the search.
            RouteCost.findPath(this.graphNodes, nearestNode, rm.parent, safe);
            // Clearing lastTarget forces routeToRegion to search again, since this search has
            // rewritten the parent links.
            lastTarget = null;
            lastSafe = safe;
            // a start at the region's own centre is not remembered
            if( targetRegion.getCenterLatitude() != lat || targetRegion.getCenterLongitude() != lon)
            {
                this.lastNode = nearestNode;
            }
            else
            {
                if( targetRegion.getCenterLatitude() == lat && targetRegion.getCenterLongitude() == lon)
                {
                    lastNode = null;
                }
            }
        }


        List<GeoNode> out = new ArrayList<GeoNode>();
        GeoNode pft = new GeoNode(lon, lat);
        pft.floornumber = floor.sortOrder;
        pft.floorname = floor.folderName;
        pft.floorDesc = floor.mapType;
        // If the nearer end node's own parent is the other end of the snapped edge, the route goes
        // straight along the edge. For example, snapped between A (nearer) and B with A's parent
        // B, the route continues to B without going back through A. This changes only the new node
        // from nearestEdgePoint.
        if(rm.parent != null && rm.edges.contains(rm.parent.parent)){
            rm.parent = rm.parent.parent;
        }
        // When filtered, the raw location is left out if it lies 14 scaled units or less from its
        // projected point. A distance of 10 drops it, while 20 keeps it.
        if (!filtered || scaledDistance(pft.longitude, pft.latitude, rm.getProjectedX(),
                rm.getProjectedY(), pft.floornumber) > 14) {
            out.add(pft); // the current location
        }

        // Walks from the projected point through parent links toward the search root.
        RegionMatch r1 = rm;
        while (true)
        {
            pft = new GeoNode(r1.getProjectedX(), r1.getProjectedY());
            pft.floornumber = r1.level.sortOrder;
            pft.floorname = r1.level.folderName;
            pft.floorDesc = r1.level.mapType;
            pft.BelongsRegion = r1.region;

            out.add(pft);
            if (r1.parent != null)
            {
                r1 = r1.parent;
            } else
            {
                break;
            }
        }

        // Unreachable in this sense means the chain ended at a root other than the target entrance
        // node.
        if (r1 != nearestNode)
        {
            return null; // the target node is unreachable
        }

        // drop the trailing points that already lie inside the target region
        List<GeoNode> testRoute = new ArrayList<GeoNode>(out);
        if (testRoute.size() < 2) { /*nothing to trim*/}
        else
        {
            // Removes trailing points from the end while a point and the one before it are both
            // inside the region. One inside point is kept at the boundary, and index 0 is never
            // removed. For example, [out, in, in, in] loses the last two points.
            int i = testRoute.size() - 1;
            while (true)
            {
                if (i < 1)
                {
                    break;
                }
                if (targetRegion.isInRegion(testRoute.get(i).longitude, testRoute.get(i).latitude))
                {
                    if (!targetRegion.isInRegion(testRoute.get(i - 1).longitude, testRoute.get(i - 1).latitude))
                    {
                        break;
                    } else
                    {
                        out.remove(testRoute.get(i));
                        i--;
                    }
                } else
                {
                    break;
                }
            }
        }
        this.lastPath = out;
        this.hasLastPath = true;
        return out;
    }

    public void setLockedFloor(FloorInfo currentFloor)
    {
        this.lockedFloor = currentFloor;
        // Stays locked until clearLockedFloor is called, and a later call replaces the locked
        // floor.
        this.hasLockedFloor = true;
    }

    //function to load the floor list
    public boolean loadFloors(File dir) throws FileNotFoundException, XmlPullParserException, IOException {
        // Returns false without reading anything when the directory is unreadable or floorlist.xml
        // is missing.
        if (dir.isDirectory() && dir.canRead()) {
            File file = new File(dir, "floorlist.xml");
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                // The finally block closes the stream even when parsing throws.
                try {
                InputStreamReader ins = new InputStreamReader(in);
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(ins);
                parser.nextTag();
                // The root element must be FloorList; otherwise require throws
                // XmlPullParserException.
                parser.require(XmlPullParser.START_TAG, "", "FloorList");
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("floor")) {
                        FloorInfo floorParsed = null;
                        int number = 0; //level of floor, 0 is the lobby
                        String folderName = "0";
                        String floorDesc = null;
                        String floorName = null;
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if (parser.getAttributeName(i).equals("id")) {
                                folderName = parser.getAttributeValue(i);
                            } else if (parser.getAttributeName(i).equals("number")) {
                                number = Integer.parseInt(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("desc")) {
                                floorDesc = parser.getAttributeValue(i);
                            } else if (parser.getAttributeName(i).equals("name")) {
                                floorName = parser.getAttributeValue(i);
                            }
                        }

                        // Floors still carrying the default id "0", or without a name, are
                        // skipped. For example, a floor with id "0" is skipped even when it has a
                        // name.
                        if (!((folderName.equals("0")) || (floorName == null))) {
                            floorParsed = new FloorInfo(this, folderName, floorName, floorDesc, number);
                        }
                        if (floorParsed != null) {
                            this.floors.add(floorParsed);
                            regionsByName.putAll(floorParsed.regionsByUuid);
                        }
                        // Assumes the floor element has no children and moves to its end tag.
                        parser.nextTag();
                    } else {
                        skipElement(parser);
                    }
                }
                // Sorting comes before labels and graph linking, so labels follow floor order.
                Collections.sort(this.floors);
                //add new floors to list:
                for (FloorInfo f : this.floors) {

                    if ((f.mapType != null) && !f.mapType.isEmpty()) {
                        floorLabels.add(floorLabel(f.sortOrder) + "   " + f.mapType);
                    } else {
                        floorLabels.add(floorLabel(f.sortOrder));
                    }
                }
                // Runs only after every floor is loaded, because cross-floor transfer links need
                // all floors' nodes in the dictionary.
                linkGraph();
                // Returns true even when no floor element qualified.
                return true;
                } finally {
                    in.close();
                }
            }
            return false;
        }
        return false;
    }

}
