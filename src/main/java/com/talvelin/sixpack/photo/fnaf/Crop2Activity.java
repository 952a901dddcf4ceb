/*
 * Shows a picked or captured photo in a CropImageView so the user can crop it, then passes the
 * cropped bitmap to TattooEdiitorActivity through the static Utility_ex.bits. The source bitmap is
 * chosen from shared Utils state. When Utils.selectedImageUri is set, the Utils.gallery or
 * Utils.camera flag decides how it is decoded and rotated, and that flag is cleared after use.
 * Otherwise the bitmap is decoded from the temp file named Utils.TEMP_FILE_NAME. The back button
 * and the Back key both return to MainActivity and finish this activity.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import my.stiker.view.Utility_ex;

public class Crop2Activity extends Activity  {
	public static final String IMAGE_PATH = null;
	public static final String ASPECT_X = null;
	public static final String ASPECT_Y = null;
	Bitmap bmp;
	private File mFileTemp;
	private CropImageView mImageView;

	int screenHeight;
	int h;
	Uri selected;
	int screenWidth, w;

	int fl_height;
	int fl_width;
	ImageView backdone,skipe;
	Boolean ismain = false;
	Context c;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop2);
		
		 AdView mAdView = (AdView) findViewById(R.id.adView);
		 backdone = (ImageView)findViewById(R.id.btnback);
		 skipe = (ImageView)findViewById(R.id.save);
		 
		 Typeface custom_font = Typeface
			        .createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
				TextView txt = (TextView)findViewById(R.id.txt_top_crop);
				txt.setTypeface(custom_font);
				
		 AdRequest adRequest = new AdRequest.Builder()
		                        .build();
		 mAdView.loadAd(adRequest);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		 // Keeps the screen on while cropping; onDestroy clears the flag again.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mImageView = (CropImageView) findViewById(R.id.cropImageView);
	
		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
	     // Screen size in pixels is passed to the decoders below as their size arguments, height
	     // first.
	     screenWidth = displayMetrics.widthPixels;
	     screenHeight = displayMetrics.heightPixels;
		
		ismain = getIntent().getBooleanExtra("isFromMain", false);
		// getStringExtra gives null when the caller sent no "camera" extra, so Utils.cameraa can
		// become null here.
		Utils.cameraa = getIntent().getStringExtra("camera");
		
		
		if(Utils.selectedImageUri!=null)
		{ 
			 	selected = Utils.selectedImageUri;
				
				// The two flags are checked separately. If both are set, both branches run and the
				// camera result replaces the gallery one.
				if(Utils.gallery)
				{
					
						
					ExifInterface exi = null;
				String uris = Utils.selectedImageUri.toString();
				try {
				    exi=new ExifInterface(uris);
				    
				} catch (Exception ex) { }
					 // without readable EXIF data the image is left unrotated
					 int orientation  = exi != null ? exi.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
				
					
					bmp = BitmapCompression.decodeFile(new File(uris), screenHeight, screenWidth);
					bmp = BitmapCompression.rotateBitmapnew(bmp, orientation);
					
					// Clearing the flag stops a later launch with the same stale URI from
					// repeating this decode unless a caller sets the flag again.
					Utils.gallery = false;
				}
			 	
				if(Utils.camera)
				{
					
					try {
						
						bmp = Bitsadjuster.getCorrectlyOrientedImage(getApplicationContext(), selected,screenHeight);
						// copy(..., true) returns a mutable ARGB_8888 bitmap that can be drawn on;
						// the decoded original may not be mutable.
						bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
						
					} catch (IOException e) {
						e.printStackTrace();
					}
					Utils.camera = false;
				}
			 
		      
		  } 
		
		else {
			final String state = Environment.getExternalStorageState();

			// The temp file is read from external storage only when it is mounted; otherwise it is
			// read from the app's private files directory.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mFileTemp = new File(Environment.getExternalStorageDirectory(),
						Utils.TEMP_FILE_NAME);
			} else {
				mFileTemp = new File(getFilesDir(), Utils.TEMP_FILE_NAME);
			}

			
			bmp = Bitsadjuster.decodeFile(mFileTemp, screenHeight, screenWidth);
			 bmp = Bitsadjuster.adjustImageOrientation(mFileTemp, bmp);
	        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}
		
	
       
        
        // If the URI is set but neither flag is, no branch assigns bmp and the view gets whatever
        // bmp already holds.
        mImageView.setImageBitmap(bmp);
		skipe.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// getCroppedImage returns the region currently selected in the crop view. It is
				// kept in a static field so the editor can read it after this activity finishes.
				Utility_ex.bits = mImageView.getCroppedImage();
				
				Intent in = new Intent(Crop2Activity.this,TattooEdiitorActivity.class);
				startActivity(in);
				finish();
				
			}
		});
		backdone.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent newIntent = new Intent(Crop2Activity.this,
						 MainActivity.class);
					startActivity(newIntent);
					finish();
				
			}
		});
		}

	@Override
	public  void onBackPressed()
	  {
	     Intent newIntent = new Intent(Crop2Activity.this,MainActivity.class);
		 // CLEAR_TOP removes activities stacked above an existing MainActivity instead of adding
		 // another copy on top.
		 newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(newIntent);
		 finish();
	  }
	
	void findById() {

		mImageView = (CropImageView) findViewById(R.id.cropImageView);
		// Cropping starts free-form. After 500 ms the posted runnable sets the aspect-ratio values
		// to the screen's width and height.
		mImageView.setFixedAspectRatio(false);
		skipe = (ImageView)findViewById(R.id.save);
		 Typeface custom_font = Typeface
			        .createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
				TextView txt = (TextView)findViewById(R.id.txt_top_crop);
				txt.setTypeface(custom_font);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			
				mImageView.setAspectRatio(screenWidth, screenHeight);

			}
		}, 500);
		
	}

	/**
	 * Scales so the longer side equals maxSize and keeps the ratio. For example, 4000x3000 with
	 * maxSize 1000 gives a ratio of 1.333 and a 1000x750 result, while 3000x4000 gives 750x1000. A
	 * square image takes the else branch and becomes maxSize by maxSize, and smaller images are
	 * scaled up.
	 */
	public Bitmap getResizedBitmapp(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float) width / (float) height;
		if (bitmapRatio > 1) {
			width = maxSize;
			height = (int) (width / bitmapRatio);
		} else {
			height = maxSize;
			width = (int) (height * bitmapRatio);
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		
	}
	public String getRealPathFromURI( Context context,Uri contentUri) {
	    Cursor cursor = null;
	    try { 
	        String[] proj = { MediaStore.Images.Media.DATA };
	        cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
	        int column_index = cursor
	                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        // Reads the DATA column of the first row. The finally block closes the cursor even
	        // when getColumnIndexOrThrow throws because the column is missing.
	        return cursor.getString(column_index);
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	}

}
