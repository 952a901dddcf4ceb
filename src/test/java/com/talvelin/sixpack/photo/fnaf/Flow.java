/*
 * Drives the app through Robolectric for the tests. It writes small JPEGs into the app's files
 * folder, lists them through a content provider registered under MediaStore's authority, and walks
 * the screens by clicking views and then starting the intent each screen last fired. The shared
 * state is the static media list, which reset must create before inGallery or editor run. Each
 * step ends with idle so posted work has run before the next assertion. Screens chain as editor,
 * grid, choose, and pick expects its caller to have just opened the album list.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import my.sticker.view.StickerImageView;

/** Test helpers: photos on disk, a MediaStore that lists them, and the walk from screen to screen. */
final class Flow {

	/** MediaStore's images: bucket id, bucket name, file path; rows newest first. */
	static List<Object[]> media;

	/**
	 * Ignores the Uri, projection, selection and sort order: every query returns all rows of
	 * media, in list order.
	 */
	public static class FakeMediaStore extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// A null list gives a null cursor, the case GalleryTest's no-cursor test uses.
			if (media == null) {
				return null;
			}
			// addRow takes values by position, so each row from inGallery must hold id, album and
			// path in this order.
			MatrixCursor cursor = new MatrixCursor(new String[] { "bucket_id", "bucket_display_name", "_data" });
			for (Object[] row : media) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// "scan_file": the file's own Uri, where the real store would hand back its content Uri.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The other operations do nothing: getType and insert give null, and delete and update
		 * report 0 rows.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Clears what the app keeps in statics, since they outlive a test. */
	static void reset() {
		Utils.selectedImageUri = null;
		Utils.gallery = Utils.camera = false;
		Utils.view_id = 0;
		Utils.colopo = 100;
		Utils.Stricker_list.clear();
		Utils.Stricker_text_list.clear();
		// Destroyed so the next activity's ImageLoader.init takes effect; the library ignores init
		// while a configuration is already set.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		// A fresh empty list per test; photos from an earlier test are not listed.
		media = new ArrayList<Object[]>();
		Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
	}

	/** A 400x300 JPEG whose left half is red and right half blue, with the given EXIF orientation. */
	static File photo(File file, int orientation) throws IOException {
		// Blue everywhere first, then clipRect limits drawColor to x 0 to 199, so only the left
		// half turns red.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, 0, 200, 300);
		canvas.drawColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		// JPEG is lossy and blurs colours near the x 200 seam, which is why the tests sample well
		// away from it and compare channels with > 200.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		// Written after the file is closed; the pixels themselves stay unrotated, so showing the
		// photo upright depends on the app reading this tag.
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	/**
	 * Rows are added in call order; the same name twice overwrites the file but adds a second row.
	 */
	static void inGallery(long bucket, String album, String name, int orientation) throws IOException {
		File file = photo(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), orientation);
		media.add(new Object[] { bucket, album, file.getAbsolutePath() });
	}

	/** Starts the screen that `from` asked for last, as the system would, and checks which it is. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the latest started intent; if nothing was started, the null intent makes this
		// line throw NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the activity through create, start, resume and visible, so its views exist
		// before the caller looks them up.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static void idle() {
		// Advances the main looper's clock by 50 ms, so tasks posted with delays up to that long
		// also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** A touch gesture, in `view`'s coordinates: down at the first point, moves, up at the last. */
	static void touch(View view, float... xy) {
		// xy holds x,y pairs and last is the index of the final pair's x. Example: (75,75,175,75)
		// gives DOWN at 75,75, MOVE at 175,75 and UP at 175,75; a single pair sends only DOWN and
		// UP on the same point.
		int last = xy.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i <= last; i += 2) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
		idle();
	}

	/** `from` has opened the album list: the album's first photo in the crop screen. */
	static Crop2Activity pick(Activity from, int album) {
		PhotoDisplayActivity albums = next(from, PhotoDisplayActivity.class);
		// album is a child index among the laid-out rows, not an adapter position.
		click(((ViewGroup) albums.findViewById(R.id.recycler_album)).getChildAt(album));
		FolderImageActivity folder = next(albums, FolderImageActivity.class);
		GridView grid = folder.findViewById(R.id.gridImages);
		// Always the grid's first photo.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		return next(folder, Crop2Activity.class);
	}

	/** From the app's start through the gallery's first photo and the crop screen into the editor. */
	static TattooEdiitorActivity editor() throws IOException {
		// Photos listed earlier in the test are kept, and pick takes the first album's first photo
		// from them; only an empty list gets editor.jpg.
		if (media.isEmpty()) {
			inGallery(1, "Camera", "editor.jpg", ExifInterface.ORIENTATION_NORMAL);
		}
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		click(home.findViewById(R.id.gallery));
		Crop2Activity crop = pick(home, 0);
		click(crop.findViewById(R.id.save));
		TattooEdiitorActivity editor = next(crop, TattooEdiitorActivity.class);
		// Called by hand so the editor's onWindowFocusChanged(true) has run before any test works
		// on its frame.
		editor.onWindowFocusChanged(true);
		return editor;
	}

	/** The editor's Tattoo control: the sticker grid it opens. */
	static TattooGridActivity grid(TattooEdiitorActivity editor) {
		click(editor.findViewById(R.id.btntatto));
		return next(editor, TattooGridActivity.class);
	}

	/** Picks `address` in the grid and hands the choice back: the sticker the editor adds. */
	static StickerImageView choose(TattooEdiitorActivity editor, TattooGridActivity grid, String address) {
		GridView view = grid.findViewById(R.id.tattooGrid);
		// address must equal one of assetList's entries, prefix included.
		int position = grid.assetList.indexOf(address);
		// A null view is passed, so only the position reaches the grid's item listener.
		view.performItemClick(null, position, position);
		ShadowActivity result = shadowOf(grid);
		// The grid's result is fed to the editor's onActivityResult here; receiveResult matches it
		// to the request through grid.getIntent(), the intent the editor started it with.
		shadowOf(editor).receiveResult(grid.getIntent(), result.getResultCode(), result.getResultIntent());
		idle();
		ViewGroup frame = editor.findViewById(R.id.fl_Editor);
		// Relies on the editor appending the new sticker as the frame's last child.
		return (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
	}

	static StickerImageView sticker(TattooEdiitorActivity editor, String asset) {
		// asset is a file name under assets/tattoo, the form the grid lists bundled entries in.
		return choose(editor, grid(editor), "assets://tattoo/" + asset);
	}

	/** The picture a sticker shows. */
	static ImageView picture(StickerImageView sticker) {
		// Child 0 is the picture; StickerTest reads child 1 as the border.
		return (ImageView) sticker.getChildAt(0);
	}

	static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the app's connectivity checks see none; StickerTest relies on this
		// to get a grid of bundled assets only.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}
}
