/*
 * Checks BitmapCompression and Bitsadjuster on real pixels. A 4x2 bitmap with one red corner pins
 * where each turn moves that pixel. A 400x300 photo written by Flow.photo with a 90-degree EXIF
 * tag pins the sampling rules of both decode paths.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The decode and turn rules under the gallery and camera paths. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCompressionTest {

	@Test
	public void turnsFollowTheExifConstantAndOthersLeaveTheBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, Color.RED);
		Bitmap half = BitmapCompression.rotateBitmapnew(bitmap, ExifInterface.ORIENTATION_ROTATE_180);
		// A half turn moves (0,0) of a 4x2 bitmap to the opposite corner, (3,1).
		assertEquals(Color.RED, half.getPixel(3, 1));
		Bitmap back = BitmapCompression.rotateBitmapnew(bitmap, ExifInterface.ORIENTATION_ROTATE_270);
		// A 270-degree turn swaps the sides to 2x4 and carries (0,0) to (0,3).
		assertEquals(2, back.getWidth());
		assertEquals(Color.RED, back.getPixel(0, 3));
		// Constants other than the three turns, including 0 and a flip, return the very same
		// object.
		assertSame(bitmap, BitmapCompression.rotateBitmapnew(bitmap, ExifInterface.ORIENTATION_NORMAL));
		assertSame(bitmap, BitmapCompression.rotateBitmapnew(bitmap, 0));
		assertSame(bitmap, BitmapCompression.rotateBitmapnew(bitmap, ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
	}

	@Test
	public void samplingKeepsToTheAskedSizes() throws Exception {
		File file = Flow.photo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.jpg"),
				ExifInterface.ORIENTATION_ROTATE_90);
		// Both sides stay at least the asked ones: 400x300 for 150x200 halves once, to 200x150.
		Bitmap decoded = BitmapCompression.decodeFile(file, 150, 200);
		assertEquals(200, decoded.getWidth());
		// Asking 151 high means 300/2 = 150 falls short, so no halving happens and the width stays
		// 400.
		assertEquals(400, BitmapCompression.decodeFile(file, 151, 200).getWidth());
		// The longer side stays at most the asked size, and the EXIF turn is applied.
		Bitmap upright = Bitsadjuster.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 199);
		assertEquals(75, upright.getWidth());
		assertEquals(100, upright.getHeight());
		// The file's 90-degree tag turns the 200x150 decode to 150 wide and 200 high.
		assertTrue(Bitsadjuster.adjustImageOrientation(file, decoded).getHeight() == 200);
	}
}
