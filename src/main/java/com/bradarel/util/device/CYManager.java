/*
 * Reads the current display metrics into a ScreenSize holding width and height in pixels.
 */
package com.bradarel.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device information.
 */
public class CYManager {

	public static ScreenSize getScreenSize(Context context) {
		// Values follow the current orientation, so width and height trade places when the screen
		// turns.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ScreenSize size = new ScreenSize();
		size.nWidth = metrics.widthPixels;
		size.nHeight = metrics.heightPixels;
		return size;
	}

	/**
	 * Screen size in pixels.
	 */
	public static class ScreenSize {
		public int nWidth, nHeight;
	}
}
