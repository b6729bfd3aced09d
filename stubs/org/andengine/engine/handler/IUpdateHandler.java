package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's update handler: called once a frame with the seconds since the last one.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
