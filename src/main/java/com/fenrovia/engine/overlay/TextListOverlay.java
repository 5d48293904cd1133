package com.fenrovia.engine.overlay;

/**
 * The overlay of region labels and icons, drawn above the shapes.
 */
public class TextListOverlay extends ListOverlay {
}
