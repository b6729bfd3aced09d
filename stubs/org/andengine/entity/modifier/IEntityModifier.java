package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's entity modifier: changes its entity as updates pass.
 */
public interface IEntityModifier {
	/** Moves on by the given seconds; true once finished. */
	boolean onUpdate(float pSecondsElapsed, Entity pEntity);
}
