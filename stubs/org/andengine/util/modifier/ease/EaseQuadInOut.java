package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's quadratic in-out ease.
 */
public class EaseQuadInOut implements IEaseFunction {
	private static final EaseQuadInOut INSTANCE = new EaseQuadInOut();

	public static EaseQuadInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
	}
}
