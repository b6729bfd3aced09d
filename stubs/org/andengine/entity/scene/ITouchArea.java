package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's touch area: something that a scene hands the touches inside it to.
 */
public interface ITouchArea {
	boolean contains(float pX, float pY);

	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
