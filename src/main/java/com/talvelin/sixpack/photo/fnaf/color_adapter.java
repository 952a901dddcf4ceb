/*
 * Colour swatch adapter. Each colour string is parsed with Color.parseColor into a fill, and the
 * frame's thickness and colour depend on whether the position equals the static Utils.colopo.
 * Swatches are rebuilt from their strings on every getView, so a change to Utils.colopo shows once
 * the list redraws.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The editor's colour swatches, one per colour code. The swatch at Utils.colopo (the tapped one;
 * 100 means none) gets a thick white frame.
 */
public class color_adapter extends BaseAdapter {
	private final Context context;
	private final String[] colors;

	public color_adapter(Context context, String[] colors) {
		this.context = context;
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		float density = context.getResources().getDisplayMetrics().density;
		View swatch = convertView != null ? convertView : new View(context);
		// 48 dp wide and as tall as the parent; the params are set again even on a recycled view.
		swatch.setLayoutParams(new ViewGroup.LayoutParams((int) (48 * density), ViewGroup.LayoutParams.MATCH_PARENT));
		GradientDrawable shape = new GradientDrawable();
		// A string that Color.parseColor can't read makes it throw.
		shape.setColor(Color.parseColor(colors[position]));
		if (position == Utils.colopo) {
			shape.setStroke((int) (4 * density), Color.WHITE);
		} else {
			shape.setStroke((int) (2 * density), Color.parseColor("#263238"));
		}
		swatch.setBackground(shape);
		return swatch;
	}
}
