package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's list of the connectors registered with a physics world.
 */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(final Entity pShape) {
		for (final PhysicsConnector connector : this) {
			if (connector.getShape() == pShape) {
				return connector;
			}
		}
		return null;
	}
}
