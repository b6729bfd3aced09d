/*
 * Single shared holder of the engine parts and the per-scene assets. prepareManager must run
 * first, from GameActivity, because every loader reads activity. Menu and game assets are loaded
 * just before their scene is built and nulled when SceneManager leaves it. A field is therefore
 * usable only while its scene is current, and reading a game region from the menu gives null. All
 * of it is public fields that the scenes read directly.
 */
package com.welnetia.manager;

import android.graphics.Typeface;

import com.antvscrisps.activity.GameActivity;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the engine parts and the pictures, font and sounds of the scenes, loaded from the assets.
 */
public class ResourcesManager {
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public Engine engine;
	public GameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;
	/**
	 * Made in prepareManager with the default bold typeface at size 34, and kept across scene
	 * changes.
	 */
	public Font font;

	// menu
	public ITextureRegion mMenuBackgroundRegion;
	public ITextureRegion mPlayRegion;

	// game
	public ITextureRegion mGameBackgroundRegion;
	public ITextureRegion mTopRegion;
	public ITextureRegion mBoardMenu;
	public ITextureRegion mFailRegion;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	/**
	 * Tiled strips cut in loadGameResources: six columns for the food and three for the bug, each
	 * a single row.
	 */
	public ITiledTextureRegion mFoodRegion;
	public ITiledTextureRegion mBugRegion;
	public ITextureRegion mBugdieRegion;
	public ITextureRegion mPartRegion;
	public ITextureRegion mA1Region;
	public ITextureRegion mA2Region;
	public ITextureRegion mA3Region;
	public ITextureRegion mA4Region;
	public ITextureRegion mA5Region;
	public ITextureRegion mA6Region;
	public Sound mEatSound;
	/**
	 * Four death sounds at indexes 0 to 3, filled by loadGameResources and nulled by
	 * unloadGameResources.
	 */
	public Sound[] mBugDieSounds;

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public static void prepareManager(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		// A new font is built on every call.
		getInstance().font = new Font(Typeface.DEFAULT_BOLD, 34);
	}

	public void loadMenuResources() {
		mMenuBackgroundRegion = region("gfx/menu_background.png");
		mPlayRegion = region("gfx/play.png");
	}

	public void unloadMenuResources() {
		mMenuBackgroundRegion = null;
		mPlayRegion = null;
	}

	public void loadGameResources() {
		mGameBackgroundRegion = region("gfx/game_background.png");
		mTopRegion = region("gfx/top.png");
		mBoardMenu = region("gfx/board.png");
		mFailRegion = region("gfx/failed.png");
		mExitMenu = region("gfx/exit.png");
		mRestartMenu = region("gfx/restart.png");
		// Splits food.png into 6 equal columns by 1 row, giving tile indexes 0 to 5.
		mFoodRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(activity, "gfx/food.png", 6, 1);
		mBugRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(activity, "gfx/bug.png", 3, 1);
		mBugdieRegion = region("gfx/bugdie.png");
		mPartRegion = region("gfx/part.png");
		mA1Region = region("gfx/a1.png");
		mA2Region = region("gfx/a2.png");
		mA3Region = region("gfx/a3.png");
		mA4Region = region("gfx/a4.png");
		mA5Region = region("gfx/a5.png");
		mA6Region = region("gfx/a6.png");
		mEatSound = new Sound(activity, "sfx/eat.wav");
		// Files bugdie1.wav to bugdie4.wav land at indexes 0 to 3, so i = 0 loads bugdie1.wav.
		mBugDieSounds = new Sound[4];
		for (int i = 0; i < mBugDieSounds.length; i++) {
			mBugDieSounds[i] = new Sound(activity, "sfx/bugdie" + (i + 1) + ".wav");
		}
	}

	public void unloadGameResources() {
		// Only drops the references, so later reads see null until the next loadGameResources.
		mGameBackgroundRegion = mTopRegion = mBoardMenu = mFailRegion = mExitMenu = mRestartMenu = null;
		mFoodRegion = mBugRegion = null;
		mBugdieRegion = mPartRegion = mA1Region = mA2Region = mA3Region = mA4Region = mA5Region = mA6Region = null;
		mEatSound = null;
		mBugDieSounds = null;
	}

	/**
	 * Each asset gets its own region from the factory, read by path from the assets folder.
	 */
	private ITextureRegion region(String assetPath) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(activity, assetPath);
	}
}
