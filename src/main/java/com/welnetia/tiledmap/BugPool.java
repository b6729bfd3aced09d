package com.welnetia.tiledmap;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of bugs, attached once to the scene's first child and reused by hiding and parking them.
 */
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

		final Bug bullet = super.obtainPoolItem();
		bullet.reset();

		return bullet;
	}

	@Override

	public synchronized void recyclePoolItem(final Bug bullet) {

		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		bullet.setPosition(-5000, -5000);
		bullet.setIgnoreUpdate(true);
        // Clear the dead flag, otherwise a reused bug would ignore touches and food.
        bullet.setDead(false);
		super.recyclePoolItem(bullet);
	}

	@Override
	protected Bug onAllocatePoolItem() {

		final Bug bullet = new Bug(0,-1180,mTextureRegion, ResourcesManager.getInstance().vbom,mScene);
        bullet.setCullingEnabled(true);
        mScene.getFirstChild().attachChild(bullet);

		return bullet;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public Bug obtainNinjaSprite(final float pX, final float pY)
	{
		// Speed is not reset here. Callers must call setSpeed and then init after positioning,
		// because init reads the current position and rotation.
		final Bug bs = this.obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
        // Reused bugs start without food. onManagedUpdate only picks food up while the marker is
        // hidden.
        bs.hideFood();
		bs.setPosition(pX, pY);
		return bs;
	}
}
