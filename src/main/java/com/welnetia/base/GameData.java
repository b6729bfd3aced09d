/*
 * Shared mutable score pair; GameActivity loads and saves bestscore, and the menu resets score to
 * 0.
 */
package com.welnetia.base;

/**
 * The running game's score and the best score so far.
 */
public class GameData {
	private static final GameData INSTANCE = new GameData();

	public int score;
	public int bestscore;

	public static GameData getInstance() {
		return INSTANCE;
	}
}
