package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's ease function: how far a tween is, from 0 to 1, after the given seconds.
 */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
