package com.evlara.android;

/**
 * Pictures shown while the real ones load, as base64 PNGs.
 */
public class PlaceholderImages {
    private static final String PLACEHOLDER =
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mO4iwMwDC0JAMOIpcG7biBmAAAAAElFTkSuQmCC";

    static String getPlaceholder() {
        return PLACEHOLDER;
    }
}
