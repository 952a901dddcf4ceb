/*
 * Lays tattoo images and text as movable stickers over a photo, then saves the combined picture.
 * onCreate wires the views, empties the shared sticker lists in Utils and sizes the sticker frame
 * to the photo once it is measured. The tattoo button opens TattooGridActivity, and
 * onActivityResult turns its result into a StickerImageView or StickerTextView added to flEditor.
 * Image stickers get ids from 1 up, and Utils.view_id minus one indexes Utils.Stricker_list,
 * Utils.seekbar_progress and BitArray, which the opacity slider and colour list read and write.
 * Saving hides every sticker border, copies flEditor's drawing cache into Utility_ex.bitmap and
 * moves on to Save_ShareActivity; a screen wake lock is taken on create and resume and released on
 * pause.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

import my.sticker.view.StickerImageView;
import my.sticker.view.StickerTextView;
import my.stiker.view.Utility_ex;

import photoart.media.MediaGalleryController;

public class TattooEdiitorActivity extends Activity {
    /**
     * Set to this instance in onCreate; being static, it still points here after the activity
     * finishes, since nothing in this class clears it.
     */
    public static TattooEdiitorActivity act;
    /**
     * Incremented by every TATTOO_CODE result; onResume sets it back to 0 only when it is exactly
     * 3 and the network and Utils.total checks pass.
     */
    int counter;
    View mainview;
    protected static final int RESULT_LOAD_IMAGE = 0;
    public static final int RESULT_FROM_CAMERA = 99;
    public static final int RESULT_FROM_GALLERY = 98;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    Uri mImageUri;
    public Bitmap bit;

    HorizontalListView color_list;
    color_adapter adpt;
    StickerImageView sticker;
    /**
     * Screen width and height in pixels, filled in onCreate; decodeUri uses them as the size an
     * image must exceed before it is sampled down.
     */
    int w, h;
    ImageView iv;

    LinearLayout Include_sliderview;
    Animation Anim;
    SeekBar slider_view_seek_bar;
    View slider_my_view, haircolor1;
    InterstitialAd mInterstitialAd;
    ImageView close_colorlist;
    ImageView haircolor;

    ImageButton BtnTattoo;
    String applicationname;
    public boolean gallery_pressed = false;
    boolean isfromact = false;
    boolean isPhotosave = false;
    Drawable d = null;
    /**
     * Untinted source bitmaps of image stickers, appended as each one is added; colour clicks
     * always tint from the entry here, not from the sticker's current picture, so tints never
     * stack.
     */
    public ArrayList<Bitmap> BitArray = null;
    public ArrayList<Bitmap> BitmapArray = null;
    FrameLayout flEditor;
    PowerManager.WakeLock mWakeLock;
    /**
     * Lives on external storage when it is mounted, otherwise in the app's files directory;
     * imagesetPreview builds mImageUri from its path.
     */
    private File mFileTemp;
    Dialog dialog;
    Point p;
    AdRequest adRequest;
    MediaGalleryController c;

    /**
     * Colour choices for the tint list, 25 entries; list position n selects colorcode[n], and the
     * same array feeds the adapter.
     */
    String[] colorcode = new String[]{"#f44336", "#e91e63", "#363f45", "#9b23af", "#6639b6", "#2095f2", "#00bbd3", "#009587", "#00bbd3", "#4bae4f", "#8ac249",
            "#ccdb38", "#fec006", "#fe9700", "#aa5747", "#5f7c8a", "#03a9f4", "#673ab7", "#28324e", "#571c56",
            "#2a7980", "#382514", "#fd7400", "#be1103", "#fcae88"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_ediitor);
        // Loaded once here; after an image sticker is added it is shown only if loading has
        // finished, and nothing in this class loads it again after it closes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));

        // Create ad request.
        AdRequest myaddrequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(myaddrequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        });
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadMedia();
        TextView txt_new = (TextView) findViewById(R.id.main_editor_txt);
        // Both lists must exist before any activity result arrives, because the tattoo branch
        // appends to BitArray.
        BitmapArray = new ArrayList<Bitmap>();
        BitArray = new ArrayList<Bitmap>();
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        txt_new.setTypeface(custom_font);
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        act = this;
        applicationname = getResources().getString(R.string.app_name);

        mainview = findViewById(R.id.main);
        slider_my_view = findViewById(R.id.sliderview);
        haircolor1 = findViewById(R.id.haircolor1);
        haircolor = (ImageView) findViewById(R.id.haircolor);
        flEditor = (FrameLayout) findViewById(R.id.fl_Editor);

        color_list = (HorizontalListView) findViewById(R.id.color_list);
        adpt = new color_adapter(this, colorcode);
        color_list.setAdapter(adpt);
        // Must follow the color_list and adapter setup above, since FindViewByID attaches the
        // colour click listener to color_list.
        FindViewByID();

        flEditor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeAll();
            }
        });
        // These Utils lists are static and outlive the activity, so they are emptied for each new
        // editor; otherwise old stickers would sit at the indexes the new view ids point to.
        Utils.Stricker_list.clear();
        Utils.seekbar_progress.clear();
        DisplayMetrics Mymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(Mymetrics);

        w = Mymetrics.widthPixels;
        // The height is 44 pixels less than the screen's; both values only feed decodeUri.
        h = Mymetrics.heightPixels - 44;

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        // Not counted: onCreate and onResume both acquire, and the one release in onPause frees it.
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        // Reset together with the lists above so the first image sticker gets id 1 and its index
        // in every list is 0.
        Utils.positions = 0;
        // Needs iv from FindViewByID and mFileTemp from the lines above, so it must stay after
        // both.
        imagesetPreview();
        ViewTreeObserver vto = iv.getViewTreeObserver();
        // Gives the sticker frame the image view's measured size so stickers cover the photo area
        // and the saved capture has that size; the listener removes itself first, so this runs on
        // the first draw only.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                iv.getViewTreeObserver().removeOnPreDrawListener(this);
                int finalHeight = iv.getMeasuredHeight();
                int finalWidth = iv.getMeasuredWidth();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(finalWidth, finalHeight);
                flEditor.setLayoutParams(lp);
                return true;
            }
        });
    }

    /**
     * Runs on every focus change and installs a fresh click listener on the tattoo button each
     * time.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageButton button = (ImageButton) findViewById(R.id.btntatto);

        PopupWindow popup = new PopupWindow(this);
        popup.setBackgroundDrawable(new BitmapDrawable());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The frame is resized to the image view's current size again before the grid
                // opens; the chosen tattoo comes back to onActivityResult under TATTOO_CODE.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iv.getWidth(), iv.getHeight());
                flEditor.setLayoutParams(lp);
                Intent tattooIntent = new Intent(getApplicationContext(), TattooGridActivity.class);
                startActivityForResult(tattooIntent, TATTOO_CODE);
                popup.dismiss();

            }
        });

    }

    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Looks up the editor controls and attaches their listeners; iv must be set here before
     * imagesetPreview runs.
     */
    private void FindViewByID() {
        // find by ID.............................
        iv = (ImageView) findViewById(R.id.imageView1);
        ImageView back = (ImageView) findViewById(R.id.btnBack);
        ImageView sva = (ImageView) findViewById(R.id.btnSave);
        BtnTattoo = (ImageButton) findViewById(R.id.btntatto);
        ImageButton trns = (ImageButton) findViewById(R.id.btnTrans);
        ImageButton pci = (ImageButton) findViewById(R.id.BtnPickImage);
        close_colorlist = (ImageView) findViewById(R.id.close_colorlist);
        slider_view_seek_bar = (SeekBar) findViewById(R.id.slider_view_seek_bar);
        slider_view_seek_bar.setOnSeekBarChangeListener(Seekbar_changeListner);
        // Opacity runs from 0 to 255 and starts fully opaque, matching the 255 stored for each new
        // sticker in Utils.seekbar_progress.
        slider_view_seek_bar.setMax(255);
        slider_view_seek_bar.setProgress(255);
        Include_sliderview = (LinearLayout) findViewById(R.id.sliderview);
        // SlideUp Panel close Btn
        ImageButton opacitycls = (ImageButton) findViewById(R.id.close);
        opacitycls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the opacity panel brings back the main toolbar it replaced.
                mainview.setVisibility(View.VISIBLE);
                slider_my_view.setVisibility(View.GONE);
            }
        });


        haircolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainview.setVisibility(View.GONE);
                haircolor1.setVisibility(View.VISIBLE);
            }
        });

        close_colorlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainview.setVisibility(View.VISIBLE);
                haircolor1.setVisibility(View.GONE);
                // 100 is past the last of the 25 colour indexes, so after closing, Utils.colopo
                // matches no entry of colorcode.
                Utils.colopo = 100;
                Utils.fono = 100;

            }
        });


        // Here back button click listener.........................
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes back by starting MainActivity fresh and finishing, rather than popping the
                // back stack.
                Intent intent = new Intent(TattooEdiitorActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //Here save button click listener.........................
        sva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every sticker's handles are hidden before capture so they are not drawn into
                // the saved bitmap.
                HideAllBorder();
                flEditor.setDrawingCacheEnabled(true);
                // The cache bitmap is copied before caching is switched off, so the saved image
                // does not depend on the view's cache afterwards.
                Bitmap b = Bitmap.createBitmap(flEditor.getDrawingCache());
                flEditor.setDrawingCacheEnabled(false);
                // The capture is handed over through the static Utility_ex.bitmap rather than the
                // intent, and the editor finishes.
                Utility_ex.bitmap = b;
                Intent intent = new Intent(TattooEdiitorActivity.this, Save_ShareActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Here transparency button click listener.........................
        trns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least one image sticker, more than one child in the frame and a
                // selection, since view_id 0 means none. Setting the stored progress also fires
                // onProgressChanged, which applies that same value again; for example view_id 2
                // loads seekbar_progress.get(1).
                if (Utils.Stricker_list.size() > 0 && flEditor.getChildCount() > 1) {
                    if (Utils.view_id != 0) {
                        slider_view_seek_bar.setProgress(Utils.seekbar_progress.get(Utils.view_id - 1));

                        mainview.setVisibility(View.GONE);
                        slider_my_view.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Crown!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Crown from Crown List!", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Here pick image click listener.........................
        pci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags for other screens are set, but this activity is not finished, so it stays
                // under PhotoDisplayActivity on the back stack.
                gallery_pressed = true;
                Intent intent = new Intent(TattooEdiitorActivity.this, PhotoDisplayActivity.class);
                startActivity(intent);
                Utils.gallery = true;
            }
        });


        // ======================= Setting listner in color list..........
        color_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // colopo is stored and the adapter redrawn even when the checks below turn the
                // click down.
                Utils.colopo = position;
                adpt.notifyDataSetChanged();
                if (Utils.Stricker_list.size() > 0 && flEditor.getChildCount() > 1) {
                    if (Utils.view_id != 0) {
                        Utils.pos = position;
                        // For example, position 0 parses "#f44336", the first entry.
                        int clr = Color.parseColor(colorcode[Utils.pos]);
                        // The branch depends only on the prefix of Utils.str; with neither prefix
                        // no tint is applied. Both branches tint the untinted BitArray entry for
                        // the selected sticker.
                        if (Utils.str.startsWith("assets://")) {
                            Utils.bm = BitArray.get(Utils.view_id - 1);
                            clrbit = changeImageColor(Utils.bm, clr);
                            Utils.Stricker_list.get(Utils.view_id - 1).setImageBitmap(clrbit);
                        } else if (Utils.str.startsWith("http://")) {
                            Utils.bm1 = BitArray.get(Utils.view_id - 1);
                            clrbit = changeImageColor(Utils.bm1, clr);
                            Utils.Stricker_list.get(Utils.view_id - 1).setImageBitmap(clrbit);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Hair!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Hair from Hair Style List!", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is, not copied; any other drawable is painted
     * into a new ARGB_8888 bitmap of its intrinsic size.
     */
    private Bitmap convertDrawableToBitmap(Drawable d) {
        Bitmap bitmap;

        if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }

        return bitmap;
    }


    /**
     * True only when there is an active network that reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows Utility_ex.bits centered, scaled down uniformly if it is too large and never scaled
     * up; croppedImage keeps MainActivity.selectedImage, but the view shows Utility_ex.bits.
     */
    public void imagesetPreview() {

        croppedImage = MainActivity.selectedImage;
        iv.setImageBitmap(Utility_ex.bits);
        MainActivity.isFirstActivity = false;

        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImageUri = Uri.parse("file://" + mFileTemp.getAbsolutePath());

    }

    public void Strip_2_close() {
        Include_sliderview.setVisibility(View.GONE);
    }


    /**
     * A tap on empty frame area deselects: all borders are hidden, view_id becomes 0 so opacity
     * and colour clicks ask for a selection, and the slider panel is hidden.
     */
    private void closeAll() {


        HideAllBorder();
        Utils.view_id = 0;
        Strip_2_close();

    }


    /**
     * Dispatches on the request code. A gallery pick goes on to Crop2Activity and this activity
     * finishes; a crop result replaces the photo; TATTOO_CODE adds an image sticker and
     * TATTOO_CODE_TEXT a text sticker. super runs at the end, except when a crop result carries no
     * path.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        /*======================================================================================
                                    Select image from gallery click result.....
        ===========================================================================*/
        if (requestCode == RESULT_FROM_GALLERY && resultCode == Activity.RESULT_OK
                && null != data) {

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Only the first row is read; its DATA column gives the file path that is stored with
            // the Uri in Utility_ex for the crop screen.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            Utility_ex.pth = cursor.getString(columnIndex);
            Utility_ex.image = selectedImage;
            cursor.close();

            Intent intent = new Intent(this, Crop2Activity.class);
            intent.putExtra("isFromMain", true);
            intent.putExtra("camera", "gallery");

            startActivity(intent);
            finish();
        }
        /*==========================================================================
		Cropped image result.....
		===========================================================================*/
        else if (resultCode == Activity.RESULT_OK
                && requestCode == REQ_CROP_IMAGE) {
            final String path = data.getStringExtra(Crop2Activity.IMAGE_PATH);

            if (path == null)
                return;
            // The decoded file is copied to RGB_565, which drops alpha and uses 2 bytes per pixel;
            // false makes the copy immutable.
            image = BitmapFactory.decodeFile(path).copy(Bitmap.Config.RGB_565, false);
            iv.setImageBitmap(image);
        }


        else if (resultCode == RESULT_OK && requestCode == TATTOO_CODE) {

            sticker = new StickerImageView(getApplicationContext());
            // Counted before the name check, so a result with no tattoo name still raises counter
            // even though nothing is added.
            counter++;
            if (Utils.SelectedTattooName != null && Utils.SelectedTattooName.length() > 0) {
                if (Utils.SelectedTattooName.startsWith("assets://")) {

                    try {

                        d = Drawable.createFromStream(getAssets().open("tattoo/" + Utils.SelectedTattooName.replace("assets://tattoo/", "")), null);
                        Bitmap bit1 = convertDrawableToBitmap(d);
                        sticker.setImageBitmap(bit1);
                        BitArray.add(bit1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other name is fetched as a URL on this thread, giving a 400x400 bitmap
                    // or null.
                    bit = getBitmapFromURL(Utils.SelectedTattooName);
                    sticker.setImageBitmap(bit);
                    BitArray.add(bit);
                }
                sticker.setOwnerId(Utils.SelectedTattooName);
                Utils.positions++;
                // The id equals the number of image stickers added so far, so id minus one is this
                // sticker's index in Stricker_list and seekbar_progress, which grow together here.
                sticker.setId(Utils.positions);

                Utils.Stricker_list.add(sticker);
                Utils.seekbar_progress.add(255);

                flEditor.addView(sticker);
                // A new sticker starts unselected with every border hidden.
                Utils.view_id = 0;

                Strip_2_close();
                HideAllBorder();

                // Cleared so that a later result without a new choice fails the length check and
                // adds nothing.
                Utils.SelectedTattooName = "";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                sticker.hideButtonAndBorder();
            }

        } else if (resultCode == RESULT_OK && requestCode == TATTOO_CODE_TEXT) {
            StickerTextView sticker_text = new StickerTextView(getApplicationContext());
            try {
                if (Utils.SelectedTattooName != null && Utils.SelectedTattooName.length() > 0) {
                    // Image sticker ids index the image lists, so a text sticker takes none of
                    // them: id 0, which selects no image sticker.
                    sticker_text.setId(0);
                    // The font is loaded from assets under tattoofont/, named by
                    // Utils.fontFileName; a missing font throws, the catch prints it, and no text
                    // sticker is added.
                    Typeface tf = Typeface.createFromAsset(getAssets(), "tattoofont/" + Utils.fontFileName);
                    sticker_text.setTypeFace(tf);
                    sticker_text.setTextColor(Color.BLACK);
                    sticker_text.setText(Utils.SelectedTattooName);
                    // Text stickers go to their own list and take no opacity entry.
                    Utils.Stricker_text_list.add(sticker_text);

                    flEditor.addView(sticker_text);
                    Utils.view_id = 0;
                    Strip_2_close();
                    HideAllBorder();

                    Utils.SelectedTattooName = "";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        super.onActivityResult(requestCode, resultCode, data);

    }

    /* change image Color according to color code */
    private Bitmap changeImageColor(Bitmap CCImage, int CCNo) {
        Bitmap returnbitmap = null;
        // A sticker whose download failed has no picture to tint, and stays empty.
        if (CCImage == null)
            return null;
        returnbitmap = Bitmap.createBitmap(CCImage.getWidth(), CCImage.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // LightingColorFilter multiplies each RGB channel by the chosen colour's channel over 255
        // and adds 1 to blue only, leaving alpha unchanged. For example, a red value of 128 under
        // #f44336 (red 244) becomes 128*244/255, about 122.
        LightingColorFilter CCFilter = new LightingColorFilter(CCNo, 1);
        paint.setColorFilter(CCFilter);
        Canvas canvas = new Canvas(returnbitmap);
        canvas.drawBitmap(CCImage, 0, 0, paint);
        return returnbitmap;
    }

    /**
     * Any downloaded image is stretched to 400x400 regardless of aspect ratio. This returns null
     * when the download fails or its data is not a picture.
     */
    private Bitmap getBitmapFromURL(String src) {
        Bitmap bm = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bit = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            // If decodeStream gave null, createScaledBitmap throws and the catch leaves bm null.
            bm = Bitmap.createScaledBitmap(bit, 400, 400, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }


    /**
     * Hides the handles of every image and text sticker in the shared lists; the save button calls
     * it before capture, and each sticker add calls it afterwards.
     */
    private void HideAllBorder() {
        StickerImageView iv_sticker;
        for (Iterator<StickerImageView> i = Utils.Stricker_list.iterator(); i
                .hasNext(); ) {
            iv_sticker = i.next();
            iv_sticker.hideButtonAndBorder();
        }
        StickerTextView iv_sticker_text;
        for (Iterator<StickerTextView> i = Utils.Stricker_text_list.iterator(); i
                .hasNext(); ) {
            iv_sticker_text = i.next();
            iv_sticker_text.hideButtonAndBorder();

        }

    }

    /**
     * Returns the DATA column path from the first row, or null when the query finds no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null,
                null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }


    /**
     * Turns the EXIF orientation tag into clockwise degrees for the three plain rotations; normal,
     * mirrored or missing tags and read errors all give 0.
     */
    public static int getImageOrientation(String imagePath) {
        int rotate = 0;
        try {

            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Copies the whole source file with one transferTo call starting at offset 0.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    static boolean portrait;
    static int rotate;

    private Bitmap decodeUri(String selectedImage) throws FileNotFoundException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImage, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE_WIDTH = w;
        final int REQUIRED_SIZE_HEIGHT = h;
        // Find the correct scale value. It should be the power of 2.
        int scale = 1;
        int height_tmp = o.outHeight, width_tmp = o.outWidth;
        // A square image counts as portrait.
        if (height_tmp < width_tmp)
            portrait = false;
        else
            portrait = true;

        if (height_tmp > REQUIRED_SIZE_HEIGHT || width_tmp > REQUIRED_SIZE_WIDTH) {
            // The sample size doubles while the image at the next size would still have both sides
            // above h and w. For a 3000x4000 photo with w 1080 and h 1876, 2000>1876 and 1500>1080
            // give scale 2, then 1000 fails, so it decodes at 1500x2000.
            while (true) {
                if (height_tmp / 2 / scale > REQUIRED_SIZE_HEIGHT
                        && width_tmp / 2 / scale > REQUIRED_SIZE_WIDTH) {
                    scale *= 2;
                } else
                    break;
            }
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;

        return BitmapFactory.decodeFile(selectedImage, o2);
    }

    @Override
    public void onDestroy() {
        mWakeLock.release();
        super.onDestroy();

        System.gc();
    }

    @Override
    public void onPause() {

        if (mWakeLock != null) {
            mWakeLock.release();
        }

        super.onPause();
        if (!isfromact) {
            isfromact = true;
        }

    }

    @Override
    public void onResume() {
        // The lock is taken again on every resume after onPause released it.
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        super.onResume();

        // The fullscreen dialog created in onCreate is closed whenever the screen comes back.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // After exactly 3 TATTOO_CODE results, with a network and Utils.total at most 2, counter
        // resets and total grows by one; once total reaches 3 the reset no longer happens.
        if (counter == 3) {
            if (isNetworkAvailable()) {
                if (Utils.total <= 2) {
                    counter = 0;
                    Utils.total = Utils.total + 1;
                }
            }

        }
    }

    /**
     * Request codes for the tattoo grid, kept apart from the gallery (98) and crop (786) codes.
     */
    final int TATTOO_CODE = 5656;
    final int TATTOO_CODE_TEXT = 6565;


    private int REQ_CROP_IMAGE = 786;


    public Bitmap clrbit;
    public Bitmap bit1;
    Bitmap icon;

    SeekBar.OnSeekBarChangeListener Seekbar_changeListner = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			/* apply the seek bar progress as transparency of the selected sticker */

            try {
                // view_id must point at a selected sticker; with view_id 0 the index -1 throws,
                // the catch prints it and nothing changes. The stored progress lets the opacity
                // button restore the slider for that sticker later.
                if (Utils.Stricker_list.size() > 0) {
                    Utils.Stricker_list.get(Utils.view_id - 1).setTransparency(progress);
                    Utils.seekbar_progress.set(Utils.view_id - 1, progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("main", "progress:" + progress);
        }
    };

    Bitmap image;
    Bitmap croppedImage;
    File to;

    /**
     * Starts MediaGalleryController loading gallery albums with the application context, and keeps
     * the controller in c.
     */
    void loadMedia() {
        c = new MediaGalleryController();
        c.loadGalleryPhotosAlbums(getApplicationContext());
    }
}
