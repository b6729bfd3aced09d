/*
 * Pools Bug sprites so they can be reused. New bugs get the scene, which lets them reach the food
 * rectangle, and are attached once under the scene's first child. obtainSprite resets a bug,
 * re-enables and shows it, hides its food and places it. Recycling parks it out of view and clears
 * its dead flag. Speed is not reset here, so callers set it and then call init.
 */
package com.welnetia.tiledmap;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class BugPool extends GenericPool<Bug> {
	// ===========================================================
	// Fields
	// ===========================================================
	private ITiledTextureRegion mTextureRegion = null;
	private GameScene mScene;
	protected final GameActivity mParent;
	// ===========================================================
	// Constructors
	// ===========================================================
	public BugPool(final ITiledTextureRegion pTextureRegion, final GameActivity pParent,GameScene pScene) {

		// Every bug is built from this region, so a null region is refused at construction.
		if (pTextureRegion == null)
			throw new IllegalArgumentException("The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
        this.mScene = pScene;
	}



	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public synchronized Bug obtainPoolItem() {

		final Bug bug = super.obtainPoolItem();
		bug.reset();

		return bug;
	}

	@Override

	public synchronized void recyclePoolItem(final Bug bug) {

		// Stops any running modifiers so that a parked bug does not keep animating.
		bug.clearEntityModifiers();
		bug.setVisible(false);
		bug.setPosition(-5000, -5000);
		bug.setIgnoreUpdate(true);
        // Cleared so that a reused bug responds to touches again.
        bug.setDead(false);
		super.recyclePoolItem(bug);
	}

	@Override
	protected Bug onAllocatePoolItem() {

		final Bug bug = new Bug(0,-1180,mTextureRegion, ResourcesManager.getInstance().vbom,mScene);
        bug.setCullingEnabled(true);
        // Attached once. Recycled bugs stay in the scene graph and are only hidden.
        mScene.getFirstChild().attachChild(bug);

		return bug;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public Bug obtainSprite(final float pX, final float pY)
	{
		final Bug bug = this.obtainPoolItem();
		bug.setIgnoreUpdate(false);
		bug.setVisible(true);
        // Hides the food so the reused bug starts without it. If it stayed visible, the bug could
        // never call eatFood. A bug that ate keeps speed 6 until the caller sets its speed again.
        bug.hideFood();
		bug.setPosition(pX, pY);
		return bug;
	}
}
