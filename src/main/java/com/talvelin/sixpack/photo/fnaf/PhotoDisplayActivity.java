/*
 * Lists the media albums from MediaGalleryController.videoAlbumsSorted in a one-column grid, with
 * thumbnails loaded through the Universal Image Loader singleton that is configured here.
 * selectAlbumData stores the chosen album's position, bucket name, image count and path in static
 * Utils fields, then opens FolderImageActivity. Leaving through the back image or the Back key
 * resets Utils.AllP to 0 and returns to MainActivity.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import my.sticker.view.GridRecyclerView;

import photoart.media.AlbumListAdapter;
import photoart.media.ApplicationLoader;
import photoart.media.MediaGalleryController;

public class PhotoDisplayActivity extends Activity {
	ImageView backImage;
	protected static Activity fb;
	static int i=0;
	ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_display);
		backImage = (ImageView) findViewById(R.id.backImage);
		// Must run before initRecyclerViewAlbum, because the adapter receives the imageLoader
		// field, which is null until this call.
		initImageLoader();

		initRecyclerViewAlbum();
	

		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.AllP = 0;
				Intent intent = new Intent(PhotoDisplayActivity.this,
						MainActivity.class);
				PhotoDisplayActivity.this.startActivity(intent);
				PhotoDisplayActivity.this.finish();
			}
		});

	}

	/* fills the album list with the sorted media albums */
	private void initRecyclerViewAlbum() {
		GridRecyclerView recyclerViewalbum = (GridRecyclerView) findViewById(R.id.recycler_album);
		recyclerViewalbum.setVisibility(View.VISIBLE);

		// A span count of 1 lays the albums out as a single column.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(ApplicationLoader.applicationContext,
				1);
		recyclerViewalbum.setLayoutManager(gridLayoutManager);

		AlbumListAdapter listAdapterAlbum = new AlbumListAdapter(PhotoDisplayActivity.this,imageLoader);
		recyclerViewalbum.setAdapter(listAdapterAlbum);

		listAdapterAlbum.addAll(MediaGalleryController.videoAlbumsSorted);
	
	}

	public void selectAlbumData(int imagepos, String bucketname,
			int totalimages, String imgpath) {

		Intent in = new Intent(PhotoDisplayActivity.this,
				FolderImageActivity.class);
		// Album details travel in static Utils fields rather than intent extras, so they are
		// written before startActivity.
		Utils.imagePo = imagepos;
		Utils.buckname1 = bucketname;
		Utils.totalimg = totalimages;
		Utils.imgPath = imgpath;
		startActivity(in);
		finish();

	}
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		
		imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
       
		}
	
	@Override
	public void onBackPressed() {
		// Resets Utils.AllP, the same way the back image does.
		Utils.AllP = 0;
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		startActivity(i);
		finish();
	}
}
