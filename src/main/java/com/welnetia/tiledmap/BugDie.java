/*
 * Sprite for a dead bug's remains that flags itself as removable two seconds after
 * resetCreationTime. Removal is left to whoever reads canberemove.
 */
package com.welnetia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * What is left of a killed bug. It lies for a while, then marks itself for the pool.
 */
public class BugDie extends Sprite {
	private static final long SHOW_TIME = 2000;

	/**
	 * Only ever set to true in this class; a reused sprite keeps true until its owner resets it.
	 */
	public boolean canberemove;
	private long creationTime;

	public BugDie(final float px, final float py, final ITextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}

	public void resetCreationTime() {
		creationTime = System.currentTimeMillis();
	}

	public void show() {
		this.setVisible(true);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Measured in wall-clock time rather than pSecondsElapsed. If resetCreationTime was never
		// called, creationTime is 0 and the flag is set on the first update.
		if (System.currentTimeMillis() - creationTime >= SHOW_TIME) {
			canberemove = true;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
