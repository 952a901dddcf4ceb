/*
 * One query over external images, sorted by DATE_TAKEN descending, fills the static list. A
 * HashMap keyed by bucket id finds each row's album. New albums are appended in the order their
 * first row appears, which is why the list is ordered by each album's newest photo.
 */
package photoart.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the device's photos from MediaStore and groups them into albums, one per bucket.
 */
public class MediaGalleryController {

	/** The albums, the one with the newest photo first; each album's photos newest first. */
	public static ArrayList<AlbumEntry> videoAlbumsSorted = new ArrayList<AlbumEntry>();

	public static class AlbumEntry {
		public final String bucketName;
		/** File paths of the album's photos. */
		public final ArrayList<String> photos = new ArrayList<String>();

		AlbumEntry(String bucketName) {
			this.bucketName = bucketName;
		}
	}

	/** Refills videoAlbumsSorted; it stays empty when MediaStore gives no cursor. */
	public void loadGalleryPhotosAlbums(Context context) {
		// Clearing first means a new load replaces the earlier albums in the list.
		videoAlbumsSorted.clear();
		String[] projection = { MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor == null) {
			return;
		}
		HashMap<Long, AlbumEntry> albums = new HashMap<Long, AlbumEntry>();
		while (cursor.moveToNext()) {
			// Column 0 is BUCKET_ID, 1 is the display name and 2 is the file path, following the
			// projection's order.
			AlbumEntry album = albums.get(cursor.getLong(0));
			if (album == null) {
				album = new AlbumEntry(cursor.getString(1));
				albums.put(cursor.getLong(0), album);
				videoAlbumsSorted.add(album);
			}
			album.photos.add(cursor.getString(2));
		}
		cursor.close();
	}
}
