// Stand-in for AndEngine (served by no registry we reach): a region keeps its size.
package org.andengine.opengl.texture.region;

public class TextureRegion {
	protected float mWidth, mHeight;

	public TextureRegion(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setTextureWidth(float pTextureWidth) { mWidth = pTextureWidth; }
}
