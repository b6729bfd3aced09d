package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Stand-in for AndEngine's region factory: makes regions from PNG assets, sized from the PNG's
 * header. No texture is uploaded.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	/**
	 * Takes no atlas or atlas position and adds no asset base path, unlike AndEngine's factory,
	 * which places the region in a BitmapTextureAtlas.
	 */
	public static ITextureRegion createFromAsset(final Context pContext, final String pAssetPath) {
		return createTiledFromAsset(pContext, pAssetPath, 1, 1);
	}

	public static ITiledTextureRegion createTiledFromAsset(final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			// Signature (8 bytes), IHDR length and type (8 bytes), then width and height.
			in.skipBytes(16);
			final float width = in.readInt() / (float) pTileColumns;
			final float height = in.readInt() / (float) pTileRows;
			return new ITiledTextureRegion() {
				public float getWidth() {
					return width;
				}

				public float getHeight() {
					return height;
				}

				public int getTileCount() {
					return pTileColumns * pTileRows;
				}
			};
		} catch (final IOException e) {
			throw new IllegalArgumentException("Could not load asset " + pAssetPath, e);
		}
	}
}
