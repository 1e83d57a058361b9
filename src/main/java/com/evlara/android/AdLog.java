/*
 * Wraps Android's log: each method formats its arguments with String.format and writes under one
 * tag, with debug output gated by a flag.
 */
package com.evlara.android;

import android.util.Log;

/**
 * The SDK's log; debug lines are written only after EvlaraSdk.setDebugLogEnable(true).
 */
public class AdLog {
    private static final String TAG = "Evlara";

    /**
     * Package-private so EvlaraSdk can switch it; off by default.
     */
    static boolean debugEnabled = false;

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void debug(String format, Object... args) {
        if (debugEnabled) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
