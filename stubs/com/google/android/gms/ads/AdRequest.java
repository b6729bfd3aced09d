/*
 * Carries no data.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request; there is no ad server to ask.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
