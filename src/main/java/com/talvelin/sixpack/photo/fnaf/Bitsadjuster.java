/*
 * Loads a photo at a bounded size and turns it upright by its EXIF orientation, either from a
 * content Uri through the content resolver or from a File. Both paths hand the orientation to
 * BitmapCompression.rotateBitmapnew. The Uri path reads the stream three times: bounds, then
 * pixels, then EXIF.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the camera's photo upright: through the content resolver for a Uri, or from the temp file.
 */
public class Bitsadjuster {

	/**
	 * Samples the image so that its longer side is at most maxSize, then turns it by its EXIF
	 * orientation. The stream is opened once for each pass.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream is = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(is, null, o);
		is.close();
		int scale = 1;
		// Doubles the sample size until the longer side divided by it fits. For example, 400x300
		// with maxSize 199: 400/1 and 400/2=200 both exceed 199, while 400/4=100 fits, so scale is
		// 4 and the decode is 100x75.
		while (Math.max(o.outWidth, o.outHeight) / scale > maxSize) {
			scale *= 2;
		}
		o.inJustDecodeBounds = false;
		o.inSampleSize = scale;
		is = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, o);
		is.close();

		is = context.getContentResolver().openInputStream(uri);
		// A missing orientation tag reads as ORIENTATION_NORMAL, which leaves the bitmap unturned.
		int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
		is.close();
		return BitmapCompression.rotateBitmapnew(bitmap, orientation);
	}

	/**
	 * Delegates unchanged, so callers of Bitsadjuster get the same both-sides-at-least sampling
	 * rule.
	 */
	public static Bitmap decodeFile(File f, int reqHeight, int reqWidth) {
		return BitmapCompression.decodeFile(f, reqHeight, reqWidth);
	}

	/** Without readable EXIF data the bitmap is returned as it is. */
	public static Bitmap adjustImageOrientation(File f, Bitmap bitmap) {
		try {
			ExifInterface exif = new ExifInterface(f.getAbsolutePath());
			return BitmapCompression.rotateBitmapnew(bitmap,
					exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
		} catch (IOException e) {
			return bitmap;
		}
	}
}
