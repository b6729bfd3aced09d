/*
 * Pools death sprites so they can be reused. Each new item is built from the given region and
 * attached once under the scene's first child. obtainSprite resets an item, turns its updates back
 * on, shows it, restarts its timer and places it. recyclePoolItem hides the item, parks it out of
 * view and stops its updates, and the item stays attached for its next use.
 */
package com.welnetia.tiledmap;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class BugDiePool extends GenericPool<BugDie> {
	// ===========================================================
	// Fields
	// ===========================================================
	private ITextureRegion mTextureRegion = null;
    private GameScene mScene;
	protected final GameActivity mParent;
	// ===========================================================
	// Constructors
	// ===========================================================
	public BugDiePool(final ITextureRegion pTextureRegion, final GameActivity pParent,GameScene pScene) {

		// Every allocated item is built from this region, so a null region is refused at once.
		if (pTextureRegion == null)
			throw new IllegalArgumentException("The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
        this.mScene = pScene;
	}



	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public synchronized BugDie obtainPoolItem() {

		final BugDie bugDie = super.obtainPoolItem();
		// Reset before reuse so that state from an earlier use does not carry over.
		bugDie.reset();

		return bugDie;
	}

	@Override

	public synchronized void recyclePoolItem(final BugDie bugDie) {

		// Clears leftover modifiers so that animations from the previous use do not keep running
		// on a parked item.
		bugDie.clearEntityModifiers();
		bugDie.setVisible(false);
		bugDie.setPosition(-5000, -5000);
		bugDie.setIgnoreUpdate(true);
		// Cleared so that the next use starts with this flag false.
		bugDie.canberemove = false;
		super.recyclePoolItem(bugDie);
	}

	@Override
	protected BugDie onAllocatePoolItem() {

		// New items start below the view at y -1180 and stay there until obtainSprite
		// positions them.
		final BugDie bugDie = new BugDie(0,-1180,mTextureRegion, ResourcesManager.getInstance().vbom);
        bugDie.setCullingEnabled(true);
        // Attached once, when the item is allocated. This needs the scene to have a first child
        // before the first obtain.
        mScene.getFirstChild().attachChild(bugDie);

		return bugDie;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public BugDie obtainSprite(final float pX, final float pY)
	{
		final BugDie bugDie = this.obtainPoolItem();
		// Updates were turned off on recycle, so they must be turned back on here. The timer is
		// restarted so that the item's time is counted from this obtain.
		bugDie.setIgnoreUpdate(false);
		bugDie.setVisible(true);
        bugDie.resetCreationTime();
		bugDie.setPosition(pX, pY);
		return bugDie;
	}
}
