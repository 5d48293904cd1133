/*
 * Filters Wi-Fi scan results by rules and then sorts them by signal strength. applyRules keeps a
 * result matched by any ADD_IN rule and then drops those matched by any FILTER_OUT rule. filter
 * sorts what is left strongest first, and limitedFilter also keeps only the first entries.
 */
package com.fenrovia.engine;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ScanResultFilter
{
    List<WifiRule> rules;
    static final int FILTER_OUT = 0;
    static final int ADD_IN = 1;
    /**
     * Orders by level, descending. For levels -40 and -70, compare returns -70 - (-40) = -30, so
     * the -40 result sorts first.
     */
    Comparator<ScanResult> levelComparator;
    
    public ScanResultFilter() {
        this.rules = new ArrayList<WifiRule>();
        // strongest signal first
        this.levelComparator = new Comparator<ScanResult>() {
            public int compareLevel(final ScanResult scanResult, final ScanResult scanResult2) {
                return scanResult2.level - scanResult.level;
            }

            @Override
            public int compare(final ScanResult scanResult, final ScanResult scanResult2) {
                return this.compareLevel(scanResult, scanResult2);
            }
        };
    }
    
    public ScanResultFilter addRule(final long bssid, final String ssid, final String bssidPrefix, final int mode) {
        this.rules.add(new WifiRule(bssid, ssid, bssidPrefix, mode));
        return this;
    }
    
    public List<ScanResult> applyRules(final List<ScanResult> list) {
        final ArrayList<ScanResult> kept = new ArrayList<ScanResult>();
        for (final ScanResult scanResult : list) {
            for (final WifiRule wifiRule : this.rules) {
                // A rule matches only if each criterion it sets holds: ssid is null or equal to
                // SSID, bssid is 0 or equal to the parsed BSSID, and bssidPrefix is null or equal
                // to the first 8 BSSID characters. Any failed criterion moves on to the next rule.
                if (wifiRule.mode != ADD_IN || (wifiRule.ssid != null && !scanResult.SSID.equals(wifiRule.ssid)) || (wifiRule.bssid != 0L && wifiRule.bssid != BssidKey.parseBssid(scanResult.BSSID)) || (wifiRule.bssidPrefix != null && !scanResult.BSSID.substring(0, 8).equals(wifiRule.bssidPrefix))) {
                    continue;
                }
                kept.add(scanResult);
                break;
            }
        }
        // Iterates over a copy so that removing from kept does not break the iteration.
        final ArrayList<ScanResult> copy = new ArrayList<ScanResult>(kept);
        for (final ScanResult scanResult : copy) {
            for (final WifiRule wifiRule : this.rules) {
                // Exclusion beats inclusion: a result matched by both an ADD_IN and a FILTER_OUT
                // rule is dropped. Rules with modes other than 0 or 1 match in neither pass.
                if (wifiRule.mode != FILTER_OUT || (wifiRule.ssid != null && !scanResult.SSID.equals(wifiRule.ssid)) || (wifiRule.bssid != 0L && wifiRule.bssid != BssidKey.parseBssid(scanResult.BSSID)) || (wifiRule.bssidPrefix != null && !scanResult.BSSID.substring(0, 8).equals(wifiRule.bssidPrefix))) {
                    continue;
                }
                kept.remove(scanResult);
                break;
            }
        }
        return kept;
    }
    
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
    
    public List<ScanResult> filter(final List<ScanResult> list) {
        final List<ScanResult> results = this.applyRules(list);
        Collections.sort(results, this.levelComparator);
        return results;
    }
    
    /**
     * Sorting happens before the cut, so with limit 3 the three strongest results come back as a
     * subList view. With fewer results than limit, the whole sorted list is returned.
     */
    public List<ScanResult> limitedFilter(final List<ScanResult> list, final int limit) {
        final List<ScanResult> results = this.applyRules(list);
        Collections.sort(results, this.levelComparator);
        if (results.size() < limit) {
            return results;
        }
        return results.subList(0, limit);
    }
    
    public class WifiRule
    {
        private final String ssid;
        private final long bssid;
        private final String bssidPrefix;
        private final int mode;
        
        public WifiRule(final long bssid, final String ssid, final String bssidPrefix, final int mode) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.bssidPrefix = bssidPrefix;
            this.mode = mode;
        }
    }
}
