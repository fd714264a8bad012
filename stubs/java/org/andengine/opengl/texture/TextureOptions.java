// Stand-in for AndEngine (served by no registry we reach).
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR, REPEATING_BILINEAR_PREMULTIPLYALPHA
}
