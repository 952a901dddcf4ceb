/*
 * Redraws a view on every frame of a ValueAnimator. It holds the view only through a weak
 * reference, so a running animator does not keep the view alive.
 */
package com.talvelin.sixpack.photo.fnaf;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class InvalidateViewOnUpdate implements
		ValueAnimator.AnimatorUpdateListener {
	private final WeakReference<View> viewRef;

	public InvalidateViewOnUpdate(View view) {
		this.viewRef = new WeakReference<View>(view);
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		final View view = viewRef.get();
		// Once the view has been collected, updates do nothing.
		if (view != null) {

			view.invalidate();
		}
	}

}
