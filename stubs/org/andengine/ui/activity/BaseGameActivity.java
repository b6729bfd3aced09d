package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's game activity. On create it asks for the engine options, then the
 * resources, the scene and its population, and shows that scene; the engine runs while the activity
 * is resumed, and touches on the activity go to the engine. The screen is taken to be the camera's
 * size, so nothing is scaled.
 */
public abstract class BaseGameActivity extends Activity {
	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}

	protected Engine mEngine;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback);

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback);

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback);

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		// The scene is given to the engine only after population finishes, unlike AndEngine, which
		// sets it before calling onPopulateScene; all three steps also run directly inside
		// onCreate.
		this.onCreateResources(() -> this.onCreateScene(scene -> this.onPopulateScene(scene, () -> this.mEngine.setScene(scene))));
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return this.mEngine.onTouch(pMotionEvent);
	}

	public Engine getEngine() {
		return this.mEngine;
	}
}
