/*
 * Draws and handles touch for both Puzzle screens, reading its state from the hosting Puzzle
 * activity: showMode picks the screen, and the bitmaps, sizes, tile grid and step count live
 * there. In list mode a touch goes to the arrow or button rectangles laid out once in the
 * constructor. On the board, the first touched tile is selected and a second one swaps pictures
 * with it, after which Puzzle checks for a finished board.
 */
package com.bradarel.games.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradarel.hackpuzzle.R;

/**
 * Play area of Puzzle: the level list (picture, arrows, start button) or the board of tiles, where
 * touching two tiles swaps their pictures.
 */
public class PuzzleView extends View {
	private final Puzzle game;
	private final RectF leftRect, rightRect, buttonRect;
	private final Paint selectPaint = new Paint();
	private Tile selected = null;

	/**
	 * Inflated by Puzzle.loadViews, after Puzzle.init has made the arrow and button bitmaps.
	 */
	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		game = (Puzzle) context;
		// Arrows sit at the left and right edges, centred vertically; with Height 800 and an arrow
		// 100 high, top is 350.
		leftRect = place(game.left, 0, (game.Height - game.left.getHeight()) / 2);
		rightRect = place(game.right, game.Width - game.right.getWidth(), (game.Height - game.right.getHeight()) / 2);
		// Centred horizontally, with its top one and a half button heights above the bottom,
		// leaving half a height below it.
		buttonRect = place(game.button, (game.Width - game.button.getWidth()) / 2,
				game.Height - game.button.getHeight() * 1.5f);
		selectPaint.setStyle(Paint.Style.STROKE);
		selectPaint.setColor(Color.YELLOW);
		selectPaint.setStrokeWidth(4);
	}

	private static RectF place(Bitmap bitmap, float left, float top) {
		return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (game.showMode == Puzzle.MODE_LIST) {
			canvas.drawBitmap(game.ShowPic, 0, 0, null);
			canvas.drawBitmap(game.left, leftRect.left, leftRect.top, null);
			canvas.drawBitmap(game.right, rightRect.left, rightRect.top, null);
			canvas.drawBitmap(game.button, buttonRect.left, buttonRect.top, null);
			String text = getResources().getString(R.string.start);
			// fontMetrics top and bottom are measured from the baseline, so subtracting both from
			// the height and halving puts the text's middle at the button's middle.
			canvas.drawText(text, buttonRect.centerX() - game.pButton.measureText(text) / 2, buttonRect.top
					+ (buttonRect.height() - game.fontMetrics.bottom - game.fontMetrics.top) / 2, game.pButton);
		} else {
			for (Tile[] row : game.PuzzleMap) {
				for (Tile tile : row) {
					// Each cell is drawn at the board offset plus its grid position times the tile
					// size, so pieces meet edge to edge.
					canvas.drawBitmap(tile.pic, tile.x + tile.col * tile.width, tile.y + tile.row * tile.height, null);
				}
			}
			if (selected != null) {
				float left = selected.x + selected.col * selected.width, top = selected.y + selected.row * selected.height;
				canvas.drawRect(left, top, left + selected.width, top + selected.height, selectPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN acts; returning true keeps the rest of the gesture coming here.
			return true;
		}
		float x = event.getX(), y = event.getY();
		if (game.showMode == Puzzle.MODE_LIST) {
			// A selection left from an earlier board must not carry into the next one.
			selected = null;
			if (leftRect.contains(x, y)) {
				game.prevLevel();
			} else if (rightRect.contains(x, y)) {
				game.nextLevel();
			} else if (buttonRect.contains(x, y)) {
				game.newGame();
			}
			return true;
		}
		// Integer division maps a point to a cell: with tileWidth 120, x 250 gives column 2.
		// Points past the last row or column are ignored below.
		int row = (int) (y / game.tileHeight), col = (int) (x / game.tileWidth);
		if (row >= Puzzle.MAX_ROW || col >= Puzzle.MAX_COL) {
			return true;
		}
		Tile tile = game.PuzzleMap[row][col];
		if (selected == null) {
			selected = tile;
		} else if (selected == tile) {
			selected = null;
		} else {
			// Only the pictures are exchanged; each Tile keeps its row, column and place.
			Bitmap pic = selected.pic;
			selected.pic = tile.pic;
			tile.pic = pic;
			selected = null;
			// The step and move sound come before the finish check, so a winning swap plays both
			// sounds.
			game.steps++;
			game.playSound(Puzzle.SOUND_MOVE);
			if (game.checkFinish()) {
				game.playSound(Puzzle.SOUND_WIN);
				game.endGame();
			}
		}
		// Redraws after every board touch that reaches here, selection changes included.
		refresh();
		return true;
	}
}
