/*
 * Stand-in for the ad service's listener (stubs/: the ad service is not rebuilt). Nothing calls it,
 * since no ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
