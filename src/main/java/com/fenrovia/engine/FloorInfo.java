/*
 * Loads one floor of an indoor map from a folder of XML files, then answers location and routing
 * queries against it. The constructor calls loadIndex, which reads the WiFi and Bluetooth AP lists
 * first and then index.xml (or map.xml) for map files and parameters. It then calls
 * loadSupplementaryXml for path, region and boundary data, all of which go through the shared
 * OSM-style parser parseXmlByMode; node references inside a way resolve against nodes parsed
 * earlier in the same file. Fingerprints load later, on a background task started by
 * startAsyncLoad, which counts files with markStarted and markCompleted and sets ready once all of
 * them are read. locateByWifi and locateByBeacons match scans against those fingerprints and
 * return empty lists while a load is counted as running.
 */
package com.fenrovia.engine;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.fenrovia.engine.core.model.GeoPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds all per-floor data: AP and beacon lists, fingerprint ways, regions split by category, the
 * routing graph and wall segments. compareTo orders floors by sortOrder.
 */
class FloorInfo implements Comparable {
	// 数据
	String folderName;
	/**
	 * Last route built by buildRoute; routeReady turns true once one exists.
	 */
	private List<SAILS.GeoNode> routeNodes;
	/**
	 * Destination node of the last shortest-path search; buildRoute reruns the search only when
	 * the new destination differs from this one.
	 */
	private PathFinder.PathNode lastRouteStart;
	private boolean routeReady;
	/**
	 * Set by the load task only when it finishes with a handler present; the task reads it at the
	 * end to decide whether a final message is still owed.
	 */
	boolean loadFinished = false;
	private boolean ready = false;
	/**
	 * Number of fingerprint files the current load expects, and how many it has read so far. Both
	 * are guarded by this object's monitor and are reset to zero when a load finishes.
	 */
	private int startedCount = 0;
	private int completedCount = 0;
	/**
	 * Floor folder, set by loadIndex and loadSupplementaryXml even when it turns out not to be a
	 * readable directory.
	 */
	private File directory = null;
	/**
	 * Fingerprint file name from index.xml, or rss.xml when only map.xml exists. startAsyncLoad
	 * strips its extension, and the result selects every fingerprint file to load.
	 */
	private String fingerprintFileName = null;
	private String rawName = null;
	/**
	 * Filters built from the known APs and beacons, used to trim incoming scans before matching.
	 */
	ScanResultFilter wifiIndex = null;
	BeaconFilter btIndex = null;
	/**
	 * Sorted by loadWifiApList so that the binary searches in parseFingerprintWays and
	 * locateByWifi can find entries.
	 */
	List<BssidKey> wifiAps = new ArrayList<BssidKey>();
	/**
	 * Sorted by address in loadBtApList; parseFingerprintWays binary-searches it with the same
	 * comparator.
	 */
	List<Beacon> beacons = new ArrayList<Beacon>();
	/**
	 * Each inner list is one way of fingerprint points. The outer list is synchronized because the
	 * load task appends to it while other threads may read it, and loadFingerprintXml holds its
	 * lock while stamping and adding a way.
	 */
	List<List<FingerprintPoint>> fingerprintWays = Collections
			.synchronizedList(new ArrayList<List<FingerprintPoint>>());
	/**
	 * Rebuilt from scratch by buildWifiClusters or buildBtClusters; it holds one cell for each
	 * fingerprint point that had at least two matches.
	 */
	List<FingerprintPoint.Cell> clusters = new ArrayList<FingerprintPoint.Cell>();
	/**
	 * Wall segments. This starts as null and is replaced with a new list each time boundary data
	 * is parsed.
	 */
	List<SAILS.WallSegment> segments = null;
	/**
	 * Distinct region types in sorted order, kept that way by binary-search insertion in
	 * parseXmlByMode.
	 */
	List<String> regionTypes = new ArrayList<String>();
	/**
	 * All regions except the #ZONE ones, which go only to zoneRegions. The typed lists below hold
	 * the same objects, filtered by type.
	 */
	List<LocationRegion> regions = new ArrayList<LocationRegion>();
	List<LocationRegion> zoneRegions = new ArrayList<LocationRegion>();
	List<LocationRegion> buildingRegions = new ArrayList<LocationRegion>();
	List<LocationRegion> facilityRegions = new ArrayList<LocationRegion>();
	List<LocationRegion> storeRegions = new ArrayList<LocationRegion>();
	List<LocationRegion> transferRegions = new ArrayList<LocationRegion>();
	List<LocationRegion> gatewayRegions = new ArrayList<LocationRegion>();
	/**
	 * Regions keyed by uuid; a later region with the same uuid replaces the earlier one.
	 */
	HashMap<String, LocationRegion> regionsByUuid = new HashMap<String, LocationRegion>();
	TreeSet<Beacon> timedPoints = null;
	TreeSet<SignalEstimator> rankedNodes = null;
	TreeSet<SignalEstimator> rankedLinks = null;
	List<Beacon> timedSamples = new ArrayList<Beacon>();
	/**
	 * Routing graph nodes from path.xml, which parseGraphWay links into neighbours; polylines
	 * keeps the points of each way for drawing.
	 */
	List<PathFinder.PathNode> graphNodes = new ArrayList<PathFinder.PathNode>();
	List<List<GeoPoint>> polylines = new ArrayList<List<GeoPoint>>();
	String name;
	String mapType;
	/**
	 * Divisor applied by scaledDistance. At 1.0 it leaves vincenty distances unchanged until
	 * index.xml or a scale way sets it.
	 */
	double mapScale = 1.0;
	float mapOrientation = 0.0f;
	float mapRotation;
	double centerLat;
	double centerLon;
	int sortOrder;
	int mapLevel;
	double reserved;
	File vectorMapFile = null;
	File jpgMapFile = null;
	private boolean mapLoaded = false;

	private IndoorMap engine;
	/**
	 * Nodes of the XML file currently being parsed, used to resolve nd references in its ways.
	 * loadRegionXml and loadNodeXml set it back to null afterwards.
	 */
	private List<SAILS.BeaconDevice> parsedNodes = null;

	/**
	 * Assigns engine before calling loadIndex, because loadIndex reaches the floor list folder
	 * through getEngine. Any load failure is printed and leaves the object partly filled, rather
	 * than failing construction.
	 */
	public FloorInfo(IndoorMap engine, String name, String folderName,
			String mapType, int sortOrder) {
		this.name = name;
		this.folderName = folderName;
		this.mapType = mapType;
		this.sortOrder = sortOrder;
		this.engine = engine;

		try {
			this.loadIndex();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Linear search by major among the nodes of the current file. Returns null when no file is
	 * being parsed or the id is absent.
	 */
	private SAILS.BeaconDevice findParsedNode(int major) {
		if (parsedNodes == null)
			return null;

		for (SAILS.BeaconDevice device : parsedNodes) {
			if (device.major == major)
				return device;
		}
		return null;
	}

	/**
	 * Reads an OSM-style node: the id, lon and lat attributes, then child tag elements whose first
	 * attribute is the key and second is the value. Only the type, mac_address and height keys are
	 * used, and other children are skipped whole. Missing numbers stay 0.0 and missing strings
	 * stay empty.
	 */
	private SAILS.BeaconDevice parseNode(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int id = 0;
		double latitude = 0.0;
		double longitude = 0.0;
		String mac = "";
		double height = 0.0;

		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals("id")) {
				id = Integer.parseInt(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("lon")) {
				longitude = Double.parseDouble(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("lat")) {
				latitude = Double.parseDouble(parser.getAttributeValue(i));
			}
		}
		String label = "";
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String tagName = parser.getName();
			if (tagName.equals("tag")) {
				if (parser.getAttributeValue(0).equalsIgnoreCase("type")) {
					label = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"mac_address")) {
					mac = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"height")) {
					height = Double.parseDouble(parser.getAttributeValue(1));
				}
				// Moves past the end tag of the empty tag element, so the loop's next call reads
				// the following sibling.
				parser.nextTag();
			} else {
				skipElement(parser);
			}
		}
		return new SAILS.BeaconDevice(id, label, longitude, latitude, mac, 0.0,
				height);
	}

	/**
	 * Skips the current element and all its children by counting depth. It must be called on a
	 * start tag and returns positioned on the matching end tag; for <a><b/></a> the depth goes 1,
	 * 2, 1, 0.
	 */
	private void skipElement(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	/**
	 * Vincenty distance divided by mapScale; with mapScale 2.0, a distance of 20.0 comes back as
	 * 10.0.
	 */
	public double scaledDistance(double longitude1, double latitude1,
			double longitude2, double latitude2) {
		return SAILSLocationManager.vincentyDistance(longitude1, latitude1,
				longitude2, latitude2) / mapScale;
	}

	@Override
	public int compareTo(Object another) {
		return compareSortOrder((FloorInfo) another);
	}

	/**
	 * Sums the scaled distances between consecutive nodes, and fewer than two nodes gives 0.0.
	 * With three nodes, index becomes 1 and then 2, and the break after the second segment stops
	 * the loop before get(3) could run.
	 */
	public double pathLength(List<SAILS.GeoNode> nodes) {
		int size = nodes.size();
		if (size < 2)
			return 0.0;

		int index = 0;
		double total = 0.0;
		for (SAILS.GeoNode node : nodes) {
			total += scaledDistance(node.longitude, node.latitude,
					nodes.get(++index).longitude, nodes.get(index).latitude);
			if (nodes.size() == index + 1)
				break;
		}
		return total;
	}

	/**
	 * Called by the load task after each file. It is synchronized because the counters are also
	 * read from other threads.
	 */
	public synchronized void markCompleted() {
		this.completedCount++;
	}

	public synchronized int getStartedCount() {
		return startedCount;
	}

	public synchronized int getCompletedCount() {
		return completedCount;
	}

	public IndoorMap getEngine() {
		return engine;
	}

	public synchronized boolean isReady() {
		return ready;
	}

	/**
	 * Drops fingerprints, regions and the graph, and leaves a fresh empty uuid map. regionsAt
	 * copes with null regions; other region and graph queries expect the data to be reloaded
	 * first.
	 */
	public void clearData() {
		fingerprintWays = null;
		regions = null;
		regionsByUuid = new HashMap<String, LocationRegion>();
		graphNodes = null;
	}

	/**
	 * Frees fingerprints and clears ready, so a later startAsyncLoad loads them again once the
	 * counters are zero.
	 */
	public void unload() {
		fingerprintWays = null;
		ready = false;
	}

	/**
	 * Reads path.xml first, so graphNodes exists before assignNodesToRegions links the regions
	 * from region.xml to it; each missing file is skipped. mapLoaded turns true only when the
	 * folder is a readable directory.
	 */
	public void loadSupplementaryXml() throws FileNotFoundException {
		File baseDir = new File(getEngine().floorListFile, folderName);
		directory = baseDir;
		if (((baseDir.isDirectory())) && (baseDir.canRead())) {
			File indexFile1 = new File(baseDir, "path.xml");
			if (indexFile1.exists()) {
				FileInputStream inputStream = new FileInputStream(indexFile1);
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				try {
					loadGraphXml(inputStreamReader);
				} finally {
					// Closing the reader also closes the FileInputStream it wraps.
					AndroidUtils.closeQuietly(inputStreamReader);
				}
			}
			if ((indexFile1 = new File(baseDir, "region.xml")).exists()) {
				FileInputStream inputStream = new FileInputStream(indexFile1);
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				try {
					loadRegionXml(inputStreamReader);
				} finally {
					AndroidUtils.closeQuietly(inputStreamReader);
				}
			}
			if ((indexFile1 = new File(baseDir, "boundary.xml")).exists()) {
				FileInputStream inputStream = new FileInputStream(indexFile1);
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				try {
					loadBoundaryXml(inputStreamReader);
				} finally {
					AndroidUtils.closeQuietly(inputStreamReader);
				}
			}
			assignNodesToRegions();
			mapLoaded = true;
		}
	}

	/**
	 * Returns false when the folder is not a readable directory, or when it has neither index.xml
	 * nor map.xml; otherwise it returns true after the supplementary data loads. The AP lists must
	 * be read before any fingerprints, since fingerprint parsing looks readings up in them.
	 */
	public boolean loadIndex() throws XmlPullParserException, IOException {
		File baseDir = new File(getEngine().floorListFile, folderName);
		directory = baseDir;
		if ((!(baseDir.isDirectory())) || (!baseDir.canRead()))
			// 错误
			return false;

		File indexFile = new File(baseDir, "aplist.xml");
		if (indexFile.exists()) {
			FileInputStream inputStream = new FileInputStream(new File(baseDir,
					"aplist.xml"));
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			try {
				loadWifiApList(inputStreamReader);
			} finally {
				AndroidUtils.closeQuietly(inputStreamReader);
			}
		}

		// The filter is rebuilt even when aplist.xml is absent, and then holds no rules.
		wifiIndex = new ScanResultFilter();
		for (BssidKey ap : wifiAps) {
			wifiIndex.addRule(ap.bssidValue, ap.ssid, null, ScanResultFilter.ADD_IN);
		}

		indexFile = new File(baseDir, "btaplist.xml");
		if (indexFile.exists()) {
			FileInputStream inputStream = new FileInputStream(new File(baseDir,
					"btaplist.xml"));
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			try {
				loadBtApList(inputStreamReader);
			} finally {
				AndroidUtils.closeQuietly(inputStreamReader);
			}
		}

		btIndex = new BeaconFilter();
		for (Beacon beacon : beacons) {
			btIndex.addRule(beacon.address, null, BeaconFilter.ADD_IN);
		}

		indexFile = new File(baseDir, "index.xml");

		if (indexFile.exists()) {
			FileInputStream inputStream = new FileInputStream(indexFile);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);

			try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStreamReader);
			parser.nextTag();
			// The root must be sailsfloor with no namespace; otherwise require throws to the
			// caller.
			parser.require(XmlPullParser.START_TAG, "", "sailsfloor");
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG)
					continue;

				String tagName = parser.getName();

				if (tagName.equals("floor")) {// 读取Floor的各个文件
					while (parser.next() != XmlPullParser.END_TAG) {
						if (parser.getEventType() != XmlPullParser.START_TAG)
							continue;
						String tagClassName = parser.getName();
						// Each read element names a file relative to the floor folder, and its
						// type decides which field gets the file.
						if (tagClassName.equals("read")) {
							File tagFile = null;
							String typeName = null;
							String file = null;
							for (int attrIndex = 0; attrIndex < parser
									.getAttributeCount(); attrIndex++) {
								if (parser.getAttributeName(attrIndex).equals(
										"filepath"))
									file = parser.getAttributeValue(attrIndex);
								else if (parser.getAttributeName(attrIndex)
										.equals("type"))
									typeName = parser.getAttributeValue(attrIndex);
							}
							tagFile = new File(baseDir, file);
							if (typeName.equals("vectormap")) {
								vectorMapFile = tagFile;
							} else if (typeName.equals("jpgmap")) {
								jpgMapFile = tagFile;
							} else if (typeName.equals("fingerprintlist")) {
								fingerprintFileName = file;
							}

						} else if (tagClassName.equals("parameter")) {
							// Only the first attribute of a parameter element is checked, so each
							// element carries one setting; unknown names are ignored.
							if (parser.getAttributeCount() != 0) {
								if (parser.getAttributeName(0).equals(
										"map_orientation"))
									mapOrientation = Float.parseFloat(parser
											.getAttributeValue(0));
								else if (parser.getAttributeName(0).equals(
										"map_scale"))
									mapScale = Double.parseDouble(parser
											.getAttributeValue(0));
								else if (parser.getAttributeName(0).equals(
										"map_level"))
									mapLevel = Integer.parseInt(parser
											.getAttributeValue(0));
								else if (parser.getAttributeName(0).equals(
										"map_center_lon"))
									centerLon = Double.parseDouble(parser
											.getAttributeValue(0));
								else if (parser.getAttributeName(0).equals(
										"map_center_lat"))
									centerLat = Double.parseDouble(parser
											.getAttributeValue(0));
								else if (parser.getAttributeName(0).equals(
										"map_rotation"))
									mapRotation = Float.parseFloat(parser
											.getAttributeValue(0));
							}
						} else {
							// skipElement has already stopped on this element's end tag, so the
							// nextTag call below must not run.
							skipElement(parser);
							continue;
						}
						// Consumes the end tag of the read or parameter element.
						parser.nextTag();
					}

				} else
					skipElement(parser);
			}
			} finally {
				AndroidUtils.closeQuietly(inputStreamReader);
			}
		} else { // 没有index文件时使用map.xml
			indexFile = new File(baseDir, "map.xml");
			if (indexFile.exists()) {
				vectorMapFile = new File(baseDir, "map.xml");
				fingerprintFileName = "rss.xml";
			} else
				return false;
		}
		loadSupplementaryXml();
		return true;
	}

	/**
	 * True when the floor folder holds any file whose name contains both btrss and xml, such as
	 * btrss.xml.
	 */
	public boolean hasBtRssFile() {
		if (directory == null)
			return false;
		for (File file : directory.listFiles()) {
			String fileName = file.getName();
			if (fileName.contains("btrss") && fileName.contains("xml"))
				return true;
		}
		return false;
	}

	/**
	 * For every WiFi fingerprint point, compares its AP readings against all WiFi points, itself
	 * included. Matches with a finite error are kept in Match's natural order, and ones that
	 * compare equal are dropped. The first five form a cell if there are at least two. s1 is the
	 * square root of the summed squared scaled distances to the best match, divided by n-1; s2 is
	 * the root mean squared distance to the mean position. Matches at distances 0, 3 and 4 from
	 * the best give s1 = sqrt(25/2) ≈ 3.54.
	 */
	public void buildWifiClusters() { // 构建WiFi聚类
		clusters.clear();
		// Each way is expected to be non-empty, and the kind of its first point stands for the
		// whole way.
		for (List<FingerprintPoint> way : fingerprintWays) {
			if (way.get(0).kind != 0) // 0: WiFi
				continue;
			for (FingerprintPoint point : way) {
				List<FingerprintPoint.Match> matchList = new ArrayList<FingerprintPoint.Match>();
				List<FingerprintPoint.Match> resultMatches = new ArrayList<FingerprintPoint.Match>();
				for (List<FingerprintPoint> way2 : fingerprintWays) {
					if (way2.get(0).kind != 0)
						continue;
					for (FingerprintPoint match : way2) {
						FingerprintPoint.Match result = match
								.matchWifi(point.apKeys, point.apLevels);
						if (result.error != Double.MAX_VALUE) {
							// Binary-search insertion keeps matchList sorted; a non-negative spot
							// means an equal match already exists, so the new one is dropped.
							int spot = Collections.binarySearch(matchList,
									result);
							if (spot < 0)
								matchList.add(-spot - 1, result);
						}
					}
				}
				int count = 0;
				for (FingerprintPoint.Match match : matchList) {
					resultMatches.add(match);
					if (++count == 5) // 最多取前5个
						break;
				}
				final int t = 2;
				if (resultMatches.size() >= t) {
					double s1 = 0.0;
					double meanLon = 0.0;
					double meanLat = 0.0;
					double refLon = resultMatches.get(0).x;
					double refLat = resultMatches.get(0).y;
					for (FingerprintPoint.Match match : resultMatches) {
						double dist = scaledDistance(refLon, refLat,
								match.x, match.y);
						s1 += dist * dist;
						meanLon += match.x;
						meanLat += match.y;
					}
					// Dividing by n-1 is safe here because at least two matches are required.
					s1 = Math.sqrt(s1 / (resultMatches.size() - 1));
					meanLon /= resultMatches.size();
					meanLat /= resultMatches.size();
					double s2 = 0.0;
					for (FingerprintPoint.Match match : resultMatches) {
						double dist = scaledDistance(meanLon, meanLat,
								match.x, match.y);
						s2 += dist * dist;
					}
					s2 = Math.sqrt(s2 / resultMatches.size());
					clusters.add(new FingerprintPoint.Cell(
							point.longitude, point.latitude, meanLon, meanLat,
							s1, s2, resultMatches));
				}
			}
		}
	}

	/**
	 * Same procedure as buildWifiClusters, over Bluetooth points and using matchBt with each
	 * point's beacons and levels. Both methods clear and write the shared clusters list, so only
	 * the last one called keeps its cells.
	 */
	public void buildBtClusters() {
		clusters.clear();
		for (List<FingerprintPoint> way : fingerprintWays) {
			if (way.get(0).kind != 1) // 1: 蓝牙
				continue;
			for (FingerprintPoint point : way) {
				List<FingerprintPoint.Match> matchList = new ArrayList<FingerprintPoint.Match>();
				List<FingerprintPoint.Match> resultMatches = new ArrayList<FingerprintPoint.Match>();
				for (List<FingerprintPoint> way2 : fingerprintWays) {
					if (way2.get(0).kind != 1)
						continue;
					for (FingerprintPoint match : way2) {
						FingerprintPoint.Match result = match
								.matchBt(point.btBeacons, point.btLevels);
						if (result.error != Double.MAX_VALUE) {
							int spot = Collections.binarySearch(matchList,
									result);
							if (spot < 0)
								matchList.add(-spot - 1, result);
						}
					}
				}
				int count = 0;
				for (FingerprintPoint.Match match : matchList) {
					resultMatches.add(match);
					if (++count == 5) // 最多取前5个
						break;
				}
				final int t = 2;
				if (resultMatches.size() >= t) {
					double s1 = 0.0;
					double meanLon = 0.0;
					double meanLat = 0.0;
					double refLon = resultMatches.get(0).x;
					double refLat = resultMatches.get(0).y;
					for (FingerprintPoint.Match match : resultMatches) {
						double dist = scaledDistance(refLon, refLat,
								match.x, match.y);
						s1 += dist * dist;
						meanLon += match.x;
						meanLat += match.y;
					}
					s1 = Math.sqrt(s1 / (resultMatches.size() - 1));
					meanLon /= resultMatches.size();
					meanLat /= resultMatches.size();
					double s2 = 0.0;
					for (FingerprintPoint.Match match : resultMatches) {
						double dist = scaledDistance(meanLon, meanLat,
								match.x, match.y);
						s2 += dist * dist;
					}
					s2 = Math.sqrt(s2 / resultMatches.size());
					clusters.add(new FingerprintPoint.Cell(
							point.longitude, point.latitude, meanLon, meanLat,
							s1, s2, resultMatches));
				}
			}
		}
	}

	/**
	 * Adds each graph node to the pathNodes of every region that contains it. node.region is set
	 * only for regions whose type is none of boundary, freedom, lock, plaza or parking, and a
	 * later matching region overwrites an earlier one. Needs both regions and graphNodes to be
	 * non-null.
	 */
	public void assignNodesToRegions() {
		for (LocationRegion region : regions) {
			for (PathFinder.PathNode node : graphNodes) {
				if (region.isInRegion(node.getLongitude(), node.getLatitude())) {
					if (region.pathNodes == null)
						region.pathNodes = new ArrayList<PathFinder.PathNode>();
						
					region.pathNodes.add(node);

					if (region.type != null
							&& (region.type.equals("boundary")
									|| region.type.equals("freedom")
									|| region.type.equals("lock")
									|| region.type.equals("plaza") || region.type
										.equals("parking")))
						continue;
					node.region = region;
				}
			}
		}
	}

	/**
	 * Builds a region from an OSM way: an optional id as the first attribute, key/value tag
	 * children, and nd references resolved against this file's parsed nodes. A reference to an
	 * unknown node is dropped, and unknown keys leave the region unchanged.
	 */
	private LocationRegion parseRegion(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		LocationRegion region = new LocationRegion();
		ArrayList<SAILS.GeoNode> nodes = new ArrayList<SAILS.GeoNode>();
		region.floorInfo = this;
		region.label = "";
		
		if (parser.getAttributeName(0).equalsIgnoreCase("id"))
			region.id = Long.parseLong(parser.getAttributeValue(0));

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;
			String tagName = parser.getName();
			if (tagName.equals("tag")) {
				if (parser.getAttributeValue(0).equalsIgnoreCase("label"))
					region.label = parser.getAttributeValue(1);
				else if (parser.getAttributeValue(0).equalsIgnoreCase("level")) {
					region.level = Byte.parseByte(parser
							.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"errordistance")) {
					region.fusionCoefficient = Double.parseDouble(parser
							.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"trilateration")) {
					region.trilateration = Boolean.parseBoolean(parser
							.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("url")) {
					region.url = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("uuid")) {
					region.uuid = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"chinese_t")) {
					region.chinese_t = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"chinese_s")) {
					region.chinese_s = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"english")) {
					region.english = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"japanese")) {
					region.japanese = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("type")) {
					region.type = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"subtype")) {
					region.subtype = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0)
						.equalsIgnoreCase("label1")
						|| parser.getAttributeValue(0).equalsIgnoreCase(
								"label")) {
					region.label = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"label2")) {
					// label2 and label3 append to whatever label holds so far, so the order of the
					// tags decides the final text.
					region.label = region.label + parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"label3")) {
					region.label = region.label + parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("self")) {
					region.self = Integer.parseInt(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"panorama")) {
					region.panorama = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("angle")) {
					region.angle = Double.parseDouble(parser
							.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("goto")) {
					// goto holds comma-separated integers, and any whitespace is stripped first.
					// For "3, 5,x", 3 and 5 are added before the parse error stops the rest.
					try {
						String value = parser.getAttributeValue(1);
						value = value.replaceAll("\\s", "");
						String[] valueArray = value.split(",");
						for (String valueV : valueArray) {
							region.goToList.add(Integer.parseInt(valueV));
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else if (tagName.equals("nd")) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("ref")) {
						SAILS.BeaconDevice device = findParsedNode(Integer
								.parseInt(parser.getAttributeValue(i)));
						if (device != null)
							nodes.add(new SAILS.GeoNode(device.lat, device.lon));
					}
				}
			} else {
				skipElement(parser);
				continue;
			}
			parser.nextTag();
		}
		region.setVertexList(nodes);
		return region;
	}

	/**
	 * Reads a way from a node file: its type, mac_address, height and length tags, plus its first
	 * two nd references. With both ends found, bearing runs from the first to the second. A scale
	 * way with nonzero length sets mapScale to the distance between its ends divided by length,
	 * and mapOrientation to the bearing; ends 50.0 apart with length 10 give mapScale 5.0. A scale
	 * way returns null so it is not stored; any other way becomes a device at its first end, or at
	 * 0,0 when that end is unknown.
	 */
	private SAILS.BeaconDevice parseScaleWay(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		SAILS.BeaconDevice first = null;
		SAILS.BeaconDevice second = null;
		int index = 0;
		String type = "";
		String mac = "";
		double height = 0.0;
		double length = 0.0;
		boolean keep = true;
		double startLat = 0.0;
		double startLon = 0.0;
		double bearing = 0.0;

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String tagName = parser.getName();
			if (tagName.equals("tag")) {
				if (parser.getAttributeValue(0).equalsIgnoreCase("type")) {
					type = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"mac_address")) {
					mac = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"height")) {
					height = Double.parseDouble(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase(
						"length")) {
					length = Double.parseDouble(parser.getAttributeValue(1));
				}

			} else if (tagName.equals("nd")) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("ref")) {
						if (index == 0)
							first = findParsedNode(Integer.parseInt(parser
									.getAttributeValue(i)));
						if (index == 1)
							second = findParsedNode(Integer.parseInt(parser
									.getAttributeValue(i)));
					}

				}
				// Counts nd children so that only the first two references are looked up.
				index++;
			} else {
				skipElement(parser);
				continue;
			}
			parser.nextTag();
		}
		if (first != null) {
			startLat = first.lat;
			startLon = first.lon;
			if (second != null) {
				bearing = SAILSLocationManager.bearing(startLat, startLon,
						second.lat, second.lon);
				if (type.equalsIgnoreCase("scale")) {
					if (length != 0.0) {
						this.mapScale = SAILSLocationManager.vincentyDistance(
								first.lat, first.lon, second.lat, second.lon) / length;
						this.mapOrientation = (float) bearing;
					}
					// 比例尺线只用于设置比例，不作为节点返回
					keep = false;
				}
			}
		}
		if (keep)
			return new SAILS.BeaconDevice(0, type, startLat, startLon, mac,
					bearing, height);
		else
			return null;
	}

	/**
	 * Orders floors by sortOrder, lower values first.
	 */
	public int compareSortOrder(FloorInfo that) {
		if (this.sortOrder < that.sortOrder) {
			return -1;
		} else {
			return 1;
		}
	}

	/**
	 * Linear scan for the graph node with the smallest vincenty distance. Ties keep the earlier
	 * node, and an empty graph gives null.
	 */
	public PathFinder.PathNode nearestGraphNode(double longitude,
			double latitude) {
		PathFinder.PathNode foundNode = null;
		double bestDistance = Double.MAX_VALUE;
		for (PathFinder.PathNode node : graphNodes) {
			double distance = SAILSLocationManager.vincentyDistance(longitude,
					latitude, node.getLongitude(), node.getLatitude());
			if (distance < bestDistance) {
				foundNode = node;
				bestDistance = distance;
			}
		}
		return foundNode;
	}

	/**
	 * Searches only regions with level 10 or more, and the first region whose label matches
	 * decides the result. pathNodes is created only when a node is added, so a non-null list is
	 * non-empty, and get(0) is its first graph node; with no node inside, the result is null.
	 */
	public PathFinder.PathNode firstNodeOfLabel(String label) {
		for (LocationRegion region : regions) {
			if (region.level < 10)
				continue;
			if (region.label.equals(label)) {
				List<PathFinder.PathNode> nodes = region.pathNodes;
				if (nodes == null)
					return null;
				return nodes.get(0);
			}
		}
		return null;
	}

	public synchronized void markStarted() {
		startedCount++;
	}

	/**
	 * Parses a path file into graphNodes and polylines. Parse and I/O errors are printed, and any
	 * nodes read before the error are kept.
	 */
	public void loadGraphXml(InputStreamReader inputStreamReader) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStreamReader);
			parser.nextTag();
			parseXmlByMode(parser, MODE_GRAPH);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also true when both counters are zero, that is, when no load is counted.
	 */
	public synchronized boolean isComplete() {
		return completedCount == startedCount;
	}

	/**
	 * Linear search by node index; returns null when the graph is cleared or the id is unknown.
	 */
	private PathFinder.PathNode findGraphNode(int id) {
		if (graphNodes == null)
			return null;
		for (PathFinder.PathNode node : graphNodes) {
			if (node.index == id)
				return node;
		}
		return null;
	}

	/**
	 * Reads a graph node's id, lon and lat attributes and skips all of its children.
	 */
	private PathFinder.PathNode parseGraphNode(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int id = 0;
		double longitude = 0.0;
		double latitude = 0.0;

		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals("id")) {
				id = Integer.parseInt(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("lon")) {
				longitude = Double.parseDouble(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("lat")) {
				latitude = Double.parseDouble(parser.getAttributeValue(i));
			}
		}
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			skipElement(parser);
		}
		return new PathFinder.PathNode(id, longitude, latitude);
	}

	/**
	 * Turns a way into a polyline and links each consecutive pair of referenced nodes in both
	 * directions, so a way A-B-C gives A↔B and B↔C. The referenced nodes must appear earlier in
	 * the same file, since findGraphNode only sees nodes already parsed.
	 */
	private void parseGraphWay(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
		PathFinder.PathNode previous = null;

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String tagName = parser.getName();
			if (tagName.equals("nd")) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("ref")) {
						PathFinder.PathNode node = findGraphNode(Integer
								.parseInt(parser.getAttributeValue(i)));
						points.add(new GeoPoint(node.getLatitude(), node
								.getLongitude()));
						// 相邻节点互相连接
						if (previous != null) {
							previous.neighbors.add(node);
							node.neighbors.add(previous);
						}
						previous = node;
					}
				}
				parser.nextTag();
			} else {
				skipElement(parser);
			}
		}
		polylines.add(points);
	}

	/**
	 * Called once every counted file is read, so the next load and the locate calls see zero
	 * started files.
	 */
	public synchronized void resetCounters() {
		startedCount = 0;
		completedCount = 0;
	}

	/**
	 * Parses boundary.xml into a fresh segments list; errors are printed.
	 */
	public void loadBoundaryXml(InputStreamReader inputStreamReader) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStreamReader);
			parser.nextTag();
			parseXmlByMode(parser, MODE_BOUNDARY);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Once region parsing is done the node table is no longer needed, so it is dropped.
	 */
	public void loadRegionXml(InputStreamReader inputStreamReader) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStreamReader);
			parser.nextTag();
			parseXmlByMode(parser, FloorInfo.MODE_REGIONS);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		parsedNodes = null;
	}

	/**
	 * Parses a node file, then adds a Beacon to timedPoints for each device whose modelCode is
	 * nonzero; scale ways were already left out by parseScaleWay. Expects timedPoints to be set
	 * before the call.
	 */
	public void loadNodeXml(InputStreamReader inputStreamReader) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStreamReader);
			parser.nextTag();
			parseXmlByMode(parser, FloorInfo.MODE_NODES);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (SAILS.BeaconDevice device : parsedNodes) {
			if (device.modelCode == 0)
				continue;
			timedPoints.add(new Beacon(device.modelCode, device.lat,
					device.lon, device.mac, device.calibrationX,
					device.calibrationY));
		}
		parsedNodes = null;
	}

	/**
	 * Removes the last extension from a file path: fp/rss.xml gives fp/rss, and rss.xml gives rss.
	 * Existing directories, names without a dot, and names whose only dot is the first character,
	 * such as .hidden, come back unchanged.
	 */
	public static String stripExtension(String path) {
		File file = new File(path);
		if (file.isDirectory())
			return path;
		String name = file.getName();
		int pos = name.lastIndexOf('.');
		if (pos <= 0)
			return path;
		return new File(file.getParent(), name.substring(0, pos)).getPath();
	}

	/**
	 * Static accessor that gives the load task access to the private folder.
	 */
	public static File getDirectory(FloorInfo info) {
		return info.directory;
	}

	/**
	 * Chains consecutive found nodes into wall segments, so refs A, B, C give A-B and B-C. An
	 * unknown ref after the first is skipped and the chain resumes from the last found node. While
	 * no first node has been found, each ref is tried as the first.
	 */
	private void parseBoundaryWay(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		SAILS.BeaconDevice first = null;

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String tagName = parser.getName();
			if (tagName.equals("nd")) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("ref")) {
						if (first == null) {
							first = findParsedNode(Integer.parseInt(parser
									.getAttributeValue(i)));
						} else {
							SAILS.BeaconDevice second = findParsedNode(Integer
									.parseInt(parser.getAttributeValue(i)));
							if (second != null) {
								segments.add(new SAILS.WallSegment(first.lat,
										first.lon, second.lat, second.lon));
								first = second;
							}
						}
					}
				}
				parser.nextTag();

			} else {
				skipElement(parser);
			}
		}
	}

	/**
	 * Reads one fingerprint file. The first event the loop handles is the root start tag, whose
	 * id, time and remove attributes then apply to every way read after it. Without those
	 * attributes, id and time both default to the current clock in milliseconds and remove
	 * defaults to false. The loop ends at the root's end tag, since way elements and all other
	 * children are consumed whole.
	 */
	public void loadFingerprintXml(InputStreamReader inputStreamReader)
			throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(inputStreamReader);

		long forcedId = System.currentTimeMillis();
		boolean defaultRemove = false;
		long defaultTime = forcedId;

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String tagName = parser.getName();

			if (tagName.equals("RSSFingerPrintList")) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if ("id".equals(parser.getAttributeName(i))) {
						forcedId = Long.parseLong(parser.getAttributeValue(i));
					} else if ("time".equals(parser.getAttributeName(i))) {
						defaultTime = Long.parseLong(parser.getAttributeValue(i));
					} else if ("remove".equals(parser.getAttributeName(i))) {
						defaultRemove = Boolean.parseBoolean(parser.getAttributeValue(i));
					}
				}
			} else if (tagName.equals("way")) {
				List<FingerprintPoint> way = parseFingerprintWays(parser);
				// Stamping and adding happen under the list's lock, so the way is added with all
				// its fields already set.
				synchronized (fingerprintWays) {
					for (FingerprintPoint point : way) {
						point.fingerprintId = forcedId;
						point.time = defaultTime;
						point.removed = defaultRemove;
					}
					fingerprintWays.add(way);
				}
			} else {
				skipElement(parser);
			}
		}
	}

	/**
	 * Returns every region that contains the point, sorted by RegionByLevelComparator; the list is
	 * empty when regions has been cleared.
	 */
	public List<LocationRegion> regionsAt(double longitude, double latitude) {
		List<LocationRegion> foundList = new ArrayList<LocationRegion>();
		if (regions == null)
			return foundList;
		for (LocationRegion region : regions) {
			if (region.isInRegion(longitude, latitude)) {
				foundList.add(region);
			}
		}
		Collections.sort(foundList, new LocationRegion.RegionByLevelComparator());
		return foundList;
	}

	/**
	 * Exact label match over all regions, in list order; expects regions to be non-null.
	 */
	public List<LocationRegion> regionsByLabel(String label) {
		List<LocationRegion> foundList = new ArrayList<LocationRegion>();
		for (LocationRegion region : regions) {
			if (region.label.equals(label))
				foundList.add(region);
		}
		return foundList;
	}

	public void setRegions(List<LocationRegion> rs) {
		regions = rs;
		return;
	}

	/**
	 * Builds a polyline from the given position to the first path node of destinationRegion. The
	 * shortest-path search runs only when the destination differs from the last one; otherwise the
	 * previous links left by that search are reused. The route starts with the raw position, adds
	 * its projection onto the segment from the nearest graph node to that node's previous node,
	 * then follows previous links. Returns null when the region has no nodes or the graph is
	 * empty.
	 */
	@Deprecated
	public List<SAILS.GeoNode> buildRoute(double longitude, double latitude,
			LocationRegion destinationRegion) {
		List<PathFinder.PathNode> nodes = destinationRegion.pathNodes;
		if ((nodes == null) || (nodes.size() == 0))
			return null;

		PathFinder.PathNode destNode = destinationRegion.pathNodes.get(0);
		PathFinder.PathNode nearestNode = nearestGraphNode(longitude, latitude);

		if (nearestNode == null)
			return null;
		if (destNode != lastRouteStart) {
			PathFinder.findShortestPath(graphNodes, destNode, nearestNode,
					false);
			lastRouteStart = destNode;
		}
		List<SAILS.GeoNode> route = new ArrayList<SAILS.GeoNode>();
		route.add(new SAILS.GeoNode(longitude, latitude));

		PathFinder.PathNode pathNodeA = nearestNode;
		PathFinder.PathNode pathNodeB = pathNodeA.previous;

		if (pathNodeB != null) {
			// 将当前位置投影到第一段路径上
			double pathNodeALat = pathNodeA.getLatitude();
			double pathNodeBLat = pathNodeB.getLatitude();
			double pathNodeALon = pathNodeA.getLongitude();
			double pathNodeBlon = pathNodeB.getLongitude();
			double deltaLat = pathNodeBLat - pathNodeALat;
			double deltaLon = pathNodeBlon - pathNodeALon;
			double slope = deltaLat / deltaLon;
			double intercept = 1.0 / slope * longitude + latitude;
			double slopeSquared = slope * slope;
			double denominator = slopeSquared + 1.0;
			double projected = slopeSquared * intercept / denominator
					+ (-deltaLat / deltaLon * pathNodeALon + pathNodeALat)
					/ denominator;
			// There are three cases. A segment of constant latitude keeps the first node's
			// latitude and the raw longitude. A segment of constant longitude keeps the raw
			// latitude and the node's longitude. Any other segment uses the computed projection.
			double newLat = pathNodeALat;
			if (pathNodeBLat != pathNodeALat) {
				if (pathNodeALon == pathNodeBlon)
					newLat = latitude;
				else
					newLat = projected;
			}
			double projectedLon = -(newLat - intercept) * slope;
			double newLon = longitude;
			if (pathNodeBLat != pathNodeALat) {
				if (pathNodeALon == pathNodeBlon)
					newLon = pathNodeALon;
				else
					newLon = projectedLon;
			}
			route.add(new SAILS.GeoNode(newLon, newLat));
			// The projected point takes the place of the nearest node, so the walk below starts at
			// that node's previous node.
			pathNodeA = pathNodeB;
		}

		// The do-while adds at least the starting node, then follows previous links until it
		// reaches a node that has none.
		do {
			route.add(new SAILS.GeoNode(pathNodeA.getLongitude(), pathNodeA
					.getLatitude()));
			pathNodeA = pathNodeA.previous;
		} while (pathNodeA != null);

		routeNodes = route;
		routeReady = true;
		return route;
	}

	/**
	 * Returns an empty list while a fingerprint load is counted as running. Otherwise btIndex
	 * trims the readings with a limit of 5, the rest are mapped to known beacons with their
	 * smoothed signals, and the result is matched against every Bluetooth fingerprint point.
	 * Matches with a finite error are tagged with this floor and kept sorted, dropping any that
	 * compare equal to one already kept.
	 */
	public List<FingerprintPoint.Match> locateByBeacons(List<BeaconReading> beaconReadings) {
		if (startedCount != 0)
			return new ArrayList<FingerprintPoint.Match>();

		List<BeaconReading> reducedReadings = btIndex.limitedFilter(
				beaconReadings, 5);
		List<Beacon> scannedAps = new ArrayList<Beacon>();
		List<Double> scannedSignals = new ArrayList<Double>();
		for (BeaconReading reading : reducedReadings) {
			int spot = Collections.binarySearch(beacons, reading.beacon,
					new Beacon.BeaconIdComparator());
			if (spot >= 0) {
				scannedAps.add(beacons.get(spot));
				scannedSignals.add(reading.getSmoothed());
			}
		}
		List<FingerprintPoint.Match> matchList = new ArrayList<FingerprintPoint.Match>();
		for (List<FingerprintPoint> way : fingerprintWays) {
			if (way.get(0).kind != 1)
				continue;
			for (FingerprintPoint point : way) {
				FingerprintPoint.Match result = point.matchBt(
						scannedAps, scannedSignals);
				if (result.error != Double.MAX_VALUE) {
					result.owner = this;
					int spot = Collections.binarySearch(matchList, result);
					if (spot < 0)
						matchList.add(-spot - 1, result);
				}
			}
		}
		return matchList;
	}

	/**
	 * WiFi counterpart of locateByBeacons. wifiIndex trims the scans with a limit of 5, each BSSID
	 * is parsed together with its SSID into a key, and the raw level becomes the signal. APs
	 * missing from wifiAps are left out.
	 */
	public List<FingerprintPoint.Match> locateByWifi(List<ScanResult> scanResults) {
		if (startedCount != 0)
			return new ArrayList<FingerprintPoint.Match>();
		List<ScanResult> reducedResults = wifiIndex.limitedFilter(scanResults, 5);
		List<BssidKey> scannedAps = new ArrayList<BssidKey>();
		List<Double> scannedSignals = new ArrayList<Double>();
		for (ScanResult scanResult : reducedResults) {
			BssidKey key = new BssidKey(BssidKey.parseBssid(scanResult.BSSID),
					scanResult.SSID);
			// Lookup follows BssidKey's natural order, the same order wifiAps was sorted with.
			int spot = Collections.binarySearch(wifiAps, key);
			if (spot >= 0) {
				scannedAps.add(wifiAps.get(spot));
				scannedSignals.add((double) scanResult.level);
			}
		}
		List<FingerprintPoint.Match> matchList = new ArrayList<FingerprintPoint.Match>();
		for (List<FingerprintPoint> way : fingerprintWays) {
			if (way.get(0).kind != 0)
				continue;
			for (FingerprintPoint point : way) {
				FingerprintPoint.Match result = point.matchWifi(
						scannedAps, scannedSignals);
				if (result.error != Double.MAX_VALUE) {
					result.owner = this;
					int spot = Collections.binarySearch(matchList, result);
					if (spot < 0)
						matchList.add(-spot - 1, result);
				}
			}
		}
		return matchList;
	}

	/**
	 * Sets ready without touching the load counters.
	 */
	public void markReady() {
		ready = true;
		return;
	}

	/**
	 * Parses the node children of one way into fingerprint points. Type WIFI gives kind 0 and BTLE
	 * gives kind 1; any other type leaves kind at FingerprintPoint's default. MAGC and MAGD
	 * default to 0, and MAGB counts only when its value is exactly "true".
	 */
	public List<FingerprintPoint> parseFingerprintWays(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		List<FingerprintPoint> fpList = new ArrayList<FingerprintPoint>();

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();

			if (name.equals("node")) {
				String type = "";
				double longitude = 0;
				double latitude = 0;
				double magc = 0;
				double magd = 0;
				boolean mag = false;
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("type")) {
						type = parser.getAttributeValue(i);
					} else if (parser.getAttributeName(i).equals("lon")) {
						longitude = Double.parseDouble(parser
								.getAttributeValue(i));
					} else if (parser.getAttributeName(i).equals("lat")) {
						latitude = Double
								.parseDouble(parser.getAttributeValue(i));
					} else if (parser.getAttributeName(i).equals("MAGC")) {
						magc = Double.parseDouble(parser.getAttributeValue(i));
					} else if (parser.getAttributeName(i).equals("MAGD")) {
						magd = Double.parseDouble(parser.getAttributeValue(i));
					} else if (parser.getAttributeName(i).equals("MAGB")
							&& parser.getAttributeValue(i).equals("true")) {
						mag = true;
					}
				}

				FingerprintPoint fp = new FingerprintPoint(longitude, latitude);
				fp.magneticC = magc;
				fp.magneticD = magd;
				fp.magneticB = mag;

				if (type.equals("WIFI")) {
					fp.kind = 0;
				} else if (type.equals("BTLE")) {
					fp.kind = 1;
				}

				fpList.add(fp);

				List<ApSignal> apList = new ArrayList<ApSignal>();
				List<BeaconSignal> beaconList = new ArrayList<BeaconSignal>();

				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() != XmlPullParser.START_TAG) {
						continue;
					}

					name = parser.getName();
					if (name.equals("ap")) {
						String ssid = null;
						long id = 0;
						double avgPow = 0;

						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("id")) {
								id = Long.parseLong(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("ssid")) {
								ssid = parser.getAttributeValue(i);
							} else if (parser.getAttributeName(i).equals("avgPow")) {
								avgPow = Double.parseDouble(parser.getAttributeValue(i));
							}
						}

						// An ap reading needs a nonzero id and an ssid, and must already be in
						// this floor's AP or beacon list; other readings are dropped, which is why
						// the AP lists load first.
						if (id != 0 && ssid != null) {
							if (fp.kind == 0) {
								BssidKey ap = new BssidKey(id, ssid);
								int spot = Collections.binarySearch(wifiAps,ap);
								if (spot >= 0) {
									ap = wifiAps.get(spot);
									apList.add(new ApSignal(ap, avgPow));
								}
							} else if (fp.kind == 1) {
								Beacon beacon = new Beacon();
								beacon.address = id;
								beacon.floor = this;
								beacon.ssid = ssid;
								beacon.displayName = ssid;
								int spot = Collections.binarySearch(this.beacons,beacon, new Beacon.BeaconAddressComparator());
								if (spot >= 0) { 
									beacon = this.beacons.get(spot);
									beaconList.add(new BeaconSignal(beacon,avgPow)); 
								}
							}
						}
					} else {
						skipElement(parser);
						continue;
					}
					parser.nextTag();
				}

				// Readings are sorted strongest first, so -50 comes before -70, then split into
				// the point's parallel key and level lists, which stay index-aligned.
				if (fp.kind == 0) {
					Collections.sort(apList);
					for (ApSignal signal : apList) {
						fp.apKeys.add(signal.ap);
						fp.apLevels.add(signal.signal);
					}
				} else if (fp.kind == 1) {
					Collections.sort(beaconList);
					for (BeaconSignal signal : beaconList) {
						fp.btBeacons.add(signal.beacon);
						fp.btLevels.add(signal.signal);
					}
				}
			} else {
				skipElement(parser);
			}
		}
		return fpList;
	}

	/**
	 * Replaces beacons with the entries of a BTAPList file, dropping any without a nonzero id or
	 * an ssid. The list is sorted by address at the end for the binary searches that rely on it.
	 */
	public void loadBtApList(InputStreamReader reader)
			throws XmlPullParserException, IOException {
		beacons = new ArrayList<Beacon>();

		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(reader);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, "", "BTAPList");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;
			String tagName = parser.getName();
			if (tagName.equals("ap")) {
				// Double.MIN_VALUE is the smallest positive double, not a negative one. rssi
				// keeps that value when maxholdpwd is absent.
				double maxHolder = Double.MIN_VALUE;
				String ssid = null;
				long id = 0;

				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("id")) {
						id = Long.parseLong(parser.getAttributeValue(i));
					} else if (parser.getAttributeName(i).equals("ssid")) {
						ssid = parser.getAttributeValue(i);
					} else if (parser.getAttributeName(i)
							.equals("maxholdpwd")) {
						maxHolder = Double.parseDouble(parser
								.getAttributeValue(i));
					}
				}
				if (id != 0 && ssid != null) {
					Beacon beacon = new Beacon();
					beacon.address = id;
					beacon.ssid = ssid;
					beacon.displayName = ssid;
					beacon.rssi = maxHolder;
					beacon.floor = this;
					beacons.add(beacon);
				}
				parser.nextTag();
			} else {
				skipElement(parser);
			}
		}
		Collections.sort(beacons, new Beacon.BeaconAddressComparator());
		return;
	}

	/**
	 * Shared OSM parser for four modes. Each call starts a new node table, and boundary mode also
	 * starts a new segment list. Nodes go to the table in node, region and boundary modes, or to
	 * graphNodes in graph mode, and ways are handled per mode. Returns the node table.
	 */
	private List<SAILS.BeaconDevice> parseXmlByMode(XmlPullParser parser,
			final int kind) throws XmlPullParserException, IOException {
		parsedNodes = new ArrayList<SAILS.BeaconDevice>();

		if (kind == MODE_BOUNDARY)
			segments = new ArrayList<SAILS.WallSegment>();

		parser.require(XmlPullParser.START_TAG, "", "osm");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;
			String tagName = parser.getName();

			// Nodes must come before the ways that reference them, since ways resolve their refs
			// while being parsed.
			if (tagName.equals("node")) {
				if (kind == MODE_NODES || kind == MODE_REGIONS
						|| kind == MODE_BOUNDARY)
					parsedNodes.add(parseNode(parser));
				if (kind == MODE_GRAPH)
					graphNodes.add(parseGraphNode(parser));
			} else if (tagName.equals("way")) {
				Object object = null;

				if (kind == MODE_NODES) {
					object = parseScaleWay(parser);
					if (object != null)
						parsedNodes.add((SAILS.BeaconDevice) object);
				} else if (kind == MODE_REGIONS) {
					object = parseRegion(parser);
					if (object != null) {
						// #ZONE regions are kept out of regions, the type lists and the uuid map.
						if (((LocationRegion) object).label.equals("#ZONE"))
							zoneRegions.add((LocationRegion) object);
						else {
							if (((LocationRegion) object).type != null) {
								int spot = Collections.binarySearch(
										regionTypes,
										((LocationRegion) object).type);
								if (spot < 0)
									regionTypes.add(-spot - 1,
											((LocationRegion) object).type);
								if (((LocationRegion) object).type
										.equals("facility"))
									facilityRegions.add((LocationRegion) object);
								if (((LocationRegion) object).type
										.equals("building"))
									buildingRegions
											.add((LocationRegion) object);
								if (((LocationRegion) object).type
										.equals("store"))
									storeRegions.add((LocationRegion) object);
								if (((LocationRegion) object).type
										.equals("transfer"))
									transferRegions.add((LocationRegion) object);
								if (((LocationRegion) object).type
										.equals("gateway"))
									gatewayRegions.add((LocationRegion) object);
							}
							regions.add((LocationRegion) object);
							if (((LocationRegion) object).uuid != null)
								regionsByUuid
										.put(((LocationRegion) object).uuid,
												(LocationRegion) object);
						}
					}
				} else if (kind == MODE_GRAPH) {
					parseGraphWay(parser);
				} else if (kind == MODE_BOUNDARY) {
					parseBoundaryWay(parser);
				}
			} else {
				// Any other top-level element is skipped whole.
				skipElement(parser);
			}
		}
		return parsedNodes;
	}

	/**
	 * Replaces wifiAps with the entries of a WiFiAPList file, using Integer.MIN_VALUE as bestLevel
	 * when maxholdpwd is absent, then sorts the list for binary search.
	 */
	public void loadWifiApList(InputStreamReader reader)
			throws XmlPullParserException, IOException {
		wifiAps = new ArrayList<BssidKey>();

		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(reader);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, "", "WiFiAPList");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;
			String tagName = parser.getName();
			if (tagName.equals("ap")) {
				int maxHolder = Integer.MIN_VALUE;
				String ssid = null;
				long id = 0;
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).equals("id")) {
						id = Long.parseLong(parser.getAttributeValue(i));
					} else if (parser.getAttributeName(i).equals("ssid")) {
						ssid = parser.getAttributeValue(i);
					} else if (parser.getAttributeName(i)
							.equals("maxholdpwd")) {
						maxHolder = Integer.parseInt(parser
								.getAttributeValue(i));
					}
				}
				if (id != 0 && ssid != null) {
					BssidKey ap = new BssidKey(id, ssid);
					ap.bestLevel = maxHolder;
					wifiAps.add(ap);
				}
				parser.nextTag();
			} else {
				skipElement(parser);
			}
		}
		Collections.sort(wifiAps);
	}

	/**
	 * Pairs a beacon with a fingerprint level. The natural order puts the strongest signal first,
	 * and equal signals compare as 0.
	 */
	public class BeaconSignal implements Comparable {
		final Beacon beacon;
		final double signal;

		public BeaconSignal(Beacon beacon, double signal) {
			this.beacon = beacon;
			this.signal = signal;
		}

		public int compareBySignal(BeaconSignal that) {
			if (this.signal > that.signal) {
				return -1;
			} else if (this.signal == that.signal) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int compareTo(Object another) {
			return compareBySignal((BeaconSignal) another);
		}
	}

	/**
	 * Same strongest-first ordering, for a WiFi AP and its level.
	 */
	public class ApSignal implements Comparable {
		final BssidKey ap;
		final double signal;

		public ApSignal(BssidKey ap, double signal) {
			this.ap = ap;
			this.signal = signal;
		}

		public int compareBySignal(ApSignal that) {
			if (this.signal > that.signal) {
				return -1;
			} else if (this.signal == that.signal) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int compareTo(Object another) {
			return compareBySignal((ApSignal) another);
		}
	}

	public boolean isMapLoaded() {
		return mapLoaded;
	}

	/**
	 * Loads every fingerprint file in the floor folder whose name contains the fingerprint base
	 * name and xml; base rss matches both rss.xml and btrss.xml. Returns false when no fingerprint
	 * name or readable folder is known. It returns true when the floor is already ready or a load
	 * is already counted, in which case nothing starts. Files are counted before the task starts,
	 * so locate calls return empty results from this point on.
	 */
	public synchronized boolean startAsyncLoad(final Handler handler) {
		if (!((isReady()) || (getStartedCount() != 0))) {
			if (fingerprintFileName == null)
				return false;
			if (directory == null)
				return false;
			if (!directory.isDirectory())
				return false;

			final String baseName = stripExtension(fingerprintFileName);
			for (File selectFile : directory.listFiles()) {
				final String fileName = selectFile.getName();
				if (fileName.contains(baseName) && fileName.contains("xml"))
					markStarted();
			}

			// Only one task is submitted, so the files are read one after another.
			final ExecutorService executor = Executors.newFixedThreadPool(10);
			// A fresh list replaces the previous fingerprints before the task starts appending.
			fingerprintWays = Collections
					.synchronizedList(new ArrayList<List<FingerprintPoint>>());
			this.loadFinished = false;

			executor.execute(new Runnable() {
				@Override
				public void run() {

					InputStreamReader reader = null;

					// The folder is listed again inside the task, and the same name test decides
					// which files are loaded.
					for (File selectFile : getDirectory(FloorInfo.this)
							.listFiles()) {
						final String fileName = selectFile.getName();
						if (fileName.contains(baseName)
								&& fileName.contains("xml")) {

							FileInputStream inputStream = null;

							try {
								inputStream = new FileInputStream(selectFile);
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
								inputStream = null;
							}
							{
								final FloorInfo fi = FloorInfo.this;

								try {
									if (inputStream != null) {
										reader = new InputStreamReader(inputStream);
										fi.loadFingerprintXml(reader);
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									AndroidUtils.closeQuietly(reader);
									reader = null;
								}
								// The file counts as done even when it failed to open or parse, so
								// the load can still complete.
								fi.markCompleted();
								// After the last counted file: set ready, reset the counters so
								// locate calls proceed, and shut down the executor. With a
								// handler, it also marks the load finished, sends one message and
								// stops listing.
								if (!fi.isComplete())
									continue;
								setReadyFlag(fi, true);
								fi.resetCounters();
								executor.shutdown();
								if (handler != null) {
									loadFinished = true;
									handler.sendMessage(new Message());
									break;
								}
							}
						}
					}
					// With a handler, a message is still sent when the loop ended without
					// completing, so the caller hears back in either case.
					if ((!loadFinished) && (handler != null))
						handler.sendMessage(new Message());
				}
			});
			return true;
		}
		return true;
	}

	/**
	 * Orders beacons by timestamp, newest first.
	 */
	public class TimestampComparator implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			if (((Beacon) lhs).timestamp > ((Beacon) rhs).timestamp) {
				return -1;
			} else if (((Beacon) lhs).timestamp == ((Beacon) rhs).timestamp) {
				return 0;
			}
			return 1;
		}
	}

	/**
	 * Orders estimators by totalPower, larger first.
	 */
	public class ByWeightDescComparator implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			if (((SignalEstimator) lhs).totalPower > ((SignalEstimator) rhs).totalPower) {
				return -1;
			}
			return 1;
		}
	}

	/**
	 * Writes ready directly and returns the flag it was given; the load task uses it to mark the
	 * floor ready.
	 */
	public static boolean setReadyFlag(FloorInfo info, boolean flag) {
		info.ready = flag;
		return flag;
	}

	/**
	 * Modes for parseXmlByMode: node files, regions, routing graph and walls.
	 */
	private static final int MODE_NODES = 0;
	private static final int MODE_REGIONS = 1;
	private static final int MODE_GRAPH = 2;
	private static final int MODE_BOUNDARY = 3;
}
