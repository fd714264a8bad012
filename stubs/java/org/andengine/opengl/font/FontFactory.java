// Stand-in for AndEngine (served by no registry we reach).
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	/**
	 * All arguments are ignored, whereas AndEngine returns a StrokeFont built from them.
	 */
	public static Font createStroke(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		return new Font();
	}
}
