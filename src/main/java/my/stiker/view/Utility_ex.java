/*
 * Static holders the screens use to pass pictures along; a value is shared by every activity and
 * stays until something overwrites it.
 */
package my.stiker.view;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Pictures and paths handed from one screen to the next through statics.
 */
public class Utility_ex {
	/** The crop screen's result, shown by the editor. */
	public static Bitmap bits;
	/** The editor's finished picture, shown by Save_ShareActivity. */
	public static Bitmap bitmap;
	public static String pth;
	public static Uri image;
}
