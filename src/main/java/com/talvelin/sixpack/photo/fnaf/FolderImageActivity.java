/*
 * Grid screen for one gallery album. It reads the album at index Utils.imagePo from
 * MediaGalleryController.videoAlbumsSorted and shows its photos through TattooAdapter. On a tap it
 * stores the chosen path in Utils.selectedImageUri before starting Crop2Activity and finishing
 * itself. The albums must be loaded and Utils.imagePo set before this screen starts.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import photoart.media.MediaGalleryController;

/**
 * The photos of the album chosen in PhotoDisplayActivity (Utils.imagePo). A tap opens the photo
 * in Crop2Activity.
 */
public class FolderImageActivity extends Activity {
	ArrayList<String> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder_image);
		((TextView) findViewById(R.id.txt_album)).setText(Utils.buckname1);
		// An index outside videoAlbumsSorted makes get throw an IndexOutOfBoundsException.
		photos = MediaGalleryController.videoAlbumsSorted.get(Utils.imagePo).photos;

		ArrayList<String> thumbs = new ArrayList<String>();
		for (String path : photos) {
			thumbs.add("file://" + path);
		}
		GridView grid = (GridView) findViewById(R.id.gridImages);
		grid.setAdapter(new TattooAdapter(this, thumbs));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Crop2Activity's gallery branch reads this Uri back as a plain file path.
				Utils.selectedImageUri = Uri.parse(photos.get(position));
				Intent intent = new Intent(FolderImageActivity.this, Crop2Activity.class);
				// The extra's value tells Crop2Activity which source the picture came from:
				// "gallery" here, "camera" from MainActivity.
				intent.putExtra("camera", "gallery");
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The album list finished when it opened this screen, so it is started again.
		startActivity(new Intent(this, PhotoDisplayActivity.class));
		finish();
	}
}
