/*
 * Stand-in for the online-parameter server, which can't be reached here: every switch is on unless
 * the system property param.ads or param.gold is set to false.
 */
package com.bradarel.pipeline.param;

import android.content.Context;

public class ParamManager {
	public static boolean getAdsStatus(Object x, Context context, String key) {
		return !"false".equals(System.getProperty("param.ads"));
	}

	public static boolean getGoldStatus(Object x, Context context, String key) {
		return !"false".equals(System.getProperty("param.gold"));
	}
}
