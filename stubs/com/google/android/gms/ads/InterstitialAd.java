/*
 * All methods do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen ad: loads and shows nothing.
 */
public class InterstitialAd {
	public InterstitialAd(final Context pContext) {
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	public void show() {
	}
}
