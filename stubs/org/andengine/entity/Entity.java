package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Entity (GLES2, anchor-centre): a node of the scene tree, with no drawing.
 * Its position is where its anchor (by default its centre) sits in its parent's local space, y up;
 * its own local space has its origin at its bottom-left corner. Rotation is in degrees, clockwise,
 * about the centre; scale is about the scale centre.
 */
public class Entity implements ITouchArea {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mAnchorCenterX = 0.5f;
	private float mAnchorCenterY = 0.5f;
	private float mScaleCenterX = 0.5f;
	private float mScaleCenterY = 0.5f;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setAnchorCenterX(final float pAnchorCenterX) {
		this.mAnchorCenterX = pAnchorCenterX;
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	/** Culling only saves drawing, and nothing is drawn here. */
	public void setCullingEnabled(final boolean pCullingEnabled) {
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	/** Back to a fresh entity's state: visible, updated, unrotated and unscaled. */
	public void reset() {
		// AndEngine's reset also resets the entity modifiers and every child; this stub leaves
		// both as they are.
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
	}

	/** Frees what drawing would hold; nothing is held here. */
	public void dispose() {
	}

	// ===========================================================
	// Tree
	// ===========================================================

	public void attachChild(final Entity pEntity) {
		// No parent check here: AndEngine throws when the entity already has a parent, while this
		// stub lets it sit in two child lists.
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public Entity getFirstChild() {
		return this.mChildren.get(0);
	}

	public Entity getLastChild() {
		return this.mChildren.get(this.mChildren.size() - 1);
	}

	/** Orders the children by z-index, keeping the attach order among equals. */
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(child -> child.mZIndex));
	}

	// ===========================================================
	// Updates
	// ===========================================================

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Runs the update handlers, then the modifiers (dropping finished ones), then the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// AndEngine's Entity runs its entity modifiers before its update handlers, the reverse of
		// the order here.
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			if (modifier.onUpdate(pSecondsElapsed, this)) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Geometry
	// ===========================================================

	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
		final float scaleCenterX = this.mScaleCenterX * this.mWidth;
		final float scaleCenterY = this.mScaleCenterY * this.mHeight;
		pX = scaleCenterX + (pX - scaleCenterX) * this.mScaleX;
		pY = scaleCenterY + (pY - scaleCenterY) * this.mScaleY;
		final float[] rotated = this.rotate(pX, pY, -this.mRotation);
		pX = rotated[0] + this.mX - this.mAnchorCenterX * this.mWidth;
		pY = rotated[1] + this.mY - this.mAnchorCenterY * this.mHeight;
		return this.mParent == null ? new float[] { pX, pY } : this.mParent.convertLocalCoordinatesToSceneCoordinates(pX, pY);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
		if (this.mParent != null) {
			final float[] parentLocal = this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
			pX = parentLocal[0];
			pY = parentLocal[1];
		}
		final float[] rotated = this.rotate(pX - this.mX + this.mAnchorCenterX * this.mWidth, pY - this.mY + this.mAnchorCenterY * this.mHeight, this.mRotation);
		final float scaleCenterX = this.mScaleCenterX * this.mWidth;
		final float scaleCenterY = this.mScaleCenterY * this.mHeight;
		return new float[] { scaleCenterX + (rotated[0] - scaleCenterX) / this.mScaleX, scaleCenterY + (rotated[1] - scaleCenterY) / this.mScaleY };
	}

	/** Turns a local point about the centre, counter-clockwise by the given degrees. */
	private float[] rotate(final float pX, final float pY, final float pDegrees) {
		final double radians = Math.toRadians(pDegrees);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		final float dx = pX - this.mWidth * 0.5f;
		final float dy = pY - this.mHeight * 0.5f;
		return new float[] { this.mWidth * 0.5f + dx * cos - dy * sin, this.mHeight * 0.5f + dx * sin + dy * cos };
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** True when the scene-space bounding boxes of the two entities overlap. */
	public boolean collidesWith(final Entity pOther) {
		final float[] mine = this.getSceneBounds();
		final float[] other = pOther.getSceneBounds();
		// A box around the rotated corners can overlap where AndEngine's check, which tests the
		// rotated rectangles themselves, finds no collision.
		return mine[0] <= other[2] && other[0] <= mine[2] && mine[1] <= other[3] && other[1] <= mine[3];
	}

	/** Left, bottom, right and top of the corners in scene space. */
	private float[] getSceneBounds() {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			final float[] point = this.convertLocalCoordinatesToSceneCoordinates(corner % 2 * this.mWidth, corner / 2 * this.mHeight);
			bounds[0] = Math.min(bounds[0], point[0]);
			bounds[1] = Math.min(bounds[1], point[1]);
			bounds[2] = Math.max(bounds[2], point[0]);
			bounds[3] = Math.max(bounds[3], point[1]);
		}
		return bounds;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
