/*
 * Checks sticker handling offline: the grid lists exactly the bundled tattoo assets, picked
 * stickers follow the frame's first child with ids 1 and 2, a drag selects and moves the top one,
 * a touch selects whatever lies under it or nothing, and the editor holds a wake lock only while
 * resumed.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import my.sticker.view.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

	@Before
	public void setUp() {
		Flow.reset();
		Flow.offline();
	}

	/**
	 * Reads child 1 of a sticker as its border; GONE means unselected. SaveShareTest uses this
	 * too.
	 */
	static int border(StickerImageView sticker) {
		return sticker.getChildAt(1).getVisibility();
	}

	@Test
	public void pickedStickersArePlacedSelectedMovedAndDeselected() throws Exception {
		TattooEdiitorActivity editor = Flow.editor();
		TattooGridActivity grid = Flow.grid(editor);
		// Offline, the grid holds exactly the pictures in assets/tattoo.
		String[] assets = grid.getAssets().list("tattoo");
		assertEquals(assets.length, grid.assetList.size());
		for (String asset : assets) {
			assertEquals(true, grid.assetList.contains("assets://tattoo/" + asset));
		}
		StickerImageView first = Flow.choose(editor, grid, "assets://tattoo/" + assets[0]);
		StickerImageView second = Flow.sticker(editor, assets[1]);
		FrameLayout frame = editor.findViewById(R.id.fl_Editor);
		// Stickers follow the frame's first child, in pick order.
		assertEquals(Arrays.asList(frame.getChildAt(1), frame.getChildAt(2)), Arrays.asList(first, second));
		assertEquals(Arrays.asList(1, 2), Arrays.asList(first.getId(), second.getId()));

		// Both lie at the frame's corner, the second on top: a drag selects it and moves it right.
		Flow.touch(frame, 75, 75, 135, 75);
		assertEquals(2, Utils.view_id);
		// A 60 px drag moves the sticker's x by 60 from the corner at 0, within half a pixel.
		assertEquals(60f, second.getX(), 0.5f);
		assertEquals(View.VISIBLE, border(second));

		// Where only the first lies now, a touch selects it instead.
		Flow.touch(frame, 30, 75);
		assertEquals(1, Utils.view_id);
		assertEquals(View.VISIBLE, border(first));
		assertEquals(View.GONE, border(second));

		// A tap on the frame's background selects none.
		Flow.touch(frame, frame.getWidth() - 5, frame.getHeight() - 5);
		assertEquals(0, Utils.view_id);
		assertEquals(View.GONE, border(first));

		// The screen is held bright only while the editor is in front.
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Flow.editor already resumed the editor, so the latest lock is held from the start.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		instrumentation.callActivityOnPause(editor);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		instrumentation.callActivityOnResume(editor);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
