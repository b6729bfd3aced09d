/*
 * Sprite for a shell fragment, carrying a dead flag and a creation time that its user resets when
 * it is reused.
 */
package com.welnetia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A piece of a killed bug's shell, thrown by the blast.
 */
public class Shell extends Sprite {
	private boolean isdead;
	private long creationTime;

	public Shell(final float px, final float py, final ITextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}

	public void resetDead() {
		isdead = false;
	}

	public void renewTime() {
		// Wall-clock stamp, taken the same way as in BugDie.
		creationTime = System.currentTimeMillis();
	}
}
