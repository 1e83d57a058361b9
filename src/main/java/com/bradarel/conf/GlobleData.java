package com.bradarel.conf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;

import com.evlara.android.EvlaraStoreAd;
import com.evlara.android.StoreAdLoadListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App-wide switches and state (picture list, mute, gold) and the saved progress in SharedPreferences.
 */
public class GlobleData {
	public final static boolean USE_AD_ONLINE_SWITCH = true;
	public final static boolean USE_GOLD_ONLINE_SWITCH = true;
	public static boolean USE_MORE = true;
	// Never 0: the mute menu flips its sign, and sound plays while it is >= 0.
	public static int isMute = 1;
	// Picture names under assets/images.
	public static String[] filelist = null;

	private static EvlaraStoreAd storeAd = null;

	/**
	 * Must run before Config.gm or filelist is used, because getLevlInfo sizes its array from
	 * filelist.
	 */
	public static void init(Context context) {
		try {
			// Copied into an ArrayList because the list from Arrays.asList cannot remove items.
			List<String> names = new ArrayList<String>(Arrays.asList(context.getAssets().list("images")));
			// The system's own pictures are listed under images/ too.
			names.removeAll(Arrays.asList(Resources.getSystem().getAssets().list("images")));
			filelist = names.toArray(new String[0]);
		} catch (IOException e) {
			// An unreadable folder leaves an empty array, not null.
			filelist = new String[0];
		}
		Config.gm = new Config.GoldManager(context);
	}

	public static int getLastPlay(SharedPreferences save) {
		return save.getInt("lastPlay", 0);
	}

	public static void setLastPlay(SharedPreferences save, int level) {
		save.edit().putInt("lastPlay", level).commit();
	}

	/**
	 * One entry per picture in filelist: 1 when solved, else 0.
	 */
	public static int[] getLevlInfo(SharedPreferences save) {
		// Keys are "level0", "level1" and so on, one per filelist index, so progress follows
		// position in the list, not the name. Keys not yet saved read as 0.
		int[] info = new int[filelist.length];
		for (int i = 0; i < info.length; i++) {
			info[i] = save.getInt("level" + i, 0);
		}
		return info;
	}

	public static void setLevelInfo(SharedPreferences save, int[] info) {
		SharedPreferences.Editor editor = save.edit();
		for (int i = 0; i < info.length; i++) {
			editor.putInt("level" + i, info[i]);
		}
		// One commit writes all the entries.
		editor.commit();
	}

	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Full line height. ascent is negative, so ascent -28 and descent 7 give 35.
		return metrics.descent - metrics.ascent;
	}

	/**
	 * Loads the "more apps" store and shows it once loaded.
	 */
	public static void more(Activity activity) {
		// Kept in a field so the listener can reach it after the load. A failed load shows
		// nothing.
		storeAd = new EvlaraStoreAd(activity, Ids.EVLARA_ID_STORE, new StoreAdLoadListener() {
			public void onLoadSuccess() {
				storeAd.show();
			}

			public void onLoadFailed() {
			}
		});
		storeAd.load();
	}
}
