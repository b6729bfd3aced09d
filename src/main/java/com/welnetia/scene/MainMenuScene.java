/*
 * Builds the menu from the loaded menu regions: a full-screen background and a play sprite whose
 * release starts a new game, while back closes the app.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * The main menu: a background and a play button.
 */
public class MainMenuScene extends BaseScene {

	@Override
	public void createScene() {
		// 240,400 is the centre of the 480 by 800 camera; sprites are placed by their centre.
		attachChild(new Sprite(240, 400, resourcesManager.mMenuBackgroundRegion, vbom));
		Sprite playMenu = new Sprite(240, 300, resourcesManager.mPlayRegion, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acts on release only. The score is zeroed before the game scene is built so that
				// a new game starts at 0, and every touch is consumed either way.
				if (pSceneTouchEvent.isActionUp()) {
					GameData.getInstance().score = 0;
					SceneManager.getInstance().loadGameScene(engine);
				}
				return true;
			}
		};
		attachChild(playMenu);
		registerTouchArea(playMenu);
	}

	@Override
	public void onBackKeyPressed() {
		activity.finish();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		detachChildren();
		clearTouchAreas();
		dispose();
	}
}
