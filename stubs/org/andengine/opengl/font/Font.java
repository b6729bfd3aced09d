package org.andengine.opengl.font;

import android.graphics.Typeface;

/**
 * Stand-in for AndEngine's Font; with no drawing it holds no glyphs.
 */
public class Font {
	/**
	 * AndEngine's Font also takes a font manager and texture.
	 */
	public Font(final Typeface pTypeface, final float pSize) {
	}
}
