package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's tiled texture region: a picture cut into equal tiles, each of the
 * region's size.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
