/*
 * Splash screen that shows three puzzle images, picked at random from the level list, as a logo
 * sequence. The same image may be picked more than once. When the sequence reports it is over, an
 * interstitial ad is shown. next opens Welcome and closes the splash along with the ad.
 */
package com.bradarel.games.puzzle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import com.bradarel.LegoBoxes.Activities.SplashSequence;
import com.bradarel.LegoBoxes.Interface.SplashOverListener;
import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Ids;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Splash extends SplashSequence implements SplashOverListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Ids.initEVLARA(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		init();
		start();
	}

	private void init() {
		setListener(this);
		setBackgroundColor(android.graphics.Color.WHITE);
		// Runs before filelist is read in the loop below.
		GlobleData.init(this);
		int splashSize = 3;
		Bitmap bm;
		String logo;
		Random rand = new Random();
		for (int i = 0; i < splashSize; i++) {
			// Each pick is independent, so repeats are possible.
			logo = GlobleData.filelist[rand.nextInt(GlobleData.filelist.length)];
			try (InputStream in = getAssets().open("images/" + logo)) {

				bm = BitmapFactory.decodeStream(in);
				addLogo(new BitmapDrawable(bm));
			} catch (IOException e) {
			}
		}
	}

	public void notifyOver() {
		Log.d("trace", "notifyOver");
		Ids.showInterAd(this);
	}

	public void next() {
		Intent intent = new Intent();
		intent.setClass(this, Welcome.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from Welcome does not return
		// here.
		finish();
		Ids.destoryInterAd();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Keeps the interstitial ad's lifecycle in step with the activity.
		Ids.resumeInterAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Ids.pauseInterAd();
	}

}
