/*
 * play is silent here, unlike AndEngine, which plays audio.
 */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's Sound: checks that its asset is there; no audio device plays it.
 */
public class Sound {
	public Sound(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			in.read();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Could not load asset " + pAssetPath, e);
		}
	}

	public void play(final float pLeftVolume, final float pRightVolume) {
	}
}
