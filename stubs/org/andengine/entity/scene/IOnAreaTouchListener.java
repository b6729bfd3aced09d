package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's listener that a scene asks about touches its areas did not take.
 */
public interface IOnAreaTouchListener {
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
