/*
 * Finds the cheapest route between two PathNode objects of a graph built by the caller from each
 * node's neighbors list, which need not be symmetric. Each node keeps its fixed pixel position
 * alongside search fields that findShortestPath resets and then fills, so a graph holds the
 * results of only its most recent search, and two searches must not run over the same nodes at
 * once.
 */
package com.fenrovia.engine;

import com.fenrovia.engine.core.util.MercatorProjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Dijkstra over lists of PathNode. Costs are integer pixel distances at Mercator zoom 22, and the
 * route is read back through previous, starting from goal.
 */
class PathFinder {
    /**
     * Search state lives on the node itself: pathCost -1 marks a node not yet reached, queued
     * marks one already added to the frontier list, and settled marks one whose cost is final.
     */
    public static class PathNode {
        int pathCost = -1;
        static final double unitScale = 1;
        LocationRegion region = null;
        PathNode previous = null;
        public List<PathNode> neighbors = new ArrayList<PathNode>();
        public PathNode(int index, double longitude, double latitude) {
            this.index = index;
            this.pixelY = unitScale * MercatorProjection.latitudeToPixelY(latitude, 22.0F);
            this.pixelX = unitScale * MercatorProjection.longitudeToPixelX(longitude, 22.0F);
        }

        public double getLongitude() {
            return MercatorProjection.pixelXToLongitude(pixelX / unitScale, 22.0F);
        }
        public double getLatitude() {
            return MercatorProjection.pixelYToLatitude(pixelY / unitScale, 22.0F);
        }

        final public int index;
        public final double pixelY;
        public final double pixelX;
        
        boolean settled = false;
        boolean queued = false;
    }

    /**
     * Manhattan distance, truncated once after summing: dx 3.7 and dy 2.6 give 6.3 and so a cost
     * of 6.
     */
    public static int pixelDistance(PathNode a, PathNode b){
        double dx = Math.abs(a.pixelX - b.pixelX);
        double dy = Math.abs(a.pixelY - b.pixelY);
        return (int)(dx+dy);
    }
    /**
     * Returns false when any argument is null or when inode or goal is not in nodelist; goal is
     * only looked for among non-start nodes, so inode equal to goal also gives false.
     */
    public static boolean findShortestPath(List<PathNode> nodelist, PathNode inode, PathNode goal, boolean stopAtGoal) {
        if (nodelist == null) return false;
        if (inode == null) return false;
        if (goal == null) return false;
        //init
        boolean foundi = false;
        boolean foundg = false;
        for (PathNode n : nodelist) {
            if (n == inode) {
                n.pathCost = 0;
                foundi = true;
            } else {
                n.pathCost = -1;
                if (n == goal) {
                    foundg = true;
                }
            }

            n.queued = false;
            n.settled = false;
            n.previous = null;
        }

        if ((foundi == false) || (foundg == false)) {
            return false;
        }

        //Dijkstra's Algorithm
        ArrayList<PathNode> dumplist = new ArrayList<PathNode>();
        dumplist.add(inode);

        for (int loop = 0; loop < nodelist.size(); loop++) {
            int mincost = Integer.MAX_VALUE;
            PathNode next = null;
            for (PathNode dump:dumplist) {
                // Linear scan for the cheapest reached, unsettled node; among equal costs the one
                // queued first wins.
                if ((dump.pathCost < mincost) && (dump.pathCost!=(-1)) && (dump.settled == false)) {
                    next = dump;
                    mincost = dump.pathCost;
                }
            }
            if (mincost == -1) {
                break;
            }
            // No candidate left means every node reachable from inode is settled.
            if (next == null) {
                break;
            }

            // A node's cost is final once it is picked, so with stopAtGoal the search ends here;
            // without it the search goes on and leaves final costs and previous links for every
            // reachable node.
            if (next == goal){
                if (stopAtGoal) {
                    return true;
                }
            }

            for (int secloop = 0;secloop < next.neighbors.size();secloop++) {
                if (next.neighbors.get(secloop).settled == true) {
                    continue;
                }

                int toGoal = next.pathCost + pixelDistance(next,next.neighbors.get(secloop)); 
                //当該ノードからとなりノードへの距離 predict済

                if ((next.neighbors.get(secloop).pathCost==(-1)) || (toGoal < next.neighbors.get(secloop).pathCost)){
                    next.neighbors.get(secloop).pathCost = toGoal;

                    next.neighbors.get(secloop).previous = next;
                    if (!next.neighbors.get(secloop).queued) {
                        next.neighbors.get(secloop).queued = true;
                        dumplist.add(next.neighbors.get(secloop));
                    }
                }
            }

            // Now settle that dump
            next.settled = true;
        }

        // Past the loop the result depends on whether goal was reached. An
        // unreached goal keeps pathCost -1.
        return goal.pathCost != -1;
    }
}
