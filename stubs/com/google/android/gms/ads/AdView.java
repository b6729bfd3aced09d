/*
 * Here loadAd requests nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner: an empty view that loads and shows nothing.
 */
public class AdView extends View {
	public AdView(final Context pContext) {
		super(pContext);
	}

	public void loadAd(final AdRequest pAdRequest) {
	}
}
