package com.fenrovia.engine.patterns;

/**
 * Anchor class for the map icons bundled as class-path resources ("&lt;icon&gt;.png" beside it).
 */
public class IconPatterns {
}
