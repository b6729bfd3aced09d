package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's modifiers that tween a value over a duration with an ease.
 */
public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.mSecondsElapsed = Math.min(this.mSecondsElapsed + pSecondsElapsed, this.mDuration);
		this.onSetValue(pEntity, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		// Gives true once finished, where AndEngine's modifiers give the seconds they used.
		return this.mSecondsElapsed >= this.mDuration;
	}

	/** Sets the entity to the given share of the way, 0 at the start and 1 at the end. */
	protected abstract void onSetValue(Entity pEntity, float pPercentage);
}
