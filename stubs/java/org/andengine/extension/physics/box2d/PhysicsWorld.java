// Stand-in for AndEngine's Box2D extension (served by no registry we reach): libGDX's Box2D world
// as an update handler. Contacts are recorded during the step and handed to the game's listener
// after it, since libGDX's native Box2D aborts when a body is changed while the world steps.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	private final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
	private final LinkedList<RecordedContact> mContacts = new LinkedList<RecordedContact>();
	private ContactListener mContactListener;

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
		mWorld.setContactListener(new ContactListener() {
			public void beginContact(Contact pContact) { mContacts.add(new RecordedContact(pContact, true)); }
			public void endContact(Contact pContact) { mContacts.add(new RecordedContact(pContact, false)); }
			public void preSolve(Contact pContact, Manifold pOldManifold) { }
			public void postSolve(Contact pContact, ContactImpulse pImpulse) { }
		});
	}

	public Body createBody(BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
	public void setGravity(Vector2 pGravity) { mWorld.setGravity(pGravity); }
	public void setContactListener(ContactListener pContactListener) { mContactListener = pContactListener; }
	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) { mPhysicsConnectors.add(pPhysicsConnector); }

	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
		for (PhysicsConnector connector : mPhysicsConnectors) {
			connector.onUpdate();
		}
		// a listener that changes bodies may end contacts, which are handed on here too
		while (!mContacts.isEmpty()) {
			RecordedContact contact = mContacts.poll();
			if (mContactListener == null) {
				continue;
			}
			if (contact.mBegin) {
				mContactListener.beginContact(contact);
			} else {
				mContactListener.endContact(contact);
			}
		}
	}

	public void reset() {
	}

	private class RecordedContact extends Contact {
		final Fixture mFixtureA, mFixtureB;
		final boolean mBegin;

		RecordedContact(Contact pContact, boolean pBegin) {
			super(mWorld, 0);
			mFixtureA = pContact.getFixtureA();
			mFixtureB = pContact.getFixtureB();
			mBegin = pBegin;
		}

		@Override
		public Fixture getFixtureA() { return mFixtureA; }

		@Override
		public Fixture getFixtureB() { return mFixtureB; }
	}
}
