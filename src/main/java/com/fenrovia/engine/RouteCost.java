/*
 * Finds least-cost routes over a graph of RegionMatch nodes that can span several floors. findPath
 * resets per-node search state, then repeatedly settles the cheapest queued node and relaxes its
 * edges. Each edge is priced by edgeCost (Manhattan distance on one floor, transitionCost between
 * floors) plus turnAngleCost for sharp bends. Edges into "transfer" regions are first filtered by
 * the global PathRoutingManager.routeMode. The static fields strictMode, turnPenalty and
 * avoidCross, together with routeMode, are shared by every search, and transitionCost walks parent
 * links that findPath writes while it runs.
 */
package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.List;

class RouteCost {
    /**
     * When true, a transition whose subtype the current mode does not price costs 100000; when
     * false it costs only 500, so such transitions become affordable detours.
     */
    static boolean strictMode = true;
    /**
     * Added by turnAngleCost for each bend whose angle at the middle node is under about 134
     * degrees.
     */
    static int turnPenalty = 50;
    /**
     * Selects the same-floor rule in edgeCost: false penalises any endpoint whose region type is
     * not "cross", true penalises only endpoints typed "not_cross".
     */
    static boolean avoidCross = false;

    /**
     * Counts consecutive elevator-to-elevator parent links behind node, passing through stair or
     * stairs nodes without counting them. Example: node, parent and grandparent all "elevator",
     * grandparent without a parent: node adds 1, parent adds 1, grandparent returns 0, giving 2. A
     * missing parent or region, or any other subtype, ends the count with 0.
     */
    public static synchronized int countVerticalSteps(RegionMatch node)
    {
        if (node == null || node.parent == null || node.region == null || node.parent.region == null) return 0;

        String currentSubtype = node.region.subtype;
        String parentSubtype = node.parent.region.subtype;

        if (currentSubtype != null && parentSubtype != null)
        {
            if (currentSubtype.equals(parentSubtype))
            {
                if ("elevator".equals(currentSubtype))
                {
                    return countVerticalSteps(node.parent) + 1;
                }
            }
        }

        // A stair node adds nothing itself but lets the count continue through its parent.
        if ("stair".equals(currentSubtype) || "stairs".equals(currentSubtype))
        {
            return countVerticalSteps(node.parent);
        }

        return 0;
    }

    /**
     * Prices a floor change by the subtype of current's region under the given mode. A missing
     * region or subtype becomes the empty string, which matches no case and yields infinite, or
     * 10000 in STAIR_ONLY. A mode matching no case label also gets infinite.
     */
    public static int transitionCost(RegionMatch current, RegionMatch next, int mode)
    {
        // Fallback cost for subtypes a mode does not price, chosen by strictMode.
        int infinite = strictMode ? 100000 : 500;

        // transition costs
        int []elevBasicCosts = new int[]{ 100, 500, 200};

        String subtype = "";

        if (current.region != null && current.region.subtype != null)
        {
            subtype = current.region.subtype;
        }

        RegionMatch cur = current.parent;

        switch (mode)
        {
            case PathRoutingManager.STAIR_ONLY:
                if ("stair".equals(subtype) || "stairs".equals(subtype) || subtype.equals("through"))
                {
                    return 100;
                }

                return 10000;
            case PathRoutingManager.ELEVATOR_FIRST:
                if ("stair".equals(subtype) || "stairs".equals(subtype))
                {
                    // With no counted steps a stair costs 2000; each step multiplies that by 1.2
                    // before the int cast drops the fraction.
                    return (int)(2000 * Math.pow(1.2, countVerticalSteps(current)));
                }
                else if ("escalator".equals(subtype))
                {
                    return 1000;
                }
                else if ("elevator".equals(subtype) || "through".equals(subtype))
                {
                    return 100;
                }

                return infinite;
            case PathRoutingManager.ESCALATOR_FIRST:
                if ("stair".equals(subtype) || "stairs".equals(subtype))
                {
                    return (int)(2000 * Math.pow(1.2, countVerticalSteps(current)));
                }
                else if ("escalator".equals(subtype))
                {
                    return 100;
                }
                else if ("elevator".equals(subtype))
                {
                    return 5000;
                }
                else if ("through".equals(subtype))
                {
                    return 100;
                }

                return infinite;
            case PathRoutingManager.ESCALATOR_AND_STAIR_FIRST:
                // Stairs and escalators share one moderate cost, while elevators are priced far
                // above even the strict fallback of 100000.
                if ("stair".equals(subtype) || "stairs".equals(subtype) || subtype.equals("escalator"))
                {
                    return 500;
                }
                else if ("elevator".equals(subtype))
                {
                    return 10000000;
                }
                return infinite;
            case PathRoutingManager.STAIR_FIRST:
                if ("stair".equals(subtype) || "stairs".equals(subtype))
                {
                    return 100;
                }
                else if ("escalator".equals(subtype))
                {
                    return 1000;
                }
                else if ("elevator".equals(subtype))
                {
                    return 5000;
                }
                else if ("through".equals(subtype))
                {
                    return 100;
                }
                return infinite;
            case PathRoutingManager.SMART_MODE:
                if ("stair".equals(subtype) || "stairs".equals(subtype))
                {
                    return (int)(200 * Math.pow(1.2, countVerticalSteps(current)));
                }
                else if ("escalator".equals(subtype))
                {
                    return elevBasicCosts[0];
                }
                else if ("elevator".equals(subtype))
                {
                    // An elevator that continues an elevator run costs 5, so staying in one shaft
                    // across floors is nearly free, while entering one costs 500.
                    return countVerticalSteps(current) > 0 ? 5 : elevBasicCosts[1];
                }
                else if ("through".equals(subtype))
                {
                    return 100;
                }
                return infinite;
        }

        return infinite;
    }

    /**
     * Cost of moving from a to b. Nodes whose floors differ in sortOrder are priced by
     * transitionCost with the global route mode. Same-floor edges pay 100000 when an endpoint
     * fails the avoidCross rule, otherwise the Manhattan distance of the stored coordinates,
     * truncated to int. Example: (10, 20) to (13, 24) costs 3 + 4 = 7.
     */
    public static int edgeCost(RegionMatch a, RegionMatch b) {
        // check if edge is a transition to a different level
        if (a.level.sortOrder != b.level.sortOrder) {
            return transitionCost(a, b, PathRoutingManager.routeMode);
        }

        // With avoidCross false, an endpoint that has a region passes only when its type is
        // "cross", so a null type is penalised; endpoints without a region always pass.
        if (avoidCross == false && a.region != null && !"cross".equals(a.region.type))
            return 100000;

        if (avoidCross == false && b.region != null && !"cross".equals(b.region.type))
            return 100000;

        if (avoidCross == true && a.region != null && "not_cross".equals(a.region.type))
            return 100000;

        if (avoidCross == true && b.region != null && "not_cross".equals(b.region.type))
            return 100000;

        return (int)(Math.abs(RegionMatch.getLongitude(a) - RegionMatch.getLongitude(b)) + Math.abs(RegionMatch.getLatitude(a) - RegionMatch.getLatitude(b)));
    }

    /**
     * Uses the law of cosines to get the cosine of the angle at cur between prev and next, and
     * charges turnPenalty when that cosine is above -0.7. A straight line has cosine -1 and costs
     * 0; a right angle has cosine 0 and costs turnPenalty; a U-turn back to prev's position has
     * cosine 1 and is charged.
     */
    private static int turnAngleCost(RegionMatch prev, RegionMatch cur, RegionMatch next)
    {
        // The start node has no parent, so its outgoing edges never pay a turn cost.
        if (prev == null || cur == null || next == null) return 0;

        double distPrevNextSquared = (RegionMatch.getLongitude(prev) - RegionMatch.getLongitude(next)) * (RegionMatch.getLongitude(prev) - RegionMatch.getLongitude(next)) + (RegionMatch.getLatitude(prev) - RegionMatch.getLatitude(next)) * (RegionMatch.getLatitude(prev) - RegionMatch.getLatitude(next));
        double distPrevCurSquared = (RegionMatch.getLongitude(prev) - RegionMatch.getLongitude(cur)) * (RegionMatch.getLongitude(prev) - RegionMatch.getLongitude(cur)) + (RegionMatch.getLatitude(prev) - RegionMatch.getLatitude(cur)) * (RegionMatch.getLatitude(prev) - RegionMatch.getLatitude(cur));
        double distCurNextSquared = (RegionMatch.getLongitude(cur) - RegionMatch.getLongitude(next)) * (RegionMatch.getLongitude(cur) - RegionMatch.getLongitude(next)) + (RegionMatch.getLatitude(cur) - RegionMatch.getLatitude(next)) * (RegionMatch.getLatitude(cur) - RegionMatch.getLatitude(next));

        // If cur sits on prev or next, this is 0/0, giving NaN; the comparison below is then false
        // and no penalty is charged.
        double cosTheta = (distPrevCurSquared + distCurNextSquared - distPrevNextSquared) / (2 * Math.sqrt(distPrevCurSquared * distCurNextSquared));

        if (-cosTheta < 0.7)
        {
            return turnPenalty;
        }

        return 0;
    }

    public RouteCost() {}

    /**
     * Search node. edgeCost and turnAngleCost use its latitude and longitude, which hold the
     * PathNode's pixelY and pixelX; the projected values come from the PathNode's own latitude and
     * longitude getters.
     */
    public static class RegionMatch {
        static final double unitWeight = 1.0;
        private final double latitude;
        private final double longitude;
        private final double projectedX;
        private final double projectedY;
        final int id;
        final FloorInfo level;

        /**
         * -1 marks a node not yet reached in the current search.
         */
        int cost = -1;
        /**
         * Predecessor on the cheapest route found so far; following parents from the end node
         * leads back to start, and countVerticalSteps reads this chain.
         */
        RegionMatch parent = null;
        /**
         * Outgoing neighbours; findPath follows only these, so a two-way link needs an entry in
         * both nodes.
         */
        public List<RegionMatch> edges = new ArrayList<RegionMatch>();
        boolean visited = false;
        /**
         * Keeps a node from being added to the search queue twice.
         */
        boolean queued = false;
        LocationRegion region;


        public RegionMatch(PathFinder.PathNode node, FloorInfo levelData) {
            this.id = node.index;
            this.latitude = node.pixelY;
            this.longitude = node.pixelX;
            this.projectedX = node.getLongitude();
            this.projectedY = node.getLatitude();
            this.level = levelData;
            this.region = node.region;
        }

        public double getProjectedX() { return projectedX; }
        public double getProjectedY() { return projectedY; }

        public static double getLongitude(RegionMatch node) { return node.longitude; }
        public static double getLatitude(RegionMatch node) { return node.latitude; }
    }

    /**
     * Dijkstra-style search from start to end over graph. Returns false if an argument is null or
     * if start or end is not an element of graph, compared by identity. With breakOut it returns
     * as soon as end is the cheapest unsettled node; otherwise it settles every reachable node,
     * leaving cost and parent filled for all of them. The route is read back through the parent
     * links.
     */
    public static boolean findPath(List<RegionMatch> graph, RegionMatch start, RegionMatch end, boolean breakOut) {
        boolean endExists = false;
        boolean startExists = false;

        if (graph == null || start == null || end == null) return false;

        // Overwrites cost, parent, visited and queued on every node, so results of an earlier
        // search are lost; start is the only node with cost 0.
        for (RegionMatch n : graph) {
            if (n == start) {
                startExists = true;
                n.cost = 0;
            }
            else {
                n.cost = -1;
                if (n == end) {
                    endExists = true;
                }
            }
            n.visited = false;
            n.queued = false;
            n.parent = null;
        }

        if (!startExists || !endExists) {
            return false;
        }

        // Nodes are never removed from the queue; settled ones are skipped by the visited flag, so
        // each pick scans every node queued so far.
        ArrayList<RegionMatch> queue = new ArrayList<RegionMatch>();
        queue.add(start);

        // Each pass settles at most one node, so graph.size() passes are enough to settle them
        // all.
        for (int i = 0; i < graph.size(); i++) {
            int lowestCost = Integer.MAX_VALUE;
            RegionMatch nextNode = null;

            for (RegionMatch n : queue) {
                if (n.cost < lowestCost && n.cost != -1 && !n.visited) {
                    lowestCost = n.cost;
                    nextNode = n;
                }
            }

            // No unsettled queued node remains, so everything reachable has been settled.
            if (lowestCost == -1 || nextNode == null) break;

            if (nextNode == end && breakOut) {
                return true;
            }

            for (int j = 0; j < nextNode.edges.size(); j++) {
                if (nextNode.edges.get(j).visited) continue;

                boolean isConnectionError = false;

                // Only neighbours in "transfer" regions with a subtype are checked against
                // routeMode; any other neighbour is always allowed.
                if (nextNode.edges.get(j).region != null && nextNode.edges.get(j).region.type != null &&
                        nextNode.edges.get(j).region.type.equals("transfer") &&
                        nextNode.edges.get(j).region.subtype != null) {

                    boolean able = false;

                    // "through" passes in every mode; NORMAL_ROUTING allows every subtype except
                    // "wheel-elevator".
                    if (nextNode.edges.get(j).region.subtype.equals("through") ||
                            (PathRoutingManager.routeMode == PathRoutingManager.NORMAL_ROUTING && !nextNode.edges.get(j).region.subtype.equals("wheel-elevator"))) {
                        able = true;
                    } else if (PathRoutingManager.routeMode == PathRoutingManager.STAIR_ONLY) {
                        // Accepts any subtype containing "stair", so both "stair" and "stairs", or
                        // containing "non-wheel".
                        if (!nextNode.edges.get(j).region.subtype.contains("stair") && !nextNode.edges.get(j).region.subtype.contains("non-wheel")) {
                            able = false;
                        } else {
                            able = true;
                        }
                    } else if (PathRoutingManager.routeMode == PathRoutingManager.ESCALATOR_ONLY) {
                        if (!nextNode.edges.get(j).region.subtype.equals("escalator") && !nextNode.edges.get(j).region.subtype.equals("non-wheel")) {
                            able = false;
                        } else {
                            able = true;
                        }
                    } else if (PathRoutingManager.routeMode == PathRoutingManager.ELEVATOR_ONLY) {
                        if (!nextNode.edges.get(j).region.subtype.equals("elevator") && !nextNode.edges.get(j).region.subtype.equals("non-wheel")) {
                            able = false;
                        } else {
                            able = true;
                        }
                    } else if (PathRoutingManager.routeMode == PathRoutingManager.ELEVATOR_AND_ESCALATOR) {
                        if (nextNode.edges.get(j).region.subtype.contains("stair") && !nextNode.edges.get(j).region.subtype.equals("non-wheel")
                                || nextNode.edges.get(j).region.subtype.equals("wheel-elevator")) {
                            able = false;
                        } else {
                            able = true;
                        }
                    } else if (PathRoutingManager.routeMode == PathRoutingManager.WHEEL) {
                        if (!nextNode.edges.get(j).region.subtype.equals("elevator") && !nextNode.edges.get(j).region.subtype.equals("wheel-elevator")) {
                            able = false;
                        } else {
                            able = true;
                        }
                    } else if (PathRoutingManager.routeMode == PathRoutingManager.ESCALATOR_FIRST || PathRoutingManager.routeMode == PathRoutingManager.ELEVATOR_FIRST || PathRoutingManager.routeMode == PathRoutingManager.STAIR_FIRST || PathRoutingManager.routeMode == PathRoutingManager.ESCALATOR_AND_STAIR_FIRST || PathRoutingManager.routeMode == PathRoutingManager.SMART_MODE) {
                        if (nextNode.edges.get(j).region.subtype.equals("wheel-elevator")) {
                            able = false;
                        } else {
                            able = true;
                        }
                    }

                    // A mode matched by none of the branches above leaves able false, so its
                    // transfers are skipped.
                    if (!able) {
                        isConnectionError = true;
                    } else {
                        if (nextNode.region != null && nextNode.region.type != null) {
                            nextNode.region.type.equals("transfer");
                        }
                    }
                }

                if (!isConnectionError) {
                    // The turn cost uses nextNode's current parent as the previous point of the
                    // route.
                    int cost = nextNode.cost
                            + edgeCost(nextNode, nextNode.edges.get(j))
                            + turnAngleCost(nextNode.parent, nextNode, nextNode.edges.get(j));

                    // Takes the new cost when the neighbour is unreached or this route is strictly
                    // cheaper; on a tie the earlier parent stays.
                    if (nextNode.edges.get(j).cost == -1 || cost < nextNode.edges.get(j).cost) {
                        nextNode.edges.get(j).cost = cost;
                        nextNode.edges.get(j).parent = nextNode;
                        if (!nextNode.edges.get(j).queued) {
                            nextNode.edges.get(j).queued = true;
                            queue.add(nextNode.edges.get(j));
                        }
                    }
                }
            }

            // From here on nextNode is never picked again, and its neighbours skip it during
            // relaxation.
            nextNode.visited = true;
        }

        // Without breakOut, the result is whether end received any cost at all.
        return end.cost != -1;
    }
}
