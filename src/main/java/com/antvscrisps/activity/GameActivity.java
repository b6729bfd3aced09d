/*
 * Hosts the game on AndEngine with a 480 by 800 camera. Before any scene exists it reads the saved
 * best score into the shared GameData and hands the engine parts to ResourcesManager. It then lets
 * SceneManager build the menu as the first scene. A hidden banner and an interstitial ad are
 * created and asked to load here. Scenes reach this object, its ads and its score saving through
 * ResourcesManager.activity, and every back press is routed to the current scene.
 */
package com.antvscrisps.activity;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: a 480x800 portrait screen that opens on the main menu.
 */
public class GameActivity extends BaseGameActivity {
	public static final boolean DEBUG = false;

	/**
	 * Name of the private SharedPreferences file that holds the best score; the tests read the
	 * same name and key.
	 */
	private static final String PREFERENCES = "gamedata";
	private static final String BEST_SCORE = "bestscore";

	private AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// With the origin at 0,0 the camera centre is 240,400, the point where the menu background
		// is placed.
		return new EngineOptions(new Camera(0, 0, 480, 800));
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Read first so that the best score is known before any scene is built; it is 0 when
		// nothing was saved yet.
		GameData.getInstance().bestscore = getPreferences().getInt(BEST_SCORE, 0);
		// Must run before any scene is built, because BaseScene's constructor copies the engine,
		// activity and vbom out of ResourcesManager.
		ResourcesManager.prepareManager(mEngine, this, mEngine.getCamera(), mEngine.getVertexBufferObjectManager());

		adView = new AdView(this);
		// Created hidden and pinned to the bottom centre; showBannerAds and hideBannerAds only
		// toggle its visibility.
		adView.setVisibility(View.GONE);
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());
		interstitialAd = new InterstitialAd(this);
		interstitialAd.loadAd(new AdRequest.Builder().build());

		// Reporting that resources are done lets the engine go on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// The callback is passed on, and SceneManager calls onCreateSceneFinished once the menu is
		// built.
		SceneManager.getInstance().createMenuScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Nothing to populate, since each scene fills itself in its constructor.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to whichever scene is current. Returning true keeps Android from finishing the
		// activity on its own; the menu scene finishes it itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void savePreferences() {
		// apply writes in the background; the value saved is whatever GameData holds at the moment
		// of the call.
		getPreferences().edit().putInt(BEST_SCORE, GameData.getInstance().bestscore).apply();
	}

	public void showBannerAds() {
		// View changes must happen on the UI thread, so each of these three is posted there
		// whatever thread calls it.
		runOnUiThread(() -> adView.setVisibility(View.VISIBLE));
	}

	public void hideBannerAds() {
		runOnUiThread(() -> adView.setVisibility(View.GONE));
	}

	public void showInterstitialAds() {
		runOnUiThread(() -> interstitialAd.show());
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
	}
}
