/*
 * Two static helpers for loading photos, sharing no state. decodeFile reads the file's bounds
 * first, then decodes it again at a power-of-two sample size. rotateBitmapnew turns a bitmap by an
 * EXIF orientation constant, and Bitsadjuster calls both.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

/**
 * Decodes a photo file sampled down to about the screen's size, and turns a bitmap upright by its
 * EXIF orientation.
 */
public class BitmapCompression {

	/**
	 * The sample size is the largest power of two that keeps both sides at least the requested
	 * ones. Returns null when the file can't be decoded.
	 */
	public static Bitmap decodeFile(File f, int reqHeight, int reqWidth) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), o);
		int scale = 1;
		// Halving goes on while the next step still leaves both sides at or above the request. For
		// example, 400x300 asked 150 high and 200 wide: 300/2=150 and 400/2=200 pass, but 300/4
		// fails, so scale ends at 2.
		while (o.outHeight / (scale * 2) >= reqHeight && o.outWidth / (scale * 2) >= reqWidth) {
			scale *= 2;
		}
		o.inJustDecodeBounds = false;
		o.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), o);
	}

	/**
	 * orientation is an ExifInterface orientation constant. Only the three turns change the
	 * bitmap; any other value returns it as it is.
	 */
	public static Bitmap rotateBitmapnew(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			matrix.setRotate(90);
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			matrix.setRotate(180);
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			matrix.setRotate(270);
			break;
		default:
			return bitmap;
		}
		// A non-identity matrix with filtering on yields a new bitmap; for 90 and 270 the width
		// and height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
