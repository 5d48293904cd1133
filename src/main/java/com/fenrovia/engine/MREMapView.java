package com.fenrovia.engine;

/**
 * Encoded resource key that MapView decodes at construction; no key is shipped.
 */
class MREMapView {
	static final int[] encodedKey = {};
	static final int[] keyOffsets = {};
}
