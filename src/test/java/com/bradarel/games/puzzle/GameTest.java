/*
 * Robolectric tests of the puzzle game: the splash leading to Welcome, paging through the level
 * list, swapping tiles until the picture is whole, the restart dialog, mute, and saved progress.
 * The static helpers are shared with AdsTest. prepare sets up the app, start builds a laid-out
 * Puzzle, and the touch helpers send taps at fixed spots on its view. inColour tells a solved
 * level's colour picture from an unsolved level's grey one, and solve plays a level through. Tests
 * seed progress by writing to the SAVE preferences before start.
 */
package com.bradarel.games.puzzle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Ids;
import com.bradarel.hackpuzzle.R;
import com.evlara.android.EvlaraSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * Name of the shared preferences that hold the last played level and each level's solved flag;
	 * tests write them before start so that Puzzle reads them.
	 */
	static final String SAVE = "com.bradarel.games.puzzle.Train.Cherry.gm.SAVE_HANDLE";
	/**
	 * Set by prepare and kept static, so the static helpers and AdsTest can use it.
	 */
	static Application app;

	/**
	 * What Splash sets up before Puzzle runs.
	 */
	@Before
	public void setUp() {
		prepare();
	}

	/**
	 * Static so AdsTest's setUp runs the same setup. The application is fetched first because both
	 * inits take it.
	 */
	static void prepare() {
		app = RuntimeEnvironment.getApplication();
		GlobleData.init(app);
		EvlaraSdk.init(app, Ids.EVLARA_APP_ID, Ids.EVLARA_APP_SECRET);
	}

	/**
	 * setup() runs the activity through create, start and resume, so its views are laid out before
	 * tests measure and touch them.
	 */
	static Puzzle start() {
		return Robolectric.buildActivity(Puzzle.class).setup().get();
	}

	/**
	 * Only ACTION_DOWN is sent, which is enough here: solve counts a swap after two such touches.
	 */
	static void touch(Puzzle puzzle, float x, float y) {
		puzzle.pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * Taps 5 px in from the right edge at half height; pressLeft mirrors it at the left edge.
	 */
	static void pressRight(Puzzle puzzle) {
		touch(puzzle, puzzle.Width - 5, puzzle.Height / 2);
	}

	static void pressLeft(Puzzle puzzle) {
		touch(puzzle, 5, puzzle.Height / 2);
	}

	/**
	 * Taps the centre column one button height above the bottom; with a Height of 800 and a button
	 * 100 high, y is 700.
	 */
	static void pressButton(Puzzle puzzle) {
		touch(puzzle, puzzle.Width / 2, puzzle.Height - puzzle.button.getHeight());
	}

	/**
	 * soundPool is private, so it is read by reflection; its shadow records which resources were
	 * played.
	 */
	static ShadowSoundPool sounds(Puzzle puzzle) throws Exception {
		Field pool = Puzzle.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(puzzle));
	}

	/**
	 * Samples the centre pixel only. A grey pixel has equal channels, so (128,128,128) gives
	 * false, while (200,100,50) gives true.
	 */
	static boolean inColour(Bitmap pic) {
		int c = pic.getPixel(pic.getWidth() / 2, pic.getHeight() / 2);
		return Color.red(c) != Color.green(c) || Color.green(c) != Color.blue(c);
	}

	/**
	 * Swaps each piece home, two touches a swap.
	 */
	static void solve(Puzzle puzzle) {
		// Cells are fixed in row order, and each fixed cell holds its own picture, so no later
		// swap moves it. A tile's centre is (index + .5) times the tile size; with tileWidth 96
		// and j = 2, x is 240. Each swap must add exactly one step.
		for (int i = 0; i < Puzzle.MAX_ROW; i++) {
			for (int j = 0; j < Puzzle.MAX_COL; j++) {
				Bitmap home = puzzle.PuzzleTiles[i][j];
				for (Tile[] row : puzzle.PuzzleMap) {
					for (Tile tile : row) {
						if (tile.pic == home && (tile.row != i || tile.col != j)) {
							int steps = puzzle.steps;
							touch(puzzle, (j + .5f) * puzzle.tileWidth, (i + .5f) * puzzle.tileHeight);
							touch(puzzle, (tile.col + .5f) * puzzle.tileWidth, (tile.row + .5f) * puzzle.tileHeight);
							assertEquals(steps + 1, puzzle.steps);
							assertSame(home, puzzle.PuzzleMap[i][j].pic);
						}
					}
				}
			}
		}
	}

	@Test
	public void splashShowsThreePicturesOnWhiteThenOpensWelcome() {
		Ids.mInterstitialAd = null;
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ImageView view = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
		Set<Drawable> shown = new HashSet<Drawable>();
		// Each pass runs the pending posts, checks the picture shown, then moves the clock on by
		// one second. Three distinct drawables in the set prove three different pictures.
		for (int i = 0; i < 3; i++) {
			shadowOf(getMainLooper()).idle();
			assertNotNull(view.getDrawable());
			shown.add(view.getDrawable());
			assertFalse(splash.isFinishing());
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(3, shown.size());
		assertTrue(splash.isFinishing());
		assertEquals(Welcome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void welcomeStartsPuzzleAndBackLeaves() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.start).performClick();
		assertEquals(Puzzle.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// With no interstitial ready, Back leaves at once.
		Ids.destoryInterAd();
		welcome.onBackPressed();
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void levelListOpensOnLastPlayedAndStepsWithinBounds() throws Exception {
		// Last played is level 1, and only level 2 is solved. Start opens on 1 in grey. Right goes
		// to 2 in colour with a sound. A second Right stays on 2, the last level, and is silent.
		// Three Lefts stop at 0.
		GlobleData.setLastPlay(app.getSharedPreferences(SAVE, 0), 1);
		GlobleData.setLevelInfo(app.getSharedPreferences(SAVE, 0), new int[] { 0, 0, 1 });
		Puzzle puzzle = start();
		assertEquals(1, puzzle.level);
		assertFalse(inColour(puzzle.ShowPic));
		pressRight(puzzle);
		assertEquals(2, puzzle.level);
		assertTrue(inColour(puzzle.ShowPic));
		assertTrue(sounds(puzzle).wasResourcePlayed(R.raw.change));
		sounds(puzzle).clearPlayed();
		pressRight(puzzle);
		assertEquals(2, puzzle.level);
		assertFalse(sounds(puzzle).wasResourcePlayed(R.raw.change));
		for (int i = 0; i < 3; i++) {
			pressLeft(puzzle);
		}
		assertEquals(0, puzzle.level);
	}

	@Test
	public void playSwapsTilesUntilThePictureIsWhole() throws Exception {
		// pressRight then the button plays level 1, which is saved as last played at once. Solving
		// it plays the win sound, returns to the list and marks level 1 solved.
		Puzzle puzzle = start();
		pressRight(puzzle);
		pressButton(puzzle);
		assertEquals(Puzzle.MODE_PUZZLE, puzzle.showMode);
		assertEquals(1, GlobleData.getLastPlay(puzzle.saveHandle));
		assertFalse(puzzle.checkFinish());
		solve(puzzle);
		assertTrue(sounds(puzzle).wasResourcePlayed(R.raw.win));
		assertEquals(Puzzle.MODE_LIST, puzzle.showMode);
		assertEquals(1, GlobleData.getLevlInfo(puzzle.saveHandle)[1]);
		assertTrue(inColour(puzzle.ShowPic));
	}

	@Test
	public void boardWithOneTileOutOfPlaceIsNotFinished() {
		Puzzle puzzle = start();
		pressButton(puzzle);
		// Every tile is put home, then the pictures of cells (4,3) and (4,2) are swapped, so
		// exactly one pair is out of place and level 0 must stay unsolved.
		for (int i = 0; i < Puzzle.MAX_ROW; i++) {
			for (int j = 0; j < Puzzle.MAX_COL; j++) {
				puzzle.PuzzleMap[i][j].pic = puzzle.PuzzleTiles[i][j];
			}
		}
		puzzle.PuzzleMap[4][3].pic = puzzle.PuzzleTiles[4][2];
		puzzle.PuzzleMap[4][2].pic = puzzle.PuzzleTiles[4][3];
		assertFalse(puzzle.checkFinish());
		assertEquals(0, puzzle.levelInfo[0]);
	}

	@Test
	public void restartAsksFromTheMenuAndFromBack() {
		// The negative button keeps play going. Back during play opens the same dialog, and its
		// positive button ends the game and returns to the list.
		Puzzle puzzle = start();
		pressButton(puzzle);
		shadowOf(puzzle).clickMenuItem(R.id.menu_newgame);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.restart), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.negative).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Puzzle.MODE_PUZZLE, puzzle.showMode);
		puzzle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positive).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Puzzle.MODE_LIST, puzzle.showMode);
	}

	@Test
	public void muteSilencesEverySoundUntilPressedAgain() throws Exception {
		// The first mute silences both the change and start sounds. After the second press,
		// endGame leaves play so that pressRight pages levels again, now with sound.
		Puzzle puzzle = start();
		shadowOf(puzzle).clickMenuItem(R.id.menu_mute);
		pressRight(puzzle);
		pressButton(puzzle);
		assertFalse(sounds(puzzle).wasResourcePlayed(R.raw.change));
		assertFalse(sounds(puzzle).wasResourcePlayed(R.raw.start));
		shadowOf(puzzle).clickMenuItem(R.id.menu_mute);
		puzzle.endGame();
		pressRight(puzzle);
		assertTrue(sounds(puzzle).wasResourcePlayed(R.raw.change));
	}

	@Test
	public void progressSurvivesARestart() {
		// A new Puzzle reads the saved last play and level info, so it opens on solved level 1 in
		// colour.
		Puzzle puzzle = start();
		pressRight(puzzle);
		pressButton(puzzle);
		solve(puzzle);
		puzzle.finish();
		puzzle = start();
		assertEquals(1, puzzle.level);
		assertEquals(1, puzzle.levelInfo[1]);
		assertTrue(inColour(puzzle.ShowPic));
	}
}
