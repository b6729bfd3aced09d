package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Box2D debug renderer; nothing is drawn.
 */
public class DebugRenderer extends Entity {
	public DebugRenderer(final PhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager) {
	}
}
