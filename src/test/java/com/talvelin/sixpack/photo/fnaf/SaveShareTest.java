/*
 * Checks the editor's save route offline. The composed picture passed to the save-and-share screen
 * is the frame's size and holds the sticker's colours; the save control writes it under a folder
 * named after the app and reports the path by toast; share starts a chooser for a JPEG send of
 * that file's Uri.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import my.sticker.view.StickerImageView;
import my.stiker.view.Utility_ex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	@Before
	public void setUp() {
		Flow.reset();
		Flow.offline();
	}

	@Test
	public void savedPictureHoldsTheStickerAndIsSharedAsAFile() throws Exception {
		TattooEdiitorActivity editor = Flow.editor();
		StickerImageView sticker = Flow.sticker(editor, "square.png");
		Flow.sticker(editor, "square.png");
		// Read before saving, to compare with the picture at 75,75, where only the first sticker
		// lies.
		int stickerColour = ((BitmapDrawable) Flow.picture(sticker).getDrawable()).getBitmap().getPixel(32, 32);
		android.view.View frame = editor.findViewById(R.id.fl_Editor);
		// The second is dragged off the first, and the first is selected: saving hides its border.
		Flow.touch(frame, 75, 75, 175, 75);
		Flow.touch(frame, 30, 75);
		Flow.click(editor.findViewById(R.id.btnSave));
		assertEquals(android.view.View.GONE, StickerTest.border(sticker));
		Save_ShareActivity screen = Flow.next(editor, Save_ShareActivity.class);

		Bitmap picture = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		// Utility_ex.bitmap must hold the picture this screen shows.
		assertEquals(Utility_ex.bitmap, picture);
		assertEquals(frame.getWidth(), picture.getWidth());
		assertEquals(frame.getHeight(), picture.getHeight());
		assertEquals(stickerColour, picture.getPixel(75, 75));

		Flow.click(screen.findViewById(R.id.save));
		String said = ShadowToast.getTextOfLatestToast();
		// The path is cut from the toast after "Saved to ", so a change to that wording breaks
		// this test.
		File saved = new File(said.substring("Saved to ".length()));
		Bitmap decoded = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(picture.getWidth(), decoded.getWidth());
		assertEquals(picture.getHeight(), decoded.getHeight());
		assertTrue(saved.getParentFile().getName().equals(screen.getString(R.string.app_name)));

		Flow.click(screen.findViewById(R.id.share));
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// Uri.fromFile gives a file Uri, the same form as the fake store's scan_file answer in
		// Flow.
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
