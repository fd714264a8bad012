// Stand-in for AndEngine (served by no registry we reach): position, size, anchor, children and
// update handlers of an entity; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight, mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f, mAlpha = 1;
	protected Color mColor;
	private Entity mParent;
	private int mZIndex;
	private boolean mVisible = true;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public boolean isVisible() { return mVisible; }
	public boolean hasParent() { return mParent != null; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public void setAnchorCenter(float pX, float pY) { mAnchorCenterX = pX; mAnchorCenterY = pY; }
	public void setAnchorCenterY(float pY) { mAnchorCenterY = pY; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public void setColor(Color pColor) { mColor = pColor; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

	/**
	 * Attaching an entity that already has a parent only repoints its parent here and leaves it in
	 * the old parent's child list, unlike AndEngine, which throws an IllegalStateException.
	 */
	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			public int compare(Entity a, Entity b) { return a.mZIndex - b.mZIndex; }
		});
	}

	public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public void unregisterUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.remove(pHandler); }

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public void reset() {
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/** Local coordinates have their origin at the bottom left corner of the entity. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float x = mX - mAnchorCenterX * mWidth + pX, y = mY - mAnchorCenterY * mHeight + pY;
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2);
	}

	public boolean contains(float pX, float pY) {
		float[] min = convertLocalToSceneCoordinates(0, 0);
		return pX >= min[0] && pX <= min[0] + mWidth && pY >= min[1] && pY <= min[1] + mHeight;
	}

	public boolean collidesWith(IEntity pOtherEntity) {
		Entity other = (Entity) pOtherEntity;
		float[] a = convertLocalToSceneCoordinates(0, 0), b = other.convertLocalToSceneCoordinates(0, 0);
		return a[0] < b[0] + other.mWidth && b[0] < a[0] + mWidth && a[1] < b[1] + other.mHeight && b[1] < a[1] + mHeight;
	}
}
