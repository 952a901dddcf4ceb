/*
 * Runs each test offline in an editor already holding a photo, so the grid lists only bundled
 * assets and stickers come from square.png. One test checks that the slider and colour row change
 * only the selected sticker and keep each sticker's opacity; the other checks the toasts when no
 * sticker exists or none is selected, and that the sticker is then unchanged.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import my.sticker.view.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The editor's opacity and colour tools, which work on the selected sticker. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
	TattooEdiitorActivity editor;

	@Before
	public void setUp() throws Exception {
		Flow.reset();
		Flow.offline();
		editor = Flow.editor();
	}

	static Bitmap shown(StickerImageView sticker) {
		return ((BitmapDrawable) Flow.picture(sticker).getDrawable()).getBitmap();
	}

	@Test
	public void opacityAndColourChangeTheSelectedStickerOnly() {
		StickerImageView first = Flow.sticker(editor, "square.png");
		StickerImageView second = Flow.sticker(editor, "square.png");
		View frame = editor.findViewById(R.id.fl_Editor);
		// The second lies on the first: a drag selects it and moves it aside.
		Flow.touch(frame, 75, 75, 175, 75);
		assertEquals(second.getId(), Utils.view_id);

		SeekBar seek = editor.findViewById(R.id.slider_view_seek_bar);
		Flow.click(editor.findViewById(R.id.btnTrans));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.sliderview).getVisibility());
		// An unchanged sticker opens the slider at 255, full opacity.
		assertEquals(255, seek.getProgress());
		seek.setProgress(100);
		// The slider's progress becomes the picture's image alpha, 0 to 255.
		assertEquals(100, Flow.picture(second).getImageAlpha());
		assertEquals(255, Flow.picture(first).getImageAlpha());
		Flow.click(editor.findViewById(R.id.close));

		// Each sticker's opacity is kept: the slider opens at the selected one's.
		Flow.touch(frame, 30, 75);
		Flow.click(editor.findViewById(R.id.btnTrans));
		assertEquals(255, seek.getProgress());
		Flow.click(editor.findViewById(R.id.close));
		Flow.touch(frame, 200, 75);
		Flow.click(editor.findViewById(R.id.btnTrans));
		assertEquals(100, seek.getProgress());
		assertEquals(100, Flow.picture(second).getImageAlpha());
		Flow.click(editor.findViewById(R.id.close));

		Flow.click(editor.findViewById(R.id.haircolor));
		assertEquals(View.GONE, editor.findViewById(R.id.main).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.haircolor1).getVisibility());
		Flow.idle();
		// Drag the row 100 px on, then tap its first 48 px swatch's place: that is the third colour.
		HorizontalListView colours = editor.findViewById(R.id.color_list);
		// Dragging from x 200 to 100 scrolls the row 100 px; the tap at x 24 then hits content x
		// 124, and 124 / 48 = 2, the third colour.
		Flow.touch(colours, 200, 20, 100, 20);
		assertEquals(100, colours.getScrollX());
		Flow.touch(colours, 24, 20);
		assertEquals(2, Utils.colopo);

		// Both stickers show the same asset, so the untinted first gives the plain colour at
		// 32,32.
		int plain = shown(first).getPixel(32, 32), tint = Color.parseColor(editor.colorcode[2]);
		int tinted = shown(second).getPixel(32, 32);
		assertEquals(shown(first).getWidth(), shown(second).getWidth());
		assertEquals(shown(first).getHeight(), shown(second).getHeight());
		// The tint multiplies each channel: tinted = plain × tint / 255, within 1. Example: plain
		// red 200 and tint red 128 give 100.
		assertEquals(Color.red(plain) * Color.red(tint) / 255, Color.red(tinted), 1);
		assertEquals(Color.green(plain) * Color.green(tint) / 255, Color.green(tinted), 1);
		// Expected is one over the integer product with a delta of 1, so blue passes from the
		// product up to 2 above it.
		assertEquals(Color.blue(plain) * Color.blue(tint) / 255 + 1, Color.blue(tinted), 1);
		Flow.click(editor.findViewById(R.id.close_colorlist));
		assertEquals(View.GONE, editor.findViewById(R.id.haircolor1).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.main).getVisibility());
	}

	@Test
	public void toolsAskForAStickerWhenNoneIsThereOrSelected() {
		// With no sticker in the frame, both tools answer with the messages that name a list.
		tryBoth("Please Select Crown from Crown List!", "Please Select Hair from Hair Style List!");
		StickerImageView sticker = Flow.sticker(editor, "square.png");
		Bitmap before = shown(sticker);
		tryBoth("Please Select Crown!", "Please Select Hair!");
		assertEquals(before, shown(sticker));
		assertEquals(255, Flow.picture(sticker).getImageAlpha());
	}

	/**
	 * Clears earlier toasts so each message read comes from this call, then closes the colour row
	 * so the main controls are back for the next step.
	 */
	private void tryBoth(String opacityMessage, String colourMessage) {
		ShadowToast.reset();
		Flow.click(editor.findViewById(R.id.btnTrans));
		assertEquals(opacityMessage, ShadowToast.getTextOfLatestToast());
		// A refused opacity request leaves the slider hidden.
		assertEquals(View.GONE, editor.findViewById(R.id.sliderview).getVisibility());
		Flow.click(editor.findViewById(R.id.haircolor));
		Flow.touch(editor.findViewById(R.id.color_list), 24, 20);
		assertEquals(colourMessage, ShadowToast.getTextOfLatestToast());
		Flow.click(editor.findViewById(R.id.close_colorlist));
	}
}
