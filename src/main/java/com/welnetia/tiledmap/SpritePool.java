/*
 * Pools plain sprites for either the game scene or the main menu scene. The two constructors
 * differ only in the scene type, and both keep the scene as a BaseScene. New sprites are attached
 * directly to that scene with z-index 1. obtainSprite resets a sprite, re-enables and shows it,
 * and places it. Recycling hides it, parks it at (0, 700) and turns off its updates. Unlike the
 * other pools, the constructors do not check the region for null.
 */
package com.welnetia.tiledmap;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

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
		// The scene is stored as a BaseScene so that one allocation path serves both scene types.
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
		final Sprite sprite = super.obtainPoolItem();
		// Reset so that a reused sprite does not carry over state from an earlier use.
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(final Sprite sprite) {

		// Modifiers from the previous use would otherwise keep running while the sprite is parked.
		sprite.clearEntityModifiers();
		sprite.setVisible(false);
		sprite.setPosition(0, 700);
		// A recycled sprite stays attached but skips updates until it is obtained again.
		sprite.setIgnoreUpdate(true);
		super.recyclePoolItem(sprite);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		
		// Created at (0, 480) and visible. Callers normally reposition it through obtainSprite.
		final Sprite sprite = new Sprite(0,480,mTextureRegion,ResourcesManager.getInstance().vbom);
		// Attached to the scene itself, not to its first child as in the other pools.
		mScene.attachChild(sprite);
		// A z-index takes effect only when the parent's children are sorted.
		sprite.setZIndex(1);
		sprite.setVisible(true);

		return sprite;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	
	public Sprite obtainSprite(float px,float py)
	{
		final Sprite sprite = this.obtainPoolItem();
		// Updates and visibility are restored here because recycling turned both off.
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(px, py);
		return sprite;
	}
}
