/*
 * Builds an obstacle from two copies of one texture, placed above and below the entity origin with
 * a gap between them. Each copy is backed by a static Box2D box tagged "wall". A thin invisible
 * static sensor tagged "sensor" runs through the middle. Getters hand the bodies to callers for
 * contact handling.
 */
package com.dorritia.app.penguinhurdle.model;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dorritia.app.penguinhurdle.common.Constants;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class Obstacle extends Entity {

	private Sprite obstacleUp;
	private Sprite obstacleDown;
	/**
	 * Half the gap: the upper sprite starts 90 above the origin and the lower one ends 90 below
	 * it, leaving 180 units open.
	 */
	final float shift = 90;
	
	private Body obstacleUpBody;
	private Body obstacleDownBody;

	private Body scoreSensor;

	public Obstacle(float pX, float pY, TextureRegion obstacle,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld pPhysicsWorld) {
		super(pX, pY);

		obstacleUp = new Sprite(0, shift, 108, 484, obstacle,
				pVertexBufferObjectManager);
		obstacleUp.setFlippedVertical(true);
		// Anchoring the flipped upper sprite at its bottom edge makes it extend upward from y =
		// 90.
		obstacleUp.setAnchorCenterY(0f);
		attachChild(obstacleUp);
		obstacleUpBody = PhysicsFactory.createBoxBody(pPhysicsWorld, obstacleUp,
				BodyDef.BodyType.StaticBody, Constants.WALL_FIXTURE);
		obstacleUpBody.setUserData("wall");

		obstacleDown = new Sprite(0, -shift, 108, 484, obstacle,
				pVertexBufferObjectManager);
		// Anchored at its top edge, the lower sprite hangs down from y = -90.
		obstacleDown.setAnchorCenterY(1f);
		attachChild(obstacleDown);
		obstacleDownBody = PhysicsFactory.createBoxBody(pPhysicsWorld,
				obstacleDown, BodyDef.BodyType.StaticBody,
				Constants.WALL_FIXTURE);
		obstacleDownBody.setUserData("wall");

		// for sensor
		Rectangle sensorBase = new Rectangle(0, 0, 1, 9999, pVertexBufferObjectManager);
		sensorBase.setColor(Color.GREEN);
		sensorBase.setAlpha(0);
		attachChild(sensorBase);
		
		scoreSensor = PhysicsFactory.createBoxBody(pPhysicsWorld, sensorBase,
				BodyDef.BodyType.StaticBody, Constants.SENSOR_FIXTURE);
		scoreSensor.setUserData("sensor");

	}

	@Override
	public boolean collidesWith(IEntity pOtherEntity) {
		// Only the two sprites count here; the sensor rectangle is left out.
		return obstacleUp.collidesWith(pOtherEntity) || obstacleDown.collidesWith(pOtherEntity);
	}

	public Body getObstacleUpBody() {
		return obstacleUpBody;
	}

	public Body getObstacleDownBody() {
		return obstacleDownBody;
	}
	
	public Body getScoreSensor() {
		return scoreSensor;
	}
	
	public float getObstacleShift(){
		// This is the distance from the origin to each sprite's center: 484 / 2 + 90 = 332.
		return obstacleUp.getHeight()/2 + shift;
	}

	public float getWidth(){
		// Both sprites are 108 wide, so the lower one gives the width of the whole obstacle.
		return obstacleDown.getWidth();
	}
}
