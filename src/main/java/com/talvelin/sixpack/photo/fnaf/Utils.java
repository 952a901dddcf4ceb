/*
 * Holds process-wide static state that activities share instead of using intent extras. This
 * covers selected image URIs, the camera and gallery flags, the chosen tattoo, album selection
 * details, sticker lists and catalogue URL lists. Each field keeps the last value written until
 * some code overwrites it. setTypeface applies a font named by a text view's AnyTextView
 * attribute, loading each font from assets at most once and caching it by name.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import my.sticker.view.StickerImageView;
import my.sticker.view.StickerTextView;

public class Utils {

	public static final String TEMP_FILE_NAME = "temp.jpg";
	public static final String TEMP_FILE_NAME2 = "temp2.jpg";
	/**
	 * Keyed by the attribute string. Only fonts that loaded successfully are stored, so a failing
	 * name is tried again on every call.
	 */
	public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public static Uri selectedPh;
	/**
	 * Crop2Activity decodes from this URI when it is set, and falls back to the temp file
	 * otherwise.
	 */
	public static Uri selectedImageUri;
	public static Bitmap bitImg;
	/**
	 * Crop2Activity reads these flags to choose how to decode selectedImageUri and clears each one
	 * after use.
	 */
	public static boolean camera = false;
	public static boolean gallery = false;
	public static Float den;
	public static Drawable drawbl;
	public static Bitmap bm;
	public static Bitmap bm1;

	/**
	 * Set together with str when an item is tapped in TattooGridActivity.
	 */
	public static String SelectedTattooName="";
	public static String str="";
	


public static int total;
	public static int positiomn1;

	
	
	public static ArrayList<StickerImageView> Stricker_list = new ArrayList<StickerImageView>();
	 public static int view_id = 0, positions = 0;
	 public static ArrayList<Integer> seekbar_progress = new ArrayList<Integer>();
	 public static ArrayList<StickerTextView> Stricker_text_list = new ArrayList<StickerTextView>();
	 

public static String fontFileName = "";



public static int pos = 0, ii = 0;
	
	
	 public static ArrayList<Uri> uri = new ArrayList<Uri>();
	 public static ArrayList<String> path = new ArrayList<String>();
	 
	 
	 public static boolean isMaxSelect = false;
	 public static boolean isMinSelect = false;
	 public static boolean isMultiSelect = false;
	 public static ArrayList<String> UrlList;
	 public static int i = 0;

	 public static int j = 0;
	public static void setTypeface(AttributeSet attrs, TextView anyTextView) {
		// In the layout editor preview the view keeps its default typeface and no attributes are
		// read.
		if (anyTextView.isInEditMode()) {
			return;
		}

		Context context = anyTextView.getContext();

		final TypedArray values = context.obtainStyledAttributes(attrs,
				R.styleable.AnyTextView);
		// Index 0 is the first attribute of the AnyTextView styleable, the font file name relative
		// to the assets fonts folder.
		final String typefaceName = values.getString(0);

		if (typefaceCache.containsKey(typefaceName)) {
			anyTextView.setTypeface(typefaceCache.get(typefaceName));

		} else {
			final Typeface typeface;
			try {
				typeface = Typeface.createFromAsset(anyTextView.getContext()
						.getAssets(), context
						.getString(R.string.assets_fonts_folder) + typefaceName);
			} catch (Exception e) {
				// If loading fails for any reason, the view keeps its typeface, nothing is cached,
				// and the array is still recycled before returning.
				values.recycle();
				return;
			}

			typefaceCache.put(typefaceName, typeface);

			anyTextView.setTypeface(typeface);
		}

		// Each path recycles the TypedArray exactly once.
		values.recycle();
	}

	public static int colopo = 100;
	public static int fono = 100;
	public static String imgPath;
	public static ArrayList<String> imgList;
	public static int noofImage;
	/**
	 * PhotoDisplayActivity resets this to 0 whenever it returns to MainActivity.
	 */
	public static int AllP = 0;
	public static String[] buckname;
	public static int[] buckedid;
	public static int[] imgPo;
	public static int selected;
	public static int totalimg;
	public static ArrayList<Drawable> d1 = null;
	public static String[] url = null;
	/**
	 * imagePo, buckname1, totalimg and imgPath are written together by
	 * PhotoDisplayActivity.selectAlbumData.
	 */
	public static int imagePo;
	public static String cam;
	public static int adcounter;
	/**
	 * Full catalogue image URLs, written by TattooGridActivity after a successful download.
	 */
	public static ArrayList<String> urllist;
	
	public static int  se;
	public static String buckname1;
	
		public static int  image;
	
		/**
		 * Raw catalogue titles before the URL prefix is added; urllist holds the prefixed form.
		 */
		public static String[] imgUrls;
	/**
	 * Copied from Crop2Activity's "camera" intent extra, so it is null when that extra is missing.
	 */
	public static String cameraa;
 }
