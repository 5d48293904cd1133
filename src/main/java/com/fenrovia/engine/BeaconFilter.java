package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A reading is kept only if some ADD_IN rule matches it and no FILTER_OUT rule does. With no
 * ADD_IN rules the result is always empty.
 */
class BeaconFilter
{
    static final int FILTER_OUT = 0;
    static final int ADD_IN = 1;
    List<BeaconRule> rules;
    
    public BeaconFilter() {
        this.rules = new ArrayList<BeaconRule>();
    }
    
    public BeaconFilter addRule(final long n, final String s, final int n2) {
        this.rules.add(new BeaconRule(n, s, n2));
        return this;
    }
    
    public List<BeaconReading> applyRules(final List<BeaconReading> list) {
        final ArrayList<BeaconReading> list2 = new ArrayList<BeaconReading>();
        for (final BeaconReading beaconReading : list) {
            for (final BeaconRule beaconRule : this.rules) {
                // A beaconId of 0 and a null bssidPrefix act as wildcards. The prefix is compared
                // with the first 8 characters of the bssid. The break keeps each reading from
                // being added more than once.
                if (beaconRule.mode == 1 && (beaconRule.beaconId == 0L || beaconRule.beaconId == beaconReading.beacon.id) && (beaconRule.bssidPrefix == null || beaconReading.beacon.mac.substring(0, 8).equals(beaconRule.bssidPrefix))) {
                    list2.add(beaconReading);
                    break;
                }
            }
        }
        // Iterates over a copy so that removing from list2 does not break the iteration.
        final ArrayList<BeaconReading> list3 = new ArrayList<BeaconReading>(list2);
        for (final BeaconReading beaconReading2 : list3) {
            for (final BeaconRule beaconRule2 : this.rules) {
                if (beaconRule2.mode == 0 && (beaconRule2.beaconId == 0L || beaconRule2.beaconId == beaconReading2.beacon.id) && (beaconRule2.bssidPrefix == null || beaconReading2.beacon.mac.substring(0, 8).equals(beaconRule2.bssidPrefix))) {
                    list2.remove(beaconReading2);
                    break;
                }
            }
        }
        return list2;
    }
    
    /**
     * Returns the rule mode's name, or "NULL" for any other value.
     */
    public static String modeName(final int n) {
        switch (n) {
            case 1: {
                return "ADD_IN";
            }
            case 0: {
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
     * Keeps input order. Unlike ScanResultFilter, there is no sorting by signal.
     */
    public List<BeaconReading> limitedFilter(final List<BeaconReading> list, final int n) {
        final List<BeaconReading> rules = this.applyRules(list);
        if (rules.size() < n) {
            return rules;
        }
        return rules.subList(0, n);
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
