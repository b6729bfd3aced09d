package org.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine's plain colour background; nothing is drawn.
 */
public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
