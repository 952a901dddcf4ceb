package com.talvelin.sixpack.photo.fnaf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TattooGridActivity extends Activity {
	GridView tattooGrid;
	String[] tattooName;
	String path = "assets://";
	public  ArrayList<String> assetList,ImgName;
	ArrayList<String> urls;
	public static ArrayList<String> allImgs = null;

	private static final String JSON_ARRAY = "name";
	private static final String IMAGE_URL = "title";
	Button b1;
	ImageView back;
	public JSONArray arrayImages = null;
	private ProgressDialog loading;
	public static final int progress_type = 0;
	private String imagesJSON;
	StringBuilder sb = null;


	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tattoo_grid);

		// permitAll turns off StrictMode checks for disk and network work on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		TextView txt = (TextView) findViewById(R.id.textView142);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");
		txt.setTypeface(custom_font);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		FindViews();


		try {
			// Lists entry names in the "tattoo" assets folder, without their folder prefix.
			tattooName = getImage("tattoo");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		StringBuilder sbbb =new StringBuilder();
		
		ImgName = new ArrayList<String>();

		for (String strImageName : tattooName) {

			String pathAssets="tattoo"+File.separator+strImageName;
	
			ImgName.add(pathAssets);
		}
		
		ArrayList<String> allimgs= new ArrayList<String>();
		allimgs.add(path);
		for (int i=0;i<ImgName.size();i++)
		{
			
			for (int j = 0; j < allimgs.size(); j++)
			{
				for (String str : allimgs)
				{
					
					 sbbb.append(str+ImgName.get(i)+",");
				}
			}
			
		}
		
		// Removes the trailing comma before splitting. At least one asset is needed, because
		// deleteCharAt(-1) on an empty builder throws.
		sbbb.deleteCharAt(sbbb.length()-1);
		String img=sbbb.toString();
        String[]allimgUrls=img.split(",");
		assetList= new ArrayList<String>(Arrays.asList(allimgUrls));
	
		// Without a connected network no download starts, and the grid shows the bundled assets
		// only.
		if(isNetworkAvailable())
		{
			GetAllImages imageTask = new GetAllImages();
			imageTask.execute(getString(R.string.catalogue_url));
		}
		


		// The grid is bound to the asset entries right away. onPostExecute rebinds it once any
		// catalogue entries have been appended.
		TattooAdapter adpt = new TattooAdapter(getApplicationContext(), assetList);
		tattooGrid.setAdapter(adpt);
		tattooGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				
				// position indexes assetList, the same list handed to the adapter, so grid position
				// and list position match.
				Utils.SelectedTattooName = assetList.get(position);
				Utils.str = Utils.SelectedTattooName;
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Only id 0 builds a dialog: a spinner that cannot be cancelled by Back or by touching
		// outside. It is stored in loading so onPostExecute can dismiss it. Any other id returns
		// null.
		case progress_type:
			loading = new ProgressDialog(this);
			loading.setMessage("Loading");
			loading.setProgress(2);
			loading.setMax(100);
			loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loading.setCancelable(false);
			loading.setCanceledOnTouchOutside(false);
			loading.show();
			return loading;

		}
		return null;
	}

	private void extractJSON() {
		try {
			JSONObject jsonObject = new JSONObject(imagesJSON);
			// Takes the array under the key "name". On a parse error, arrayImages keeps its
			// earlier value, which is null on the first download.
			arrayImages = jsonObject.getJSONArray(JSON_ARRAY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Joins the "title" of every array element with commas and splits the result into
	 * Utils.imgUrls. For example, [{"title":"a"},{"title":"b"}] gives "a,b", then {"a","b"}. The
	 * array must not be empty, or there is nothing to trim and deleteCharAt throws.
	 */
	private Void showImage() {

		
		StringBuilder sb= new StringBuilder();
		
		
	
		try {
			  
			// Each element needs a string "title". A missing one throws JSONException, which ends
			// the loop and leaves Utils.imgUrls unchanged.
			for(int i =0; i<arrayImages.length();i++)
			{
			ArrayList<String> allimgs= new ArrayList<String>();
			String imgs=arrayImages.getJSONObject(i).getString(IMAGE_URL);
			allimgs.add(imgs);
			
			for (int j = 0; j < allimgs.size(); j++)
			{
				for (String str : allimgs)
				{
					sb.append(str+",");
				}
			}
			
			}

			sb.deleteCharAt(sb.length()-1);
			String[]allimg=sb.toString().split(",");
			Utils.imgUrls=allimg;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}return null;
	}

	private void FindViews() {
		tattooGrid = (GridView) findViewById(R.id.tattooGrid);
		back=(ImageView) findViewById(R.id.btnBack);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return activeNetInfo != null && activeNetInfo.isConnected();
	}
	private class GetAllImages extends AsyncTask<String,Void,String>{

		int progress = 0;
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			showDialog(progress_type);

		}
		@Override
		protected String doInBackground(String... params) {
			String uri = params[0];

			BufferedReader bufferedReader = null;


			try {
				URL url = new URL(uri); 
				HttpURLConnection con = (HttpURLConnection) url.openConnection(); 
				StringBuilder sb = new StringBuilder();

				bufferedReader= new BufferedReader(new InputStreamReader(con.getInputStream()));

				String json;
				while((json = bufferedReader.readLine())!= null){
					sb.append(json+"\n");}
				bufferedReader.close();
				con.disconnect();

				return sb.toString().trim();}catch (Exception e) { 
					return null;}}
		@Override
		protected void onPostExecute(String result){

		
			// Closes the spinner opened in onPreExecute before the result is checked, so the
			// dialog also goes away when the download fails.
			dismissDialog(progress_type);
			loading.dismiss();
			imagesJSON = result;

			// No answer, text without the array, or an empty array leaves the grid to its assets.
			if (result == null)
				return;
			extractJSON();
			if (arrayImages == null || arrayImages.length() == 0)
				return;
			showImage();

			StringBuilder sb1= new StringBuilder();
			String[] ImgUrl=Utils.imgUrls;

			
			
			ArrayList<String> allimgs1= new ArrayList<String>();
			allimgs1.add(getString(R.string.catalogue_url));
			// The catalogue URL is prefixed to each title, so URL "C" and titles a.jpg and b.jpg
			// give "Ca.jpg,Cb.jpg," before the trailing comma is removed.
			for(int i=0;i<ImgUrl.length;i++)
			{
				for (int j = 0; j < allimgs1.size(); j++)
				{
					for (String str : allimgs1)
					{
						
						 sb1.append(str+ImgUrl[i]+",");
					}
				}
				
			}
			
			sb1.deleteCharAt(sb1.length()-1);
			String[]allimgUrls1=sb1.toString().split(",");
			
			ArrayList<String> ImgUrlsList = new ArrayList<String>(Arrays.asList(allimgUrls1));
			 Utils.urllist=ImgUrlsList;
		
			
				// Catalogue entries go after the asset entries, so asset positions stay the same
				// and the click listener still indexes the list correctly.
				assetList.addAll(Utils.urllist);
		
			// A new adapter over the same list makes the grid show the appended entries.
			TattooAdapter adpt1 = new TattooAdapter(getApplicationContext(), assetList);
			tattooGrid.setAdapter(adpt1);

	}}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	private String[] getImage(String folderName) throws IOException {
		AssetManager assetManager = getAssets();
		
		String[] files = assetManager.list(folderName);

		return files;
	}
	 public void showdilog()
     {
	   // Opens a full-screen translucent dialog inflated from edt_custome_dilog; button3 closes
	   // it.
	   final Dialog dialog = new Dialog(TattooGridActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	   LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	   View v = mInflater.inflate(R.layout.edt_custome_dilog, null);
	   dialog.setContentView(v);
	  
	   dialog.show();
	   v.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			
		}
	});
	 }

}
