/*
 * Robolectric tests of the camera path. setUp clicks the home screen's camera button and captures
 * the ACTION_IMAGE_CAPTURE intent. One test writes a photo with a 90-degree EXIF tag to the
 * intent's output file and returns RESULT_OK, expecting Crop2Activity to show the photo turned.
 * The other returns a cancel and expects no new activity.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	MainActivity home;
	Intent capture;

	@Before
	public void setUp() {
		Flow.reset();
		home = Robolectric.setupActivity(MainActivity.class);
		Flow.click(home.findViewById(R.id.camera));
		capture = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
	}

	@Test
	public void capturedPhotoOpensUprightInTheCropScreen() throws Exception {
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Flow.photo(new File(output.getPath()), ExifInterface.ORIENTATION_ROTATE_90);
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);

		Crop2Activity crop = Flow.next(home, Crop2Activity.class);
		Bitmap photo = GalleryTest.shown(crop);
		assertEquals(300, photo.getWidth());
		assertEquals(400, photo.getHeight());
		// After the turn the photo is 300x400, and the colour checks near its top and bottom
		// confirm which way it turned, not just its size.
		assertTrue(Color.red(photo.getPixel(150, 50)) > 200 && Color.blue(photo.getPixel(150, 350)) > 200);
	}

	@Test
	public void cancelledCaptureOpensNothing() {
		shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
