package com.welnetia.tiledmap;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Shell> {
	// ===========================================================
	// Fields
	// ===========================================================
	private ITextureRegion mTextureRegion = null;
	/**
	 * Held as BaseScene. Only getFirstChild is used, to attach new shells.
	 */
	private BaseScene mScene;
	protected final GameActivity mParent;
	// ===========================================================
	// Constructors
	// ===========================================================
	public ObjectPool(final ITextureRegion pTextureRegion, final GameActivity pParent,GameScene pScene) {

		if (pTextureRegion == null)
			throw new IllegalArgumentException("The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = pScene;
	}



	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public synchronized Shell obtainPoolItem() {

		final Shell bullet = super.obtainPoolItem();
		// Each obtain begins with reset() so the caller gets a clean entity before positioning it.
		bullet.reset();

		return bullet;
	}

	@Override

	public synchronized void recyclePoolItem(final Shell bullet) {

		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		// Recycled shells are parked at (0, -700) with updates ignored, and restDead clears their
		// dead state for reuse.
		bullet.setPosition(0, -700);
		bullet.setIgnoreUpdate(true);
        bullet.restDead();
		super.recyclePoolItem(bullet);
	}

	@Override
	protected Shell onAllocatePoolItem() {

		// Allocated below the view at y -1180 and attached to the first child once. Recycling
		// never detaches them.
		final Shell bullet = new Shell(0,-1180,mTextureRegion, ResourcesManager.getInstance().vbom);
        bullet.setCullingEnabled(true);
        mScene.getFirstChild().attachChild(bullet);

		return bullet;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public Shell obtainNinjaSprite(final float pX, final float pY)
	{
		final Shell bs = this.obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
        // Restart the shell's timer after it is placed, so its lifetime counts from this obtain.
        bs.renewTime();
		return bs;
	}
}
