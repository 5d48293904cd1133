package com.alveno.location.xunjimap;

/**
 * Registered with XJClient together with a target id.
 */
public interface UserToTargetLocationListener {
}
