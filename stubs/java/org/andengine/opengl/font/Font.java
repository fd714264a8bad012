// Stand-in for AndEngine (served by no registry we reach): nothing is drawn, so a font only loads.
package org.andengine.opengl.font;

public class Font {
	private boolean mLoaded;

	public void load() { mLoaded = true; }
	public void unload() { mLoaded = false; }
}
