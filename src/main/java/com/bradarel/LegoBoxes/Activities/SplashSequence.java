/*
 * Shows queued logos one after another in a single ImageView, then reports to a listener after the
 * last one. Callers add logos and set the listener after onCreate has made the view, then call
 * start. showNext runs on the main-thread Handler and reposts itself once per logo, so next is
 * only touched on that thread. onDestroy removes the pending post, so no logo or notification runs
 * after the activity is gone.
 */
package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bradarel.LegoBoxes.Interface.SplashOverListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen splash that shows each added logo in turn for LOGO_TIME ms, then tells its listener.
 */
public class SplashSequence extends Activity {
	private final static long LOGO_TIME = 1000;

	private final List<Drawable> logos = new ArrayList<Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SplashOverListener listener = null;
	private ImageView view = null;
	private int next = 0;

	private final Runnable showNext = new Runnable() {
		public void run() {
			if (next < logos.size()) {
				view.setImageDrawable(logos.get(next++));
				handler.postDelayed(this, LOGO_TIME);
			} else {
				// With no logos added, the very first run lands here at once.
				listener.notifyOver();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new ImageView(this);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(view);
	}

	public void setListener(SplashOverListener listener) {
		this.listener = listener;
	}

	public void setBackgroundColor(int color) {
		view.setBackgroundColor(color);
	}

	public void addLogo(Drawable logo) {
		logos.add(logo);
	}

	public void start() {
		handler.post(showNext);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(showNext);
		super.onDestroy();
	}
}
