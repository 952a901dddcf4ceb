/*
 * Stand-in for the ad service's AdRequest (stubs/: the ad service is not rebuilt). It carries nothing;
 * only the members the app calls are here.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
