package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's PhysicsConnector: copies its body's place and angle to its entity.
 */
public class PhysicsConnector implements IUpdateHandler {
	private final Entity mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final Entity pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	public Entity getShape() {
		return this.mShape;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			// Always scales by the default ratio; AndEngine's connector can also take a ratio of
			// its own, defaulting to this one.
			this.mShape.setPosition(this.mBody.getPosition().x * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT, this.mBody.getPosition().y * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (this.mUpdateRotation) {
			// Box2D turns counter-clockwise in radians, entities clockwise in degrees.
			this.mShape.setRotation((float) -Math.toDegrees(this.mBody.getAngle()));
		}
	}

	@Override
	public void reset() {
	}
}
