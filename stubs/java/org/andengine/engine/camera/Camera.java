// Stand-in for AndEngine (served by no registry we reach): the visible part of the scene; on each
// update its centre is set to the chased entity's.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.Entity;

public class Camera {
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;
	private Entity mChaseEntity;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getCenterX() { return mCenterX; }
	public float getXMin() { return mCenterX - mWidth / 2; }
	public float getYMin() { return mCenterY - mHeight / 2; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public HUD getHUD() { return mHUD; }
	public void setHUD(HUD pHUD) { mHUD = pHUD; }
	public void setChaseEntity(IEntity pChaseEntity) { mChaseEntity = (Entity) pChaseEntity; }

	public void onUpdate(float pSecondsElapsed) {
		if (mChaseEntity != null) {
			float[] center = mChaseEntity.getSceneCenterCoordinates();
			setCenter(center[0], center[1]);
		}
	}
}
