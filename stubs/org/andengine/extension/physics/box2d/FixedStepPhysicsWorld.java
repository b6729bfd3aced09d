package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for AndEngine's FixedStepPhysicsWorld: steps the world in equal steps, as many as the
 * elapsed seconds hold.
 */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	protected void step(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		while (this.mSecondsElapsedAccumulator >= this.mTimeStep) {
			super.step(this.mTimeStep);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
		}
	}
}
