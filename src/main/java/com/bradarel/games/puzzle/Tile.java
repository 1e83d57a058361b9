package com.bradarel.games.puzzle;

import android.graphics.Bitmap;

/**
 * One cell of the board: its place (row, col, size, board offset x, y) and the picture piece in it.
 */
public class Tile {
	/**
	 * row, col, size and offset stay fixed. Only pic is swapped between tiles.
	 */
	public int row, col;
	public float width, height;
	public int x, y;
	public Bitmap pic;

	public Tile(int row, int col, float width, float height, int x, int y, Bitmap pic) {
		this.row = row;
		this.col = col;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.pic = pic;
	}
}
