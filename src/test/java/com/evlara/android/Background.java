package com.evlara.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Lets the work done off the main thread (ad requests, image downloads, reports) come back to it.
 */
public class Background {
    public static void settle() {
        // 20 × 10 ms give background work about 200 ms; slower work is not waited for.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
