/*
 * Static helpers that play the sounds ResourcesManager loaded, with a volume for each side; they
 * work only while game resources are loaded.
 */
package com.welnetia.manager;

/**
 * Plays the game's sound effects.
 */
public class SFXManager {
	public static void playsEatSound(float leftVolume, float rightVolume) {
		ResourcesManager.getInstance().mEatSound.play(leftVolume, rightVolume);
	}

	/** Plays death sound 0 to 3. */
	public static void playsBugDieSound(int index, float leftVolume, float rightVolume) {
		ResourcesManager.getInstance().mBugDieSounds[index].play(leftVolume, rightVolume);
	}
}
