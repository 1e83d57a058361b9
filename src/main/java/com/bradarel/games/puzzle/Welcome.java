package com.bradarel.games.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradarel.conf.Ids;
import com.bradarel.hackpuzzle.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Title screen: its start button opens Puzzle, and Back leaves through the interstitial ad.
 */
public class Welcome extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Welcome.this, Puzzle.class));
			}
		});
		// Made here so it can load while the title screen shows. onResume, onPause and onDestroy
		// pass the lifecycle on to it.
		Ids.initIntersAd(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Ids.resumeInterAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Ids.pauseInterAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Ids.destoryInterAd();
	}

	/**
	 * The ad's close, or showInterAd itself when no ad is ready, finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		// super is not called, so Back alone does not finish. Leaving depends on showInterAd or
		// the ad's close.
		Ids.showInterAd(this);
	}
}
