/*
 * Checks the gallery route through the fake MediaStore in Flow: albums grouped by bucket with
 * counts, an album's photos, the crop screen showing a photo turned upright by its EXIF tag, the
 * back control, the editor's pick-image route and a provider that gives no cursor. reset runs
 * before each test, so each test lists only its own photos.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void setUp() {
		Flow.reset();
	}

	/** The photo the crop screen shows. */
	static Bitmap shown(Crop2Activity crop) {
		// Takes the cropper's first child as its ImageView; the cast fails if that view shows no
		// BitmapDrawable.
		CropImageView view = crop.findViewById(R.id.cropImageView);
		ImageView image = (ImageView) view.getChildAt(0);
		return ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void albumsListThenPhotosThenTheCropScreenShowsThePhotoUpright() throws Exception {
		// Rows count as newest first in call order, so Trips is album 0 and turned.jpg is its
		// first photo.
		Flow.inGallery(1, "Trips", "turned.jpg", ExifInterface.ORIENTATION_ROTATE_90);
		Flow.inGallery(2, "Pets", "cat.jpg", ExifInterface.ORIENTATION_NORMAL);
		Flow.inGallery(1, "Trips", "older.jpg", ExifInterface.ORIENTATION_NORMAL);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		Flow.click(home.findViewById(R.id.gallery));
		PhotoDisplayActivity albums = Flow.next(home, PhotoDisplayActivity.class);

		RecyclerView list = albums.findViewById(R.id.recycler_album);
		assertEquals(2, list.getChildCount());
		assertEquals("Trips", ((TextView) list.getChildAt(0).findViewById(R.id.album_name)).getText().toString());
		// Trips counts 2 because bucket 1 holds turned.jpg and older.jpg, though their rows are
		// not adjacent.
		assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.album_count)).getText().toString());
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.album_count)).getText().toString());

		Flow.click(list.getChildAt(0));
		FolderImageActivity folder = Flow.next(albums, FolderImageActivity.class);
		assertEquals("Trips", ((TextView) folder.findViewById(R.id.txt_album)).getText().toString());
		GridView grid = folder.findViewById(R.id.gridImages);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Crop2Activity crop = Flow.next(folder, Crop2Activity.class);

		// 400x300 turned a quarter clockwise: the red left half is now the top.
		Bitmap photo = shown(crop);
		// Width and height swapped from 400x300 show that the bitmap itself was rotated.
		assertEquals(300, photo.getWidth());
		assertEquals(400, photo.getHeight());
		// After rotation the seam lies at y 200, so points at y 50 and 350 sit 150 px clear of
		// JPEG blur.
		assertTrue(Color.red(photo.getPixel(150, 50)) > 200 && Color.blue(photo.getPixel(150, 350)) > 200);
	}

	@Test
	public void albumListBackReturnsHome() throws Exception {
		Flow.inGallery(1, "Trips", "a.jpg", ExifInterface.ORIENTATION_NORMAL);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		Flow.click(home.findViewById(R.id.gallery));
		PhotoDisplayActivity albums = Flow.next(home, PhotoDisplayActivity.class);
		Flow.click(albums.findViewById(R.id.backImage));
		assertEquals(MainActivity.class.getName(),
				shadowOf(albums).getNextStartedActivity().getComponent().getClassName());
		assertTrue(albums.isFinishing());
	}

	@Test
	public void editorPickImageLeadsToTheCropScreenWithTheNewPhoto() throws Exception {
		Flow.inGallery(1, "Camera", "first.jpg", ExifInterface.ORIENTATION_NORMAL);
		// Bucket 2 is the second album row, which pick(editor, 1) opens below.
		Flow.inGallery(2, "New", "new.jpg", ExifInterface.ORIENTATION_ROTATE_270);
		TattooEdiitorActivity editor = Flow.editor();
		Flow.click(editor.findViewById(R.id.BtnPickImage));
		assertTrue(Utils.gallery);

		// Turned three quarters clockwise: the red left half is now the bottom.
		Bitmap photo = shown(Flow.pick(editor, 1));
		assertEquals(300, photo.getWidth());
		assertTrue(Color.blue(photo.getPixel(150, 50)) > 200 && Color.red(photo.getPixel(150, 350)) > 200);
	}

	@Test
	public void noMediaStoreCursorLeavesNoAlbums() throws Exception {
		Flow.inGallery(1, "Trips", "a.jpg", ExifInterface.ORIENTATION_NORMAL);
		// Loaded once with a row, then again with media null, so the check shows the second load
		// emptied what the first filled.
		new photoart.media.MediaGalleryController().loadGalleryPhotosAlbums(RuntimeEnvironment.getApplication());
		// Null makes the fake provider return a null cursor.
		Flow.media = null;
		new photoart.media.MediaGalleryController().loadGalleryPhotosAlbums(RuntimeEnvironment.getApplication());
		assertTrue(photoart.media.MediaGalleryController.videoAlbumsSorted.isEmpty());
	}
}
