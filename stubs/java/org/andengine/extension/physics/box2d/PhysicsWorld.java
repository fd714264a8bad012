// Stand-in for AndEngine's Box2D extension (served by no registry we reach): libGDX's Box2D world
// as an update handler. As in AndEngine, the game's contact listener is called during the step.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	private final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	public Body createBody(BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
	public void setGravity(Vector2 pGravity) { mWorld.setGravity(pGravity); }
	public void setContactListener(ContactListener pContactListener) { mWorld.setContactListener(pContactListener); }
	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) { mPhysicsConnectors.add(pPhysicsConnector); }

	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
		for (PhysicsConnector connector : mPhysicsConnectors) {
			connector.onUpdate();
		}
	}

	public void reset() {
	}
}
