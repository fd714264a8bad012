// Stand-in for AndEngine (served by no registry we reach).
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
