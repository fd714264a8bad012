package com.dorritia.app.penguinhurdle.common;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Constants {

	// the screen the game is laid out for
	public static final int CAMERA_WIDTH = 480;
	/**
	 * Play.tap scales taps by a fixed 480 and 800, so it has to change along with these.
	 */
	public static final int CAMERA_HEIGHT = 800;

	// the game server (its stand-in in stubs/ listens here on this machine)
	public static final String SERVER_URL = "http://localhost:18080";

	public static final String LEADERBOARD_ID = "leaderboard_best_score";

	// density, elasticity, friction: nothing bounces or slows down on contact
	public static final FixtureDef WALL_FIXTURE = PhysicsFactory.createFixtureDef(0, 0, 0);
	/**
	 * The trailing true makes a sensor, which reports contacts but stops nothing.
	 */
	public static final FixtureDef SENSOR_FIXTURE = PhysicsFactory.createFixtureDef(0, 0, 0, true);
	public static final FixtureDef PENGUIN_FIXTURE = PhysicsFactory.createFixtureDef(1, 0, 0);
}
