package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;

import catalogue.CatalogueServer;
import my.sticker.view.StickerImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid with the catalogue server (the stand-in in stubs/catalogue) running at the app's setting. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStickerTest {
	HttpServer server;
	String base;

	@Before
	public void setUp() throws Exception {
		Flow.reset();
		base = RuntimeEnvironment.getApplication().getString(R.string.catalogue_url);
		server = CatalogueServer.start(new File("stubs/catalogue/stickers"), Uri.parse(base).getPort());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void gridAppendsTheServersPicturesAndAPickDownloadsOne() throws Exception {
		TattooEdiitorActivity editor = Flow.editor();
		TattooGridActivity grid = Flow.grid(editor);
		int assets = grid.getAssets().list("tattoo").length;
		for (int i = 0; i < 100 && grid.assetList.size() == assets; i++) {
			Thread.sleep(20);
			Flow.idle();
		}
		assertEquals(Arrays.asList(base + "disc.png", base + "star.png"),
				grid.assetList.subList(assets, grid.assetList.size()));

		StickerImageView sticker = Flow.choose(editor, grid, base + "star.png");
		Bitmap picture = ((BitmapDrawable) Flow.picture(sticker).getDrawable()).getBitmap();
		assertEquals(400, picture.getWidth());
		assertEquals(400, picture.getHeight());
	}
}
