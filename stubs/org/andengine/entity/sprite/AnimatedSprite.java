package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: a sprite showing one tile of its region, stepping
 * through them while animated.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long mFrameDuration;
	private boolean mLoop;
	private float mAnimationMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	/** Shows each tile in turn for the given milliseconds, from the first, looping if asked. */
	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.mFrameDuration = Math.max(1, pFrameDurationEach);
		this.mLoop = pLoop;
		this.mAnimationMilliseconds = 0;
		this.mCurrentTileIndex = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mFrameDuration > 0) {
			this.mAnimationMilliseconds += pSecondsElapsed * 1000;
			final int frame = (int) (this.mAnimationMilliseconds / this.mFrameDuration);
			this.mCurrentTileIndex = this.mLoop ? frame % this.mTileCount : Math.min(frame, this.mTileCount - 1);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
