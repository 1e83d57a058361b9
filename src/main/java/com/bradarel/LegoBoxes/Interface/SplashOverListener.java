package com.bradarel.LegoBoxes.Interface;

/**
 * Told by SplashSequence when its last logo has been shown.
 */
public interface SplashOverListener {
	/**
	 * Called once per start, on the main thread, after the last logo's LOGO_TIME.
	 */
	void notifyOver();
}
