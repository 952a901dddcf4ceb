/*
 * Stores the application context once, before any activity starts.
 */
package photoart.media;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application (named in the manifest). It keeps the application context in a static for
 * code that has no context of its own at hand.
 */
public class ApplicationLoader extends Application {
	/**
	 * Volatile, so the value written in onCreate is visible to other threads.
	 */
	public static volatile Context applicationContext;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = getApplicationContext();
	}
}
