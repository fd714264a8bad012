// Stand-in for AndEngine (served by no registry we reach).
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
	RGBA_8888
}
