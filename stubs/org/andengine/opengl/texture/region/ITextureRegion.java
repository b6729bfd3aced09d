package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture region: the size of a picture, in pixels.
 */
public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
