/*
 * Single owner of the current scene. Each switch first swaps resources in ResourcesManager, then
 * builds the new scene, whose constructor needs those resources. It hands that scene to the engine
 * and only then disposes of the old one. createMenuScene is the launch step and has no old scene.
 */
package com.welnetia.manager;

import com.welnetia.base.BaseScene;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity.OnCreateSceneCallback;

/**
 * Knows the scene on show and changes it, loading the resources of the next scene and disposing of
 * the last.
 */
public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();

	public enum SceneType {
		SCENE_MENU
	}

	private BaseScene currentScene;

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public void createMenuScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadMenuResources();
		// No old scene exists yet, so this path skips setScene, which calls disposeScene on the
		// previous scene.
		currentScene = new MainMenuScene();
		pOnCreateSceneCallback.onCreateSceneFinished(currentScene);
	}

	/** Starts a new game, from the menu or from a running game. */
	public void loadGameScene(Engine mEngine) {
		// On a restart from a running game the menu fields are already null, so this unload
		// changes nothing and the game assets are simply loaded again.
		ResourcesManager.getInstance().unloadMenuResources();
		ResourcesManager.getInstance().loadGameResources();
		setScene(mEngine, new GameScene());
	}

	public void createMenuFromGameScene(Engine mEngine) {
		ResourcesManager.getInstance().unloadGameResources();
		ResourcesManager.getInstance().loadMenuResources();
		setScene(mEngine, new MainMenuScene());
	}

	private void setScene(Engine mEngine, BaseScene scene) {
		BaseScene lastScene = currentScene;
		currentScene = scene;
		mEngine.setScene(scene);
		// Disposed only after the engine holds the new scene, so the engine is never left showing
		// a disposed scene.
		lastScene.disposeScene();
	}
}
