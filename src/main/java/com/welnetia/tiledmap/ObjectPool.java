/*
 * Pools Shell sprites so they can be reused. New shells are attached once under the scene's first
 * child. obtainSprite resets a shell, re-enables and shows it, places it and renews its timer.
 * Recycling stops modifiers, hides the shell and parks it. The scene is stored only as a
 * BaseScene, which is all that attaching needs.
 */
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
	private BaseScene mScene;
	protected final GameActivity mParent;
	// ===========================================================
	// Constructors
	// ===========================================================
	public ObjectPool(final ITextureRegion pTextureRegion, final GameActivity pParent,GameScene pScene) {

		// Every shell is built from this region, so a null region is refused at construction.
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

		final Shell shell = super.obtainPoolItem();
		// Reset so that a reused shell starts from a fresh entity state.
		shell.reset();

		return shell;
	}

	@Override

	public synchronized void recyclePoolItem(final Shell shell) {

		// Modifiers from the previous use would otherwise keep running on the parked shell.
		shell.clearEntityModifiers();
		shell.setVisible(false);
		// Recycled shells are parked at (0, -700) with updates ignored, and resetDead clears their
		// dead state for reuse.
		shell.setPosition(0, -700);
		shell.setIgnoreUpdate(true);
        shell.resetDead();
		super.recyclePoolItem(shell);
	}

	@Override
	protected Shell onAllocatePoolItem() {

		final Shell shell = new Shell(0,-1180,mTextureRegion, ResourcesManager.getInstance().vbom);
        shell.setCullingEnabled(true);
        // Attached once. Recycled shells stay attached and are only hidden.
        mScene.getFirstChild().attachChild(shell);

		return shell;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public Shell obtainSprite(final float pX, final float pY)
	{
		final Shell shell = this.obtainPoolItem();
		// Updates are re-enabled before the shell is shown, because recycling turned them off.
		shell.setIgnoreUpdate(false);
		shell.setVisible(true);
		shell.setPosition(pX, pY);
        // Renewed after placement so that the shell's time counts from this obtain.
        shell.renewTime();
		return shell;
	}
}
