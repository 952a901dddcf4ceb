/*
 * Text sticker. Its content is a TextView created in the constructor and centred within the
 * sticker. The setters cast content back to TextView to set the text, colour and typeface.
 */
package my.sticker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A line of text as a sticker on the editor's frame.
 */
public class StickerTextView extends StickerView {

	public StickerTextView(Context context) {
		super(context, new TextView(context));
		((TextView) content).setGravity(Gravity.CENTER);
	}

	public void setText(String text) {
		((TextView) content).setText(text);
	}

	public void setTextColor(int color) {
		((TextView) content).setTextColor(color);
	}

	public void setTypeFace(Typeface typeface) {
		((TextView) content).setTypeface(typeface);
	}
}
