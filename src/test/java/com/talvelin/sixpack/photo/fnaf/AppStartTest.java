/*
 * Robolectric test that resolves the launcher intent from the package manager and starts the
 * activity it names through the full lifecycle. It collects the text of every visible TextView in
 * that activity's window. It then checks that the start activity is MainActivity, that the texts
 * include Gallery and Camera, and that both buttons have click listeners.
 */
package com.talvelin.sixpack.photo.fnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and prints what its home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensTheHomeScreenWithGalleryAndCamera() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class named by the manifest's launcher entry is loaded and narrowed to Activity, so
		// the test follows the manifest rather than naming MainActivity up front.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(start, launch).setup().get();

		List<String> shown = new ArrayList<String>();
		texts(home.getWindow().getDecorView(), shown);
		System.out.println(start.getSimpleName() + " shows: " + shown);
		assertEquals(MainActivity.class, start);
		assertTrue(shown.contains("Gallery") && shown.contains("Camera"));
		assertTrue(home.findViewById(R.id.gallery).hasOnClickListeners());
		assertTrue(home.findViewById(R.id.camera).hasOnClickListeners());
	}

	private static void texts(View view, List<String> into) {
		// A hidden view is skipped along with its whole subtree, so only visible text counts.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}
}
