package com.welnetia.tiledmap;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of plain sprites for either the game scene or the main menu scene. Items attach directly to
 * the given scene.
 */
public class SpritePool extends GenericPool<Sprite> {
	// ===========================================================
	// Fields
	// ===========================================================
	private ITextureRegion mTextureRegion = null;
	private BaseScene mScene ;
	protected final GameActivity mParent;

	// ===========================================================
	// Constructors
	// ===========================================================
	public SpritePool(final ITextureRegion pTextureRegion,final GameActivity pParent,final GameScene scene) {
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = scene;
	}
	public SpritePool(final ITextureRegion pTextureRegion,final GameActivity pParent,final MainMenuScene mscene) {
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = mscene;
	}


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public synchronized Sprite obtainPoolItem() {
		final Sprite mBullet = super.obtainPoolItem();
		mBullet.reset();
		return mBullet;
	}

	@Override
	public synchronized void recyclePoolItem(final Sprite mBullet) {

		mBullet.clearEntityModifiers();
		mBullet.setVisible(false);
		mBullet.setPosition(0, 700);
		mBullet.setIgnoreUpdate(true);
		super.recyclePoolItem(mBullet);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		
		// Created at (0, 480) and visible. Callers normally reposition it through ObtainSprite.
		final Sprite mBullet = new Sprite(0,480,mTextureRegion,ResourcesManager.getInstance().vbom);
		mScene.attachChild(mBullet);
		// Z-index 1 only changes draw order after the scene sorts its children.
		mBullet.setZIndex(1);
		mBullet.setVisible(true);

		return mBullet;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	
	public Sprite ObtainSprite(float px,float py)
	{
		final Sprite mBullet = this.obtainPoolItem();
		// Updates must be re-enabled because recycling turned them off, and the sprite must be
		// made visible again.
		mBullet.setIgnoreUpdate(false);
		mBullet.setVisible(true);
		mBullet.setPosition(px, py);
		return mBullet;
	}
}
