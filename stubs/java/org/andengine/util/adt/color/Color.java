// Stand-in for AndEngine (served by no registry we reach): the colours the game names.
package org.andengine.util.adt.color;

public class Color {
	public static final Color GREEN = new Color(0, 1, 0);
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;
	public static final int BLACK_ABGR_PACKED_INT = 0xFF000000;
	private final float mRed, mGreen, mBlue;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
