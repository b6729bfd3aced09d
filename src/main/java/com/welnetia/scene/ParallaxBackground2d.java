/*
 * Solid-colour Background that accepts parallax entities but keeps none of them, so it draws like
 * a plain Background of the given colour.
 */
package com.welnetia.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

/**
 * A background of entities that follow the camera by their parallax factors. Nothing is drawn here,
 * so the entities are not kept.
 */
public class ParallaxBackground2d extends Background {

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
	}

	public static class ParallaxBackground2dEntity {

		/**
		 * All six arguments are dropped.
		 */
		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, Entity pEntity, boolean pRepeatX, boolean pRepeatY, boolean pShouldCull) {
		}
	}
}
