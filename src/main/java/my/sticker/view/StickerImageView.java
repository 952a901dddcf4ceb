/*
 * Image sticker. Its content is an ImageView created in the constructor, and each setter casts
 * StickerView's content back to ImageView to change the picture or its alpha.
 */
package my.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture sticker on the editor's frame.
 */
public class StickerImageView extends StickerView {
	private String ownerId;

	public StickerImageView(Context context) {
		super(context, new ImageView(context));
	}

	public void setImageBitmap(Bitmap bitmap) {
		((ImageView) content).setImageBitmap(bitmap);
	}

	/** The address the picture came from. */
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/** alpha runs from 0 (clear) to 255 (opaque), the opacity seek bar's range. */
	public void setTransparency(int alpha) {
		((ImageView) content).setImageAlpha(alpha);
	}
}
