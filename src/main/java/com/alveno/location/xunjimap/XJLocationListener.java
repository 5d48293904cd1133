package com.alveno.location.xunjimap;

/**
 * Receives XJClient's position; null when no fix came within the time-out.
 */
public interface XJLocationListener {

    void onReceiveLocation(XJLocation location);
}
