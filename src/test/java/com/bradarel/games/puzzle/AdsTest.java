/*
 * Robolectric tests of the ads in the puzzle game: the native ad bar and the restart dialog's ad,
 * the interstitial that Welcome shows on Back, unlocking a level with gold or a rewarded video,
 * the store link, and the online switches that turn ads off. Each test starts from
 * GameTest.prepare. Ad requests run off the main thread, so settle is called before a test checks
 * what came back. The slots are answered from EvlaraServer's JSON file, and tearDown clears the
 * system properties that choose that file and the switches.
 */
package com.bradarel.games.puzzle;

import static com.bradarel.games.puzzle.GameTest.SAVE;
import static com.bradarel.games.puzzle.GameTest.app;
import static com.bradarel.games.puzzle.GameTest.inColour;
import static com.bradarel.games.puzzle.GameTest.pressButton;
import static com.bradarel.games.puzzle.GameTest.start;
import static android.os.Looper.getMainLooper;
import static com.evlara.android.Background.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Ids;
import com.bradarel.hackpuzzle.R;
import com.evlara.android.EvlaraView;
import com.evlara.android.StoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

	@Before
	public void setUp() {
		GameTest.prepare();
	}

	@After
	public void tearDown() {
		// System properties are shared by the whole test run, so a value left here would change
		// the ad file and the switches that ParamManager reads in every later test.
		System.clearProperty("evlara.ads");
		System.clearProperty("param.ads");
		System.clearProperty("param.gold");
	}

	/**
	 * Matches by prefix, so a logged line that adds details after the given text, such as
	 * "onLoadFail: 404," followed by the server's message, still counts.
	 */
	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("trace")) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	static Menu menu(Puzzle puzzle) {
		Menu menu = new RoboMenu(puzzle);
		puzzle.onCreateOptionsMenu(menu);
		return menu;
	}

	/**
	 * Idles the main looper after the click so that any dialog the click opens is showing. It then
	 * returns the newest alert dialog, which is the one just opened, or the same dialog if the
	 * click opened none.
	 */
	static AlertDialog pressPositive() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * The bar holds the ad's icon as child 0 and its title as child 1, both filled from the
	 * default ad file once settle lets the load finish.
	 */
	@Test
	public void adBarShowsTheNativeAdAndOpensItsClick() {
		Puzzle puzzle = start();
		settle();
		LinearLayout bar = puzzle.adLayout;
		assertNotNull(((ImageView) bar.getChildAt(0)).getDrawable());
		assertEquals("Jigsaw Garden", ((TextView) bar.getChildAt(1)).getText().toString());
		bar.performClick();
		assertEquals("market://details?id=com.example.jigsaw", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(logged("native onClick"));
	}

	@Test
	public void restartDialogShowsTheNativeAd() {
		Puzzle puzzle = start();
		settle();
		shadowOf(puzzle).clickMenuItem(R.id.menu_newgame);
		settle();
		LinearLayout ad = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ad);
		EvlaraView view = (EvlaraView) ad.getChildAt(0);
		assertEquals("Jigsaw Garden", ((TextView) view.getChildAt(1)).getText().toString());
	}

	/**
	 * Back shows the ready interstitial instead of leaving. Only after the ad dialog is dismissed
	 * and the looper runs its close event does Welcome finish.
	 */
	@Test
	public void interstitialShowsOnBackAndItsCloseLeaves() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		settle();
		assertTrue(Ids.mInterstitialAd.isReady());
		welcome.onBackPressed();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(welcome.isFinishing());
		ad.dismiss();
		shadowOf(getMainLooper()).idle();
		assertTrue(welcome.isFinishing());
	}

	/**
	 * The interstitial is held in a static field of Ids, so it outlives the activity unless
	 * destroying Welcome releases it.
	 */
	@Test
	public void interstitialIsDestroyedWithWelcome() {
		ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).setup();
		settle();
		assertTrue(Ids.mInterstitialAd.isReady());
		controller.pause().stop().destroy();
		assertFalse(Ids.mInterstitialAd.isReady());
	}

	@Test
	public void unlockNeedsNoGoldForASolvedPicture() {
		// Level info {1, 0, 0} marks picture 0 as solved, so unlocking it asks for no gold.
		GlobleData.setLevelInfo(app.getSharedPreferences(SAVE, 0), new int[] { 1, 0, 0 });
		Puzzle puzzle = start();
		shadowOf(puzzle).clickMenuItem(R.id.menu_unlock);
		assertEquals(app.getString(R.string.unlock_gold_no_need), message(pressPositive()));
	}

	/**
	 * With 0 gold the unlock dialog states the count as " 0 ". Confirming shows the failed-unlock
	 * dialog and leaves level 0 locked. Confirming again plays the video, and dismissing its
	 * dialog ends it with a reward of 5 gold.
	 */
	@Test
	public void shortOfGoldTheVideoEarnsItAndTheLevelStaysLocked() {
		Puzzle puzzle = start();
		shadowOf(puzzle).clickMenuItem(R.id.menu_unlock);
		assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains(" 0 "));
		AlertDialog earn = pressPositive();
		assertEquals(app.getString(R.string.unlock_msg_failed), message(earn));
		assertEquals(0, GlobleData.getLevlInfo(puzzle.saveHandle)[0]);
		pressPositive();
		settle();
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(getMainLooper()).idle();
		assertEquals(5, Config.gm.getGold());
	}

	@Test
	public void tenGoldUnlockTheLevel() {
		// 12 gold pays the 10-gold unlock and leaves 2. The level is marked solved, its picture
		// turns to colour, and play returns to the level list.
		app.getSharedPreferences("com.bradarel.conf.Config.GOLD", 0).edit().putInt("gold", 12).commit();
		Puzzle puzzle = start();
		pressButton(puzzle);
		shadowOf(puzzle).clickMenuItem(R.id.menu_unlock);
		pressPositive();
		settle();
		assertEquals(2, Config.gm.getGold());
		assertEquals(1, GlobleData.getLevlInfo(puzzle.saveHandle)[0]);
		assertTrue(inColour(puzzle.ShowPic));
		assertEquals(Puzzle.MODE_LIST, puzzle.showMode);
	}

	@Test
	public void moreOpensTheStore() {
		Puzzle puzzle = start();
		assertNotNull(menu(puzzle).findItem(R.id.menu_more));
		shadowOf(puzzle).clickMenuItem(R.id.menu_more);
		settle();
		assertEquals(StoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlineSwitchesTurnOffTheAdBarAndMore() {
		// With both switches false, the ad bar gets no children and the menu has no More item.
		System.setProperty("param.ads", "false");
		System.setProperty("param.gold", "false");
		Puzzle puzzle = start();
		settle();
		assertEquals(0, puzzle.adLayout.getChildCount());
		assertNull(menu(puzzle).findItem(R.id.menu_more));
	}

	@Test
	public void failedLoadsShowNothing() {
		// The test file does not hold these slots, so the native ad and the interstitial both fail
		// with 404. With no interstitial ready, Back finishes Welcome at once.
		System.setProperty("evlara.ads", "src/test/resources/test-ads.json");
		Puzzle puzzle = start();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		settle();
		assertTrue(logged("native onLoadError"));
		assertEquals(0, puzzle.adLayout.getChildCount());
		assertTrue(logged("onLoadFail: 404,"));
		welcome.onBackPressed();
		assertTrue(welcome.isFinishing());
	}
}
