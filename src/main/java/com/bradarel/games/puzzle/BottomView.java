/*
 * Paints the hosting Puzzle's bottom bitmap at the top-left corner; the view must sit in a Puzzle,
 * since its context is cast.
 */
package com.bradarel.games.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws Puzzle's bottom picture behind the ad bar.
 */
public class BottomView extends View {

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(((Puzzle) getContext()).bottom, 0, 0, null);
	}
}
