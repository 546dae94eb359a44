package com.ralviren.app.utils;

import android.graphics.Bitmap;

/**
 * Image helpers.
 */
public class ImageUtil {

	private static final int MAX_SIDE = 480;

	/** Scales a bitmap down so its longer side is at most 480px; smaller ones are returned as is. */
	public static Bitmap compImg(Bitmap image) {
		int w = image.getWidth();
		int h = image.getHeight();
		int side = Math.max(w, h);
		if (side <= MAX_SIDE) {
			return image;
		}
		float scale = (float) MAX_SIDE / side;
		return Bitmap.createScaledBitmap(image, Math.max(1, (int) (w * scale)),
				Math.max(1, (int) (h * scale)), true);
	}
}
