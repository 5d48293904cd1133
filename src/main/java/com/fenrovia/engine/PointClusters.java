/*
 * Groups the positions of fingerprint matches into density-based clusters and picks the biggest
 * one. loadNodes builds fresh nodes from the matches, updateRadius can set the neighbour distance
 * from those same matches, and getLargestCluster runs countClusters before reading cluster ids.
 * Labels and visited flags stay on the nodes until the next loadNodes, so a second countClusters
 * over the same nodes finds nothing unvisited and returns 0.
 */
package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class PointClusters {
    private SAILSLocationManager locationManager;

    public PointClusters(SAILSLocationManager locationManager) {
        this.locationManager = locationManager;
    }
    List<PointClusters.Node> nodes = new ArrayList<PointClusters.Node>();
    private float radius = 1;

    private int minPoints = 3;

    public float getRadius() {
        return radius;
    }

    /**
     * Returns the nodes of the cluster with the most members; of equal-sized clusters, the last
     * one handed out. With no nodes the count is Integer.MAX_VALUE and the list is empty.
     */
    public List<Node> getLargestCluster() {
        List<Node> bestCluster = new ArrayList<Node>();
        // active starts at the highest cluster id handed out. Example: ids 1, 1, 2, -1 give active
        // 2 with one member; id 1 has two members, so active becomes 1.
        int active = countClusters();
        List<Integer> ids = new ArrayList<Integer>();
        for (Node p:this.getNodes()) {
            ids.add(p.clusterId);
        }
        for (int id:ids) {
            if (id > 0 && Collections.frequency(ids, id) > Collections.frequency(ids, active)) {
                active = id;
            }
        }
        for (Node p:this.getNodes()) {
            if (p.clusterId == active) {
                bestCluster.add(p);
            }
        }

        return bestCluster;
    }

    public List<Node> getNodes() {
        return this.nodes;
    }

    public int countClusters() {
        if (nodes.isEmpty()) {
            return Integer.MAX_VALUE;
        }

        int c = 0;
        boolean finished = false;
        // Passes repeat until one finds no unvisited node, because expandCluster labels nodes
        // ahead of the loop; an already labelled node with enough neighbours is expanded under its
        // existing id rather than starting a new cluster.
        while (!finished) {
            finished = true;
            for (Node p:nodes) {
                if (!p.visited) {
                    finished = false;
                    p.visited = true;
                    List<Node> neighbors = findNeighbors(p);
                    // Too few neighbours marks the node as noise (-1) unless it already belongs to
                    // a cluster.
                    if (neighbors.size() < minPoints) {
                        if (p.clusterId<=0) {
                            p.setClusterId(-1);
                        }
                    } else {
                        if (p.clusterId<=0) {
                            c++;
                            expandCluster(p, neighbors, c);
                        } else {
                            expandCluster(p, neighbors, p.clusterId);                          
                        }
                    }
                }
            }
        }
        
        return c;
    }

    /**
     * Collects every node within radius of c in index order, inserting at the binary-search point;
     * compareTo never returns 0, so each match found is inserted.
     */
    private List<Node> findNeighbors(Node c) {
        ArrayList<Node> neighbors = new ArrayList<Node>();
        int ind = 0;
        for (Node n:nodes) {
            if (locationManager.scaledDistance(c.posX, c.posY, n.posX, n.posY) <= radius) {
                ind = Collections.binarySearch(neighbors, n);
                if (ind<0) {
                    neighbors.add(-(ind)-1, n);
                }
            }
        }
        return neighbors;
    }

    /**
     * Picks the group list shared, by reference, by the most entries (the first on ties), then
     * sets radius to (minPoints + 1) times the first-to-last distance of that group divided by its
     * size, rounded: 20 over 5 points gives 4, so radius 16. Empty entries leave radius unchanged.
     */
    public void updateRadius(List<FingerprintPoint.Match> entries) {
        //derive the radius from the link shared by the most entries
        int count =-Integer.MAX_VALUE;
        List<FingerprintPoint> link = null;
        for (FingerprintPoint.Match e:entries) {
            int ccount=0;
            for (FingerprintPoint.Match ee:entries) {
                if (e.group == ee.group) {
                    ccount++;
                }
            }
            if (ccount> count) {
                link = e.group;
                count = ccount;                            
            }
        }

        if (link!=null) {
            double lat1 = link.get(0).latitude;
            double lon1 = link.get(0).longitude;

            double lat2 = link.get(link.size()-1).latitude;
            double lon2 = link.get(link.size()-1).longitude;

            double ll = locationManager.scaledDistance(lat1, lon1, lat2, lon2) / link.size();
            radius = Math.round((minPoints + 1)*ll);;                
        }

    }

    /**
     * Labels the seed and every neighbour with cId, relabelling noise; an unvisited neighbour with
     * at least minPoints neighbours of its own pulls its unlabelled ones in, and those are
     * expanded in countClusters' later passes.
     */
    private void expandCluster(Node c, List<Node> neighbors, int cId) {
        c.setClusterId(cId);

        for (Node n:neighbors) {
            if (!n.visited) {
                n.visited = true;
                List<Node> siblings = findNeighbors(n);
                if (siblings.size() >= minPoints) { //join all siblings together              
                    for (Node s:siblings) {
                        if (s.clusterId<=0) {
                            s.setClusterId(cId);
                        }
                    }
                }
            } 

            if (n.clusterId<=0) {
                n.setClusterId(cId);
            }
        }
    }

    /**
     * Replaces all nodes; each node's index is its position in entries, and it starts unvisited
     * with cluster id 0.
     */
    public void loadNodes(List<FingerprintPoint.Match> entries){
        nodes.clear();

        int i = 0;
        for (FingerprintPoint.Match e:entries) {
            Node n = new Node(e.x, e.y, i);
            n.links = e.group;

            nodes.add(n);
            i++;
        }
    }
	public class Node implements Comparable<Node> {
        List<FingerprintPoint> links;
        double posX, posY;
        boolean visited = false; 
        int clusterId = 0;
        int index;
        public Node(double ptX, double ptY, int ind) {
            posX = ptX;
            posY = ptY;
            index = ind;
        }

        /**
         * Never returns 0; equal indices order as less.
         */
        public int compareByIndex(Node m) {
            if (index > m.index) {
                return 1;
            }
            return -1;
        }

        public void setClusterId(int id) {
            clusterId = id;
        }

        @Override
        public int compareTo(Node another) {
            return compareByIndex(another);
        }
    }
}
