/*
 * Filters beacon readings through the rules kept in rules. applyRules makes two passes: readings
 * matched by any ADD_IN rule are kept in input order, then those matched by any FILTER_OUT rule
 * are dropped, so exclusion beats inclusion. filter returns that result as is, and limitedFilter
 * also caps its length.
 */
package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.List;

class BeaconFilter
{
    static final int FILTER_OUT = 0;
    static final int ADD_IN = 1;
    List<BeaconRule> rules;
    
    public BeaconFilter() {
        this.rules = new ArrayList<BeaconRule>();
    }
    
    public BeaconFilter addRule(final long beaconId, final String bssidPrefix, final int mode) {
        this.rules.add(new BeaconRule(beaconId, bssidPrefix, mode));
        return this;
    }
    
    public List<BeaconReading> applyRules(final List<BeaconReading> list) {
        final ArrayList<BeaconReading> kept = new ArrayList<BeaconReading>();
        for (final BeaconReading beaconReading : list) {
            for (final BeaconRule beaconRule : this.rules) {
                // A rule matches when beaconId is 0 or equals the beacon id, and bssidPrefix is
                // null or equals the first 8 characters of the MAC. Without any ADD_IN rule the
                // result is empty.
                if (beaconRule.mode == ADD_IN && (beaconRule.beaconId == 0L || beaconRule.beaconId == beaconReading.beacon.id) && (beaconRule.bssidPrefix == null || beaconReading.beacon.mac.substring(0, 8).equals(beaconRule.bssidPrefix))) {
                    kept.add(beaconReading);
                    break;
                }
            }
        }
        // Iterates over a copy so that removing from kept does not break the iteration.
        final ArrayList<BeaconReading> copy = new ArrayList<BeaconReading>(kept);
        for (final BeaconReading beaconReading : copy) {
            for (final BeaconRule beaconRule : this.rules) {
                // Example: with rules (0, null, ADD_IN) and (42, null, FILTER_OUT), every reading
                // is kept except those from beacon 42.
                if (beaconRule.mode == FILTER_OUT && (beaconRule.beaconId == 0L || beaconRule.beaconId == beaconReading.beacon.id) && (beaconRule.bssidPrefix == null || beaconReading.beacon.mac.substring(0, 8).equals(beaconRule.bssidPrefix))) {
                    kept.remove(beaconReading);
                    break;
                }
            }
        }
        return kept;
    }
    
    /**
     * Modes other than 0 and 1 map to "NULL", and rules with such modes match in neither pass of
     * applyRules.
     */
    public static String modeName(final int mode) {
        switch (mode) {
            case ADD_IN: {
                return "ADD_IN";
            }
            case FILTER_OUT: {
                return "FILTER_OUT";
            }
            default: {
                return "NULL";
            }
        }
    }
    
    public List<BeaconReading> filter(final List<BeaconReading> list) {
        return this.applyRules(list);
    }
    
    /**
     * Results keep input order. With 5 results and limit 3, the first 3 come back as a subList
     * view; with limit 5 or more, all 5 come back.
     */
    public List<BeaconReading> limitedFilter(final List<BeaconReading> list, final int limit) {
        final List<BeaconReading> results = this.applyRules(list);
        if (results.size() < limit) {
            return results;
        }
        return results.subList(0, limit);
    }
    
    public class BeaconRule
    {
        private final long beaconId;
        private final String bssidPrefix;
        private final int mode;
        
        public BeaconRule(final long beaconId, final String bssidPrefix, final int mode) {
            this.beaconId = beaconId;
            this.bssidPrefix = bssidPrefix;
            this.mode = mode;
        }
    }
}
