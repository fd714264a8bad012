// Stand-in for AndEngine (served by no registry we reach).
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
