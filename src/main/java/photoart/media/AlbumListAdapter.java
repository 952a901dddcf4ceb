/*
 * RecyclerView adapter over its own copy of album entries; addAll appends to it and refreshes.
 * Each row shows the first photo's file as the cover, plus the bucket name and the photo count. A
 * tap calls back into the owning PhotoDisplayActivity with the row's position, name, count and
 * cover path. The reported position indexes this adapter's list, which matches
 * MediaGalleryController.videoAlbumsSorted only when the albums were added in that order.
 */
package photoart.media;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelin.sixpack.photo.fnaf.PhotoDisplayActivity;
import com.talvelin.sixpack.photo.fnaf.R;

import java.util.ArrayList;

/**
 * The album list: one row per album with its cover, name and photo count. A tap hands the album
 * to PhotoDisplayActivity.selectAlbumData.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.Holder> {
	private final PhotoDisplayActivity activity;
	private final ImageLoader imageLoader;
	private final ArrayList<MediaGalleryController.AlbumEntry> albums = new ArrayList<MediaGalleryController.AlbumEntry>();

	public AlbumListAdapter(PhotoDisplayActivity activity, ImageLoader imageLoader) {
		this.activity = activity;
		this.imageLoader = imageLoader;
	}

	public void addAll(ArrayList<MediaGalleryController.AlbumEntry> entries) {
		albums.addAll(entries);
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_row, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		final MediaGalleryController.AlbumEntry album = albums.get(position);
		// get(0) needs at least one photo per album; MediaGalleryController creates an entry only
		// for a cursor row whose path it then adds.
		imageLoader.displayImage("file://" + album.photos.get(0), holder.cover);
		holder.name.setText(album.bucketName);
		holder.count.setText(String.valueOf(album.photos.size()));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is fixed when the row is bound; addAll calls notifyDataSetChanged,
				// so rows are rebound and their listeners replaced.
				activity.selectAlbumData(position, album.bucketName, album.photos.size(), album.photos.get(0));
			}
		});
	}

	@Override
	public int getItemCount() {
		return albums.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final ImageView cover;
		final TextView name, count;

		Holder(View row) {
			super(row);
			cover = (ImageView) row.findViewById(R.id.album_cover);
			name = (TextView) row.findViewById(R.id.album_name);
			count = (TextView) row.findViewById(R.id.album_count);
		}
	}
}
