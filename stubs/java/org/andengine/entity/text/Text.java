// Stand-in for AndEngine (served by no registry we reach): keeps its text.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private CharSequence mText;

	/**
	 * Width and height stay 0 here, whereas AndEngine's Text takes its size from its lines in the
	 * font.
	 */
	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mText = pText;
	}

	public CharSequence getText() { return mText; }
	public void setText(CharSequence pText) { mText = pText; }
}
