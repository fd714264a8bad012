// Stand-in for AndEngine (served by no registry we reach): a touch goes to the registered areas
// that contain it, then to the scene's listener.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IOnSceneTouchListener mOnSceneTouchListener;
	private ParallaxBackground mBackground;
	private final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	/**
	 * Only kept: this scene never updates it, so an auto-parallax background stays still, unlike
	 * AndEngine, which updates it every frame.
	 */
	public void setBackground(ParallaxBackground pBackground) { mBackground = pBackground; }
	public void registerTouchArea(Entity pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(Entity pTouchArea) { return mTouchAreas.remove(pTouchArea); }

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		for (Entity area : new ArrayList<Entity>(mTouchAreas)) {
			float[] min = area.convertLocalToSceneCoordinates(0, 0);
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - min[0], y - min[1])) {
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
