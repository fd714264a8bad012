// Stand-in for AndEngine (served by no registry we reach): nothing is drawn, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
