/*
 * A RecyclerView with only the attribute-set constructor, which layout inflation calls; it adds no
 * behaviour of its own.
 */
package my.sticker.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The album list's RecyclerView, as activity_photo_display declares it.
 */
public class GridRecyclerView extends RecyclerView {

	public GridRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
