/*
 * Entry screen with two buttons. The gallery button loads MediaStore albums into
 * MediaGalleryController's static list, sets Utils.gallery and opens PhotoDisplayActivity. The
 * camera button asks a camera app to write into a temp file. A successful camera result stores
 * that file's Uri in Utils.selectedImageUri and opens Crop2Activity with the "camera" extra. Both
 * later screens read their input from these statics, so the statics are set before each start.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import photoart.media.MediaGalleryController;

/**
 * Home screen: the two ways to a photo, the gallery and the camera. Both end in Crop2Activity.
 */
public class MainActivity extends Activity {
	public static Bitmap selectedImage;
	public static boolean isFirstActivity = true;
	/**
	 * Chosen once in onCreate and read again when the camera result arrives, so the result refers
	 * to the same file the camera was told to write.
	 */
	private File mFileTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The temp file Crop2Activity also uses: external storage when mounted, else app files.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), Utils.TEMP_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), Utils.TEMP_FILE_NAME);
		}

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The album list reads the albums as it opens, so they are loaded first.
				new MediaGalleryController().loadGalleryPhotosAlbums(getApplicationContext());
				Utils.gallery = true;
				startActivity(new Intent(MainActivity.this, PhotoDisplayActivity.class));
			}
		});
		findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT set, the camera writes the full-size photo to this file
				// instead of returning it in the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
				startActivityForResult(intent, TattooEdiitorActivity.RESULT_FROM_CAMERA);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or any other request code, starts nothing.
		if (requestCode == TattooEdiitorActivity.RESULT_FROM_CAMERA && resultCode == RESULT_OK) {
			Utils.selectedImageUri = Uri.fromFile(mFileTemp);
			Utils.camera = true;
			Intent intent = new Intent(this, Crop2Activity.class);
			intent.putExtra("camera", "camera");
			startActivity(intent);
		}
	}
}
