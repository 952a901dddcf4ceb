package com.talvelin.sixpack.photo.fnaf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * A grid of pictures, one cell per "assets://", "http://" or "file://" address, shown through
 * universal-image-loader.
 */
public class TattooAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> images;

	public TattooAdapter(Context context, ArrayList<String> images) {
		this.context = context;
		this.images = images;
		// PhotoDisplayActivity sets the loader up, but the camera path reaches the grid without it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when the grid offers one, so its size and scale type are
		// already set.
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (96 * context.getResources().getDisplayMetrics().density)));
			cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		ImageLoader.getInstance().displayImage(images.get(position), cell);
		return cell;
	}
}
