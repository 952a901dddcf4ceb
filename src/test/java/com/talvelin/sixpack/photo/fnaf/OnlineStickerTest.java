/*
 * Checks the tattoo grid's online part against an HTTP server on the port of the app's
 * catalogue_url string. The server's listed pictures are appended after the bundled assets and a
 * pick downloads one, while a stopped server, a listing that is not JSON or is empty, and an entry
 * that is not a picture leave the grid or the sticker as it was. setUp starts the folder server
 * before each test and tearDown stops whichever server the field holds last.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import catalogue.CatalogueServer;
import my.sticker.view.StickerImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The grid with the catalogue server (the stand-in in stubs/catalogue) running at the app's setting. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStickerTest {
	HttpServer server;
	String base;

	@Before
	public void setUp() throws Exception {
		Flow.reset();
		base = RuntimeEnvironment.getApplication().getString(R.string.catalogue_url);
		// Only the port of base is used; CatalogueServer binds the loopback address.
		server = CatalogueServer.start(new File("stubs/catalogue/stickers"), Uri.parse(base).getPort());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void gridAppendsTheServersPicturesAndAPickDownloadsOne() throws Exception {
		TattooEdiitorActivity editor = Flow.editor();
		TattooGridActivity grid = loaded(Flow.grid(editor));
		int assets = grid.getAssets().list("tattoo").length;
		// The folder listing is sorted by name, so disc.png precedes star.png; base must end in a
		// slash for these joined addresses to match.
		assertEquals(Arrays.asList(base + "disc.png", base + "star.png"),
				grid.assetList.subList(assets, grid.assetList.size()));

		StickerImageView sticker = Flow.choose(editor, grid, base + "star.png");
		Bitmap picture = ((BitmapDrawable) Flow.picture(sticker).getDrawable()).getBitmap();
		assertEquals(400, picture.getWidth());
		assertEquals(400, picture.getHeight());
	}

	/**
	 * Read on the server's thread at each request, so setting it before a grid load chooses that
	 * load's reply.
	 */
	String body;

	/** The grid once its download has ended: its loading dialog is gone. */
	static TattooGridActivity loaded(TattooGridActivity grid) throws InterruptedException {
		// Polls at most 100 times, each a 20 ms sleep and a 50 ms idle, then returns the grid even
		// if the dialog still shows. A grid that never showed a dialog makes getLatestDialog null
		// and this line throw.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			Flow.idle();
		}
		return grid;
	}

	@Test
	public void aFailedOrUnreadableCatalogueLeavesTheGridToItsAssets() throws Exception {
		// The network is not marked offline here, so the app still tries to connect and fails.
		server.stop(0);
		TattooEdiitorActivity editor = Flow.editor();
		int assets = editor.getAssets().list("tattoo").length;
		assertEquals(assets, loaded(Flow.grid(editor)).assetList.size());

		// A server that gives every address the same text.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Uri.parse(base).getPort()), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length());
			exchange.getResponseBody().write(body.getBytes());
			exchange.close();
		});
		server.start();
		// Plain text and a JSON object with an empty list must both leave the grid at its asset
		// count.
		for (String text : new String[] { "Not found", "{\"name\":[]}" }) {
			body = text;
			assertEquals(assets, loaded(Flow.grid(editor)).assetList.size());
		}

		// A listed sticker whose download is not a picture is added empty.
		body = "{\"name\":[{\"title\":\"broken.png\"}]}";
		// This server returns the same body at every path, so the sticker's download is this JSON
		// text rather than a picture.
		StickerImageView sticker = Flow.choose(editor, loaded(Flow.grid(editor)), base + "broken.png");
		assertNull(((BitmapDrawable) Flow.picture(sticker).getDrawable()).getBitmap());
		// Selected and tinted, it stays empty.
		Flow.touch(editor.findViewById(R.id.fl_Editor), 75, 75);
		Flow.click(editor.findViewById(R.id.haircolor));
		Flow.touch(editor.findViewById(R.id.color_list), 24, 20);
		assertEquals(0, Utils.colopo);
		assertNull(((BitmapDrawable) Flow.picture(sticker).getDrawable()).getBitmap());
	}
}
