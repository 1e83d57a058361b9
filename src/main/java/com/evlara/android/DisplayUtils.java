package com.evlara.android;

import android.content.Context;

/**
 * Converts sizes for the display.
 */
public class DisplayUtils {
    static int dpToPx(Context context, float dp) {
        // Example: 48 dp at density 1.5 gives 72 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
