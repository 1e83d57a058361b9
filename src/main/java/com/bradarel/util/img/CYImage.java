package com.bradarel.util.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Bitmap helpers.
 */
public class CYImage {

	/**
	 * A new grey copy of the bitmap; the source is left as it is.
	 */
	public static Bitmap toGrayscale(Bitmap source) {
		// ARGB_8888 keeps transparency whatever config the source uses.
		Bitmap grey = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 turns each pixel into its luminance grey and keeps its alpha.
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(grey).drawBitmap(source, 0, 0, paint);
		return grey;
	}
}
