/*
 * Checks the crop screen reached through the gallery: saving must pass exactly the crop window's
 * part of the photo to the editor, and both the back control and the back key must start the home
 * screen. setUp lists one red-and-blue photo and picks it before each test.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
	Crop2Activity crop;

	@Before
	public void setUp() throws Exception {
		// Must come before inGallery, since reset creates the media list that inGallery adds to;
		// without it the first test's call would throw NullPointerException.
		Flow.reset();
		Flow.inGallery(1, "Camera", "photo.jpg", ExifInterface.ORIENTATION_NORMAL);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		Flow.click(home.findViewById(R.id.gallery));
		crop = Flow.pick(home, 0);
	}

	@Test
	public void cropHandsTheCropWindowToTheEditor() {
		// Read before saving, because the editor's bitmap must match this rectangle's size,
		// truncated to int like the asserts below.
		RectF window = ((CropImageView) crop.findViewById(R.id.cropImageView)).getActualCropRect();
		Flow.click(crop.findViewById(R.id.save));
		TattooEdiitorActivity editor = Flow.next(crop, TattooEdiitorActivity.class);

		ImageView shown = editor.findViewById(R.id.imageView1);
		Bitmap cropped = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		assertEquals((int) window.width(), cropped.getWidth());
		assertEquals((int) window.height(), cropped.getHeight());
		// The photo's red left half ends at x 200, so the window's left edge is red and its right blue.
		int redEnd = (int) (200 - window.left);
		assertTrue(Color.red(cropped.getPixel(redEnd - 10, 10)) > 200);
		assertTrue(Color.blue(cropped.getPixel(redEnd + 10, 10)) > 200);
	}

	@Test
	public void backControlAndBackKeyReturnHome() {
		Flow.click(crop.findViewById(R.id.btnback));
		assertEquals(MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity consumes one intent per call, so this check sees only what the
		// back key started.
		crop.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}
}
