/*
 * Final screen. It displays the static Utility_ex.bitmap, writes it as a new JPEG at quality 100
 * into an app-named folder of the public pictures directory, and shares that file through a
 * chooser. The field saved links the two buttons: share reuses the last saved file and saves first
 * only when nothing has been saved yet.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import my.stiker.view.Utility_ex;

/**
 * Shows the editor's finished picture (Utility_ex.bitmap), saves it as a JPEG under the pictures
 * directory and shares the saved file.
 */
public class Save_ShareActivity extends Activity {
	/**
	 * Null until a save succeeds; a failed save leaves it as it was.
	 */
	File saved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_share);
		((ImageView) findViewById(R.id.imageView1)).setImageBitmap(Utility_ex.bitmap);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs a file, so an unsaved picture is saved first.
				if (saved == null) {
					save();
				}
				if (saved != null) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/jpeg");
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saved));
					startActivity(Intent.createChooser(share, "Share"));
				}
			}
		});
		findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void save() {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getString(R.string.app_name));
		folder.mkdirs();
		// The millisecond timestamp keeps each save's name apart, so pressing save twice writes
		// two files.
		File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			Utility_ex.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// Set only after the stream closes without an IOException, so share sends the file
			// from the last completed write.
			saved = file;
			Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Goes back to the home screen as a new start and finishes, rather than returning to the
		// editor.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
