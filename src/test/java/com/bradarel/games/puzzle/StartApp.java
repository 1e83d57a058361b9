package com.bradarel.games.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, from its launcher activity: the splash runs through to Welcome,
 * its start button opens Puzzle. A PNG of each screen goes to target/screens/. Not a test: run it
 * with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The launch intent comes from the manifest's launcher activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bradarel.hackpuzzle");
		Activity splash = launch(launch);
		save(splash, "1-splash");
		// Five seconds covers the splash's three one-second pictures.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Activity welcome = launch(shadowOf(splash).getNextStartedActivity());
		save(welcome, "2-welcome");
		welcome.findViewById(com.bradarel.hackpuzzle.R.id.start).performClick();
		Activity puzzle = launch(shadowOf(welcome).getNextStartedActivity());
		save(puzzle, "3-puzzle");
	}

	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Built with the intent itself, so its extras reach the activity.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Lets the ad requests and image downloads, made off the main thread, come back.
	 */
	private void settle() throws InterruptedException {
		// 20 × 25 ms gives background threads about half a second of real time. Idling after each
		// sleep runs what they posted back.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// createBitmap throws for a width or height of 0, so the decor view must already be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
