package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
 */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		if (this.mEntityModifiers[this.mCurrent].onUpdate(pSecondsElapsed, pEntity)) {
			// Leftover seconds are lost; AndEngine passes them to the next.
			this.mCurrent++;
		}
		return this.mCurrent == this.mEntityModifiers.length;
	}
}
