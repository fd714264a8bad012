package com.dorritia.app.penguinhurdle.model;

import com.badlogic.gdx.physics.box2d.Body;
import com.dorritia.app.penguinhurdle.common.Constants;
import com.dorritia.app.penguinhurdle.utils.ResourceManager;

import java.util.LinkedList;
import java.util.Random;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class ObstacleFactory {

	/**
	 * One factory for the whole process. Call create() before next(), since next() builds new
	 * obstacles in the world that create() stores.
	 */
	private static final ObstacleFactory instance = new ObstacleFactory();

	// the first obstacle stands beyond the right edge of the screen, the next ones a fixed
	// distance apart
	private static final float FIRST_X = Constants.CAMERA_WIDTH + 120;
	/**
	 * For example, the obstacles stand at x 600, 1000 and 1400.
	 */
	private static final float DISTANCE = 400;
	// the gap centre stays clear of the 128 pixel ground and of the top of the screen
	private static final int MIN_Y = 300;
	private static final int MAX_Y = 500;

	Random random = new Random();
	LinkedList<Obstacle> pool = new LinkedList<Obstacle>();
	PhysicsWorld physics;
	float nextX = FIRST_X;

	private ObstacleFactory(){}

	public static ObstacleFactory getInstance(){
		return instance;
	}

	/**
	 * Starts on a scene's world; obstacles of an earlier world are dropped.
	 */
	public void create(PhysicsWorld physics) {
		this.physics = physics;
		// Recycled obstacles belong to the earlier world's bodies, so they cannot be reused in a
		// new one.
		pool.clear();
		reset();
	}

	public void reset() {
		// Only restarts the spacing; the pool is kept.
		nextX = FIRST_X;
	}

	public Obstacle next() {
		ResourceManager res = ResourceManager.getInstance();
		// The value is uniform over 300 to 500 inclusive, since nextInt(201) yields 0 to 200.
		float y = MIN_Y + random.nextInt(MAX_Y - MIN_Y + 1);
		// The oldest recycled obstacle comes back first, because recycle() adds at the tail.
		Obstacle obstacle = pool.poll();
		if (obstacle == null) {
			obstacle = new Obstacle(nextX, y, res.obstacleRegion, res.vbom, physics);
		} else {
			obstacle.setPosition(nextX, y);
			obstacle.setVisible(true);
			float shift = obstacle.getObstacleShift();
			// Bodies are placed in metres, pixels divided by 32. For example, nextX 1000 becomes
			// 31.25 m, with the up body shift above the gap centre and the down body shift below
			// it.
			activate(obstacle.getObstacleUpBody(), nextX, y + shift);
			activate(obstacle.getObstacleDownBody(), nextX, y - shift);
			activate(obstacle.getScoreSensor(), nextX, y);
		}
		nextX += DISTANCE;
		return obstacle;
	}

	private void activate(Body body, float x, float y) {
		body.setTransform(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
		body.setActive(true);
	}

	/**
	 * Hides the obstacle and keeps it, still attached, for next().
	 */
	public void recycle(Obstacle obstacle) {
		obstacle.setVisible(false);
		obstacle.getObstacleUpBody().setActive(false);
		obstacle.getObstacleDownBody().setActive(false);
		obstacle.getScoreSensor().setActive(false);
		pool.add(obstacle);
	}
}
