/*
 * Runs the sliding-picture puzzle screen. It browses levels as full-screen previews, cuts the
 * chosen image into a 5 by 4 grid of shuffled tiles and detects completion. It also unlocks levels
 * with gold and plays sounds. init sizes everything against the screen minus a 100-pixel ad strip
 * and loads saved progress. newGame builds PuzzleTiles as the solved reference and PuzzleMap as
 * the shuffled board. checkFinish compares the two, and pv.refresh redraws whatever showMode
 * selects. Gold unlocks pair a queued level with the asynchronous onSpendGold result, then return
 * to the list through a Handler.
 */
package com.bradarel.games.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bradarel.Component.AdDialog;
import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Ids;
import com.bradarel.hackpuzzle.R;
import com.bradarel.pipeline.param.ParamManager;
import com.bradarel.util.device.CYManager;
import com.bradarel.util.img.CYImage;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class Puzzle extends Activity implements Config.SpendListener {
	// 设计分辨率
	protected final static float BASE_WIDTH = 320;
	/**
	 * Unused in this class; layout is derived from the actual screen size instead.
	 */
	protected final static float BASE_HEIGHT = 480;
	/**
	 * Pixels reserved at the bottom for the ad strip: subtracted from Height and used as the
	 * height of the bottom bitmap.
	 */
	public final static float AD_HEIGHT = 100;
	// 规格
	protected final static int MAX_ROW = 5, MAX_COL = 4;

	// 状态
	protected final static int MODE_LIST = 0;
	/**
	 * PuzzleView and BottomView presumably branch on this value; endGame switches back to
	 * MODE_LIST.
	 */
	protected final static int MODE_PUZZLE = 1;

	protected final static int SOUND_WIN = 0;
	protected final static int SOUND_MOVE = 1;
	protected final static int SOUND_CHANGE = 2;
	protected final static int SOUND_START = 3;

	// 屏幕
	protected float Width = 0;
	protected float Height = 0;
	protected float scaleX = 0;
	/**
	 * Not assigned in this class.
	 */
	protected float info_board_heigt = 0;// 信息板高度
	/**
	 * Size of one board cell on screen, set by createTiles from Width/MAX_COL and Height/MAX_ROW;
	 * it is 0 until a game has started.
	 */
	protected float tileWidth = 0;
	protected float tileHeight = 0;

	// Views
	protected PuzzleView pv = null;
	protected BottomView bv = null;
	protected LinearLayout adLayout = null;// 广告条容器
	protected View adView = null;// 广告

	// 图片
	protected Bitmap[][] PuzzleTiles = null;// 图片分割后的块
	/**
	 * Shuffled board holding the same Bitmap objects as PuzzleTiles, which lets checkFinish
	 * compare by reference.
	 */
	protected Tile[][] PuzzleMap = null;// 当前图片布局
	/**
	 * Scaled preview of the current level, converted to grayscale while that level is still
	 * locked.
	 */
	protected Bitmap ShowPic = null;// 显示图片和进度
	protected Bitmap left, right, button, bottom = null;
	protected Paint pButton = null;
	protected FontMetrics fontMetrics = null;

	// 数据

	protected SharedPreferences saveHandle = null;
	protected int showMode = MODE_LIST;
	/**
	 * Index into GlobleData.filelist of the level shown or being played.
	 */
	protected int level = 0;// 当前位置
	/**
	 * One flag per level: 0 means locked and shown in gray, 1 means unlocked, set by finishing the
	 * level or paying gold.
	 */
	protected int[] levelInfo = null;
	protected int steps = 0;

	// 声音
	private SoundPool soundPool = null;
	private int soundWin = -1;
	private int soundMove = -1;
	private int soundChange = -1;
	private int soundStart = -1;

	// 解锁处理
	private Queue<Integer> unlockList = new LinkedList<Integer>();
	/**
	 * Created in init on the UI thread, so endGame runs there even when the spend callback arrives
	 * elsewhere.
	 */
	private Handler unLockHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and fullscreen flags must be set before loadViews calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// init runs first because it computes the sizes and bitmaps the views draw with.
		init();
		loadViews();
	}

	private void loadViews() {
		setContentView(R.layout.main);
		pv = findViewById(R.id.pv);
		bv = findViewById(R.id.bv);
		adLayout = findViewById(R.id.AdLinearLayout);
		// Ads show when the online switch is off, or when it is on and ParamManager enables them
		// for this channel.
		if (!GlobleData.USE_AD_ONLINE_SWITCH
				|| ParamManager.getAdsStatus(null, this, "2010")) {
			Ids.showAds(this, adLayout);
		}
	}

	private void init() {
		if (GlobleData.USE_GOLD_ONLINE_SWITCH) {
			GlobleData.USE_MORE = ParamManager.getGoldStatus(null, this, "2010");
		}
		unLockHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				endGame();
			}
		};
		// 屏幕信息
		Width = CYManager.getScreenSize(this).nWidth;
		// The usable height excludes the ad strip. For example, an 800-pixel-tall screen leaves
		// 700 for the picture and tiles.
		Height = CYManager.getScreenSize(this).nHeight - AD_HEIGHT;

		// 读取数据
		saveHandle = getSharedPreferences("com.bradarel.games.puzzle.Train.Cherry.gm.SAVE_HANDLE", MODE_PRIVATE);
		level = GlobleData.getLastPlay(saveHandle);
		levelInfo = GlobleData.getLevlInfo(saveHandle);
		// Needs Width, Height and levelInfo already set, so it must stay after the lines above.
		createShowPic(level);

		float realButtonWidth = Width * 3f / 5f, realButtonHeight = Height / 9f;
		Bitmap buttonSource = ((BitmapDrawable) getResources().getDrawable(R.drawable.button_blue)).getBitmap();
		Matrix matrix = new Matrix();
		matrix.postScale(realButtonWidth / buttonSource.getWidth(), realButtonHeight / buttonSource.getHeight());
		button = Bitmap.createBitmap(buttonSource, 0, 0, buttonSource.getWidth(), buttonSource.getHeight(), matrix,
				true);
		pButton = new Paint(Paint.ANTI_ALIAS_FLAG);
		pButton.setTextSize(25f);
		pButton.setColor(getResources().getColor(R.color.button));
		// Rescales the font so the text height reported by GlobleData.getTextHeight at size 25
		// fills about 80% of the button height.
		pButton.setTextSize(25f * (button.getHeight() / GlobleData.getTextHeight(pButton)) * 0.8f);
		fontMetrics = pButton.getFontMetrics();
		// The arrow buttons are square, one fifth of the screen width per side.
		realButtonHeight = realButtonWidth = Width * 1f / 5f;

		Bitmap rightSource = ((BitmapDrawable) getResources().getDrawable(R.drawable.right)).getBitmap();
		Matrix rightMatrix = new Matrix();
		rightMatrix.postScale(realButtonWidth / rightSource.getWidth(), realButtonHeight / rightSource.getHeight());
		right = Bitmap.createBitmap(rightSource, 0, 0, rightSource.getWidth(), rightSource.getHeight(), rightMatrix,
				true);
		Bitmap leftSource = ((BitmapDrawable) getResources().getDrawable(R.drawable.left)).getBitmap();
		Matrix leftMatrix = new Matrix();
		leftMatrix.postScale(realButtonWidth / leftSource.getWidth(), realButtonHeight / leftSource.getHeight());
		left = Bitmap.createBitmap(leftSource, 0, 0, leftSource.getWidth(), leftSource.getHeight(), leftMatrix, true);
		Bitmap bottomSource = ((BitmapDrawable) getResources().getDrawable(R.drawable.bottom)).getBitmap();
		Matrix bottomMatrix = new Matrix();
		bottomMatrix.postScale(Width / bottomSource.getWidth(), AD_HEIGHT / bottomSource.getHeight());
		bottom = Bitmap.createBitmap(bottomSource, 0, 0, bottomSource.getWidth(), bottomSource.getHeight(),
				bottomMatrix, true);
		// Up to 10 simultaneous streams. The returned sound ids are kept for playSound.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundWin = soundPool.load(this, R.raw.win, 0);
		soundMove = soundPool.load(this, R.raw.move, 0);
		soundChange = soundPool.load(this, R.raw.change, 0);
		soundStart = soundPool.load(this, R.raw.start, 0);
	}

	private void createShowPic(int level) {
		// Clamps the index into 0..filelist.length-1, so an out-of-range saved level still loads a
		// picture.
		if (level < 0)
			level = 0;
		if (level > GlobleData.filelist.length - 1)
			level = GlobleData.filelist.length - 1;

		Bitmap source = null;
		try (InputStream in = getAssets().open("images/" + GlobleData.filelist[level])) {
			source = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
		}

		Matrix matrix = new Matrix();
		// Stretches the image to exactly Width by Height, without keeping the aspect ratio.
		matrix.postScale(Width / source.getWidth(), Height / source.getHeight());
		ShowPic = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		if (levelInfo[level] == 0) {
			ShowPic = CYImage.toGrayscale(ShowPic);
		}
	}

	protected void newGame() {
		MobclickAgent.onEvent(this, "newGame");
		// Saves the level so the next launch opens on it.
		GlobleData.setLastPlay(saveHandle, level);
		playSound(SOUND_START);
		// 重新开始
		steps = 0;
		// 切换显示
		showMode = MODE_PUZZLE;
		// 分割图片
		PuzzleTiles = createTiles(level);
		// 打乱
		List<Bitmap> list = new ArrayList<Bitmap>();
		for (int i = 0; i < MAX_ROW; i++) {
			for (int j = 0; j < MAX_COL; j++) {
				list.add(PuzzleTiles[i][j]);
			}
		}
		// All 20 pieces are dealt in random order. No solvability rule applies, because pieces are
		// placed freely rather than slid.
		Collections.shuffle(list);// 洗牌操作
		// 构造逻辑图层

		int count = 0;
		PuzzleMap = new Tile[MAX_ROW][MAX_COL];
		for (int i = 0; i < MAX_ROW; i++) {
			for (int j = 0; j < MAX_COL; j++) {
				// Fills the board row by row from the shuffled list, so count runs from 0 to 19.
				PuzzleMap[i][j] = new Tile(i, j, tileWidth, tileHeight, 0, 0, list.get(count++));
			}
		}
		// 显示
		pv.refresh();
	}

	protected boolean checkFinish() {
		for (int i = 0; i < MAX_ROW; i++) {
			for (int j = 0; j < MAX_COL; j++) {
				// Compares by reference: the board holds the very Bitmap objects created in
				// createTiles.
				if (PuzzleMap[i][j].pic != PuzzleTiles[i][j]) {
					return false;
				}
			}
		}
		// On the first completion the level is marked unlocked and saved, and the preview is
		// rebuilt in color.
		if (levelInfo[level] == 0) {
			levelInfo[level] = 1;
			GlobleData.setLevelInfo(saveHandle, levelInfo);
			createShowPic(level);
		}
		submitScore();
		MobclickAgent.onEvent(this, "finishGame");
		return true;
	}

	private void submitScore() {
		unlockAchievement();
	}

	protected void endGame() {
		showMode = MODE_LIST;
		pv.refresh();
	}

	/**
	 * 生成图片块
	 */
	protected Bitmap[][] createTiles(int level) {
		if (level < 0)
			level = 0;
		// Same clamping as createShowPic.
		if (level > GlobleData.filelist.length - 1)
			level = GlobleData.filelist.length - 1;

		Bitmap[][] pics = new Bitmap[MAX_ROW][MAX_COL];
		Bitmap source = null;
		try (InputStream in = getAssets().open("images/" + GlobleData.filelist[level])) {
			source = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
		}

		Matrix matrix = new Matrix();
		// The crop region is scaled to on-screen tile size inside createBitmap.
		matrix.postScale(Width / source.getWidth(), Height / source.getHeight());

		tileWidth = Width / MAX_COL;
		tileHeight = Height / MAX_ROW;
		float tileW = source.getWidth() / (float) MAX_COL;
		float tileH = source.getHeight() / (float) MAX_ROW;
		for (int i = 0; i < MAX_ROW; i++) {
			for (int j = 0; j < MAX_COL; j++) {
				// Example: a 640x960 source gives tileW 160 and tileH 192. On a 480x700 play area
				// each crop is scaled by 0.75 and about 0.729, giving 120x140 pieces. Truncating
				// to int can drop a last row or column of source pixels.
				pics[i][j] = Bitmap.createBitmap(source, (int) (j * tileW), (int) (i * tileH), (int) tileW,
						(int) tileH, matrix, true);
			}
		}
		return pics;
	}

	protected void nextLevel() {
		// 还有下一关
		if (level != GlobleData.filelist.length - 1) {
			playSound(SOUND_CHANGE);
			level++;
			createShowPic(level);
			pv.refresh();
		}
	}

	protected void prevLevel() {
		// 还有上一关
		if (level != 0) {
			playSound(SOUND_CHANGE);
			level--;
			createShowPic(level);
			pv.refresh();
		}
	}

	protected void playSound(int sound) {
		// Sounds play while isMute is non-negative. The mute menu item flips its sign.
		if (GlobleData.isMute >= 0)
			switch (sound) {
			case SOUND_WIN:
				soundPool.play(soundWin, 1, 1, 0, 0, 1);
				break;
			case SOUND_MOVE:
				soundPool.play(soundMove, 1, 1, 0, 0, 1);
				break;
			case SOUND_CHANGE:
				soundPool.play(soundChange, 1, 1, 0, 0, 1);
				break;
			case SOUND_START:
				soundPool.play(soundStart, 1, 1, 0, 0, 1);
				break;
			}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();

		// USE_MORE may have been set from the online gold switch in init.
		if (GlobleData.USE_MORE) {
			inflater.inflate(R.menu.menu_puzzle, menu);
		} else {
			inflater.inflate(R.menu.menu_puzzle_nomore, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.menu_more:
			GlobleData.more(this);
			break;
		case R.id.menu_newgame:
			showRestartDialog();
			break;
		case R.id.menu_mute:
			// Flipping the sign toggles between muted (negative) and playing (non-negative).
			GlobleData.isMute *= -1;
			break;
		case R.id.menu_unlock:
			showUnlockCheckDialog();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	private void showRestartDialog() {

		AdDialog.Builder dialog = new AdDialog.Builder(this);
		dialog.setTitle(getBaseContext().getResources().getString(R.string.restart));

		// Add the confirm button and click listener
		dialog.setPositiveButton(getBaseContext().getResources().getString(R.string.positive),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MobclickAgent.onEvent(Puzzle.this, "restartGame");
						// Confirming only returns to the level list. A new game starts again
						// through newGame.
						endGame();
						dialog.dismiss();
					}
				});

		// Add the cancel button and click listener
		dialog.setNegativeButton(getBaseContext().getResources().getString(R.string.negative),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		dialog.create(this).show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// During a puzzle, Back asks for confirmation instead of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && MODE_PUZZLE == showMode) {
			showRestartDialog();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void unlockByGolds() {
		// Levels already unlocked need no payment.
		if (1 == levelInfo[level]) {
			showNoNeedDialog();
		} else {
			if (Config.gm.getGold() < Ids.price) {
				showEarnGoldDialog();
			}
			// The level is queued before spending so onSpendGold can find it when the result comes
			// back.
			unlockList.add(level);
			Config.gm.spendGold(Config.getGoldOffer(), this, Ids.price);
		}
	}

	/**
	 * The result of the spend that unlockByGolds asked for: the level queued for it is unlocked, or
	 * dropped.
	 */
	public void onSpendGold(boolean success) {
		// Polls even on failure so that each result consumes its own request.
		Integer unlockLevel = unlockList.poll();
		if (success && unlockLevel != null) {
			levelInfo[unlockLevel] = 1;
			GlobleData.setLevelInfo(saveHandle, levelInfo);
			// Redraws the preview for the level on screen, replacing the grayscale version if that
			// level was just unlocked.
			createShowPic(level);
			// Goes through the Handler so endGame and pv.refresh run on the UI thread.
			unLockHandler.sendEmptyMessage(0);
		}
	}

	private void showNoNeedDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(getBaseContext().getResources().getString(R.string.unlock_gold_no_need));
		ad.setCancelable(true);
		ad.setPositiveButton(getBaseContext().getResources().getString(R.string.positive),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		ad.show();
	}

	private void showUnlockCheckDialog() {
		// Message is head text, price, tip text, current gold, then the currency name, separated
		// by spaces.
		String msg = getBaseContext().getResources().getString(R.string.unlock_msg_tip_head) + " " + Ids.price + " "
				+ getBaseContext().getResources().getString(R.string.unlock_msg_tip) + " " + Config.gm.getGold() + " "
				+ getBaseContext().getResources().getString(R.string.unlock_gold_name);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(getBaseContext().getResources().getString(R.string.positive),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int buttonId) {
						unlockByGolds();
					}
				});
		dialog.setNegativeButton(getBaseContext().getResources().getString(R.string.negative),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int buttonId) {
					}
				});
		dialog.show();
	}

	private void showEarnGoldDialog() {
		String msg = getBaseContext().getResources().getString(R.string.unlock_msg_failed);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(getBaseContext().getResources().getString(R.string.positive),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int buttonId) {
						// Opens the gold offer so the player can earn more gold.
						Config.gm.showOffer(Config.getGoldOffer(), Puzzle.this);
					}
				});
		dialog.setNegativeButton(getBaseContext().getResources().getString(R.string.negative),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int buttonId) {
					}
				});
		dialog.show();
	}

	private void unlockAchievement() {
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded sounds; playSound must not be called after this.
		soundPool.release();
	}

}
