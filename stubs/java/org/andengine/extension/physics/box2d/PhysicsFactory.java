// Stand-in for AndEngine's Box2D extension (served by no registry we reach): bodies of an
// entity's scene centre and size, in libGDX's Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
	private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false);
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(pEntity.getWidth() / 2 / RATIO, pEntity.getHeight() / 2 / RATIO);
		return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
	}

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
		CircleShape shape = new CircleShape();
		shape.setRadius(pEntity.getWidth() / 2 / RATIO);
		return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
	}

	private static Body createBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef, Shape pShape) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		float[] center = pEntity.getSceneCenterCoordinates();
		bodyDef.position.set(center[0] / RATIO, center[1] / RATIO);
		Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}
