/*
 * A side-scrolling hurdle game scene that runs a Box2D world inside an AndEngine scene, with taps
 * driving a small state machine (NEW, PLAY, DEAD, AFTERLIFE, with PAUSED remembering the prior
 * state). Contact callbacks only set flags or state during the physics step, and onManagedUpdate
 * consumes them on the next frame: a passed sensor adds an obstacle and redraws the digit sprites,
 * and DEAD turns into AFTERLIFE after a short delay. Obstacles come from the ObstacleFactory pool,
 * are kept in a FIFO list, and go back to the pool when they scroll off the left edge. On death
 * the run may be uploaded as a log bundle, and the uploader's callbacks can forward score messages
 * through the Handler.
 */
package com.dorritia.app.penguinhurdle.scene;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.android.gms.ads.AdListener;
import com.dorritia.app.penguinhurdle.common.Constants;
import com.dorritia.app.penguinhurdle.common.PreferenceManager;
import com.dorritia.app.penguinhurdle.datauploader.DataUpLoader;
import com.dorritia.app.penguinhurdle.model.Obstacle;
import com.dorritia.app.penguinhurdle.model.ObstacleFactory;
import com.dorritia.app.penguinhurdle.utils.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class GameScene extends Scene implements IOnSceneTouchListener, ContactListener, DataUpLoader.OnUpLoaderListener {

	/**
	 * Only used to pick the seed for the one-in-five message at game start.
	 */
	Random random = new Random();

	enum State {NEW, PAUSED, PLAY, DEAD, AFTERLIFE} 
	State state = State.NEW;
	/**
	 * Saved by pause() so the next tap can restore the interrupted state.
	 */
	State lastState = state;

	/**
	 * Wall-clock milliseconds of the start tap and the fatal contact, formatted into the upload
	 * bundle.
	 */
	long starttimestamp = 0;
    long endtimestamp = 0;
	
	// game constants
	private static final int INITIAL_SCORE = 1;
	/**
	 * Milliseconds DEAD must last before taps are accepted again, so a tap made right at the crash
	 * does not skip the game-over screen.
	 */
	private static final long TIME_TO_RESSURECTION = 200;

	// game variables
	ParallaxBackground pb;

	HUD hud;
	TiledSprite penguin;
	Body penguinBody;
	private int score = 0;
	private boolean scored;

	/**
	 * Live obstacles in the order they were added; onManagedUpdate only ever inspects the head.
	 */
	LinkedList<Obstacle> obstacles = new LinkedList<Obstacle>();

	/**
	 * One sprite per score digit, left to right; rebuilt whenever the digit count is recreated.
	 */
	LinkedList<AnimatedSprite> scoreSpriteList = new LinkedList<AnimatedSprite>();
	LinkedList<String> scoreStringList = new LinkedList<String>();

	// --- splash scene variables
	Text bestScoreText;
	Text currentScoreText;

	Sprite titleSprite;

	Sprite bestScoreSprite;
	Sprite currentScoreSprite;
	Sprite leaderBoardSprite;

	AnimatedSprite startSprite;
	AnimatedSprite playSprite;
	AnimatedSprite introPenguin;

	// resources
	protected ResourceManager res = ResourceManager.getInstance();
	protected VertexBufferObjectManager vbom = ResourceManager.getInstance().vbom;

	// the physics world
	PhysicsWorld physics;
    private DataUpLoader mDataUpLoader;
    Handler mHandler;
	AdListener mAdListener;
	PreferenceManager mPreferenceManager;

	/**
	 * Flag reported by the uploader callbacks; processEvent only sends score messages while it is
	 * true.
	 */
	boolean mOngoingEvent;
	/**
	 * Create the scene and all game objects.
	 */
	public GameScene(Handler handler) {
		// Gravity starts at zero so the penguin hovers on the title screen; the start tap switches
		// it on.
		physics = new PhysicsWorld(new Vector2(0, 0), true);
		physics.setContactListener(this);
		mHandler = handler;
        mDataUpLoader = new DataUpLoader();
        mDataUpLoader.setUpLoaderListener(this);
		mPreferenceManager = PreferenceManager.getInstance(res.activity);

		// The pool is built against this world before any obstacle is requested by reset or
		// scoring.
		ObstacleFactory.getInstance().create(physics);

		// create the ground
		createBounds();

		// create the background
		createBackground();

		// create the flier
		createActor();

        // create title view
		createTitleView();

		// chase the actor
		res.camera.setChaseEntity(penguin);

		sortChildren();
		setOnSceneTouchListener(this);
		// update the sprites and the physics while the app is running
		registerUpdateHandler(physics);
	}

	/**
	 * Create the scene background and scrolling.
	 * 
	 * @return void
	 */
	private void createBackground() {
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(240, 400, res.fixedBackground, vbom)));
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10, new Sprite(240, 400, res.flowBackground, vbom)));			
		setBackground(autoParallaxBackground);
	}

	/**
	 * Create and animate the flying actor (sprite and metadata).
	 * 
	 * @return void
	 */
	private void createActor() {

		// create the penguin sprite
		penguin = new TiledSprite(200, 400, res.penguinRegion, vbom);
		// A high z-index keeps the penguin drawn over obstacles once sortChildren runs.
		penguin.setZIndex(999);

		// animate the sprite (change the images dynamically)
		penguin.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				if (state == State.DEAD || state == State.AFTERLIFE) {
					penguin.setCurrentTileIndex(2);
				} else {
					// Tile 0 is shown while rising or level and tile 1 once the body is falling;
					// the small negative threshold keeps tiny downward drift on tile 0.
					if (penguinBody.getLinearVelocity().y > -0.01) { 
						penguin.setCurrentTileIndex(0);
					} else {
						penguin.setCurrentTileIndex(1);
					}
				}
			}
			public void reset() { }

		});

		penguinBody = PhysicsFactory.createCircleBody(physics, penguin, BodyDef.BodyType.DynamicBody, Constants.PENGUIN_FIXTURE);
		// Fixed rotation stops the circle body from rolling along the ground and turning the
		// sprite.
		penguinBody.setFixedRotation(true);

		// store the user data in order to process collisions later
		penguinBody.setUserData("actor");

		// The connector copies the body position onto the sprite on each physics update, so the
		// sprite must not be moved directly.
		physics.registerPhysicsConnector(new PhysicsConnector(penguin, penguinBody));
	}

	/**
	 * Create the ground boundary.
	 * 
	 * @return void
	 */
	private void createBounds() {
		// physics ground
	    res.repeatingGroundRegion.setTextureWidth(999999);
		Sprite ground = new Sprite(0, 0, res.repeatingGroundRegion, vbom);
		ground.setAnchorCenter(0, 0);
		ground.setZIndex(0);
		attachChild(ground);

		PhysicsFactory.createBoxBody(physics, ground, BodyDef.BodyType.StaticBody, Constants.WALL_FIXTURE);

	}

	/**
	 * Create the score images (not just text).
	 * 
	 * @return void
	 */
	private void createText(int scorelength) {
		// A fresh HUD replaces the camera's previous one on every call, so the old digit sprites
		// disappear with it.
		hud = new HUD();
		res.camera.setHUD(hud);
		createScoreView(scorelength);
		attachHud();
	}

	private void createTitleView() {
		titleSprite = new Sprite(150, 550, res.titleRegion, vbom);
		titleSprite.setAnchorCenter(0, 0);

		startSprite = new AnimatedSprite(280, 150, res.startRegion, vbom);
		startSprite.setAnchorCenter(0, 0);
		startSprite.animate(500);

		introPenguin = new AnimatedSprite(200, 400, res.introPenguinRegion, vbom);
		introPenguin.animate(500);

		attachChild(titleSprite);
		attachChild(startSprite);
		attachChild(introPenguin);
	}

	private void clearTitleView() {
		detachChild(titleSprite);
		detachChild(startSprite);
		detachChild(introPenguin);
	}

	private void createScoreView(int scorelength) {
		float imageWidth = res.ScoreRegion.getWidth();

		// Pre-calculate x position so that the score is centered.
		// Note: If not centered, the score grows to one side only.
		float startX = (Constants.CAMERA_WIDTH-(scorelength * imageWidth))/2;

		// Clear the sprite list.
		scoreSpriteList.clear();

		for(int i = 0; i < scorelength; i++) {
			AnimatedSprite digitSprite = new AnimatedSprite(i * imageWidth + startX, 700, res.ScoreRegion, vbom);
			digitSprite.setAnchorCenter(0, 0);
			scoreSpriteList.add(digitSprite);
		}
	}

	private void clearScoreView() {
		if (hud != null) {
			for (AnimatedSprite v : scoreSpriteList) {
				hud.detachChild(v);
			}
		}
	}

	private void attachHud() {
		for (AnimatedSprite v : scoreSpriteList) {
			hud.attachChild(v);
		}
	}

	@Override
	public void reset() {
		super.reset();
		physics.setGravity(new Vector2(0.0f, 0.0f));

		Iterator<Obstacle> iterator = obstacles.iterator();
		while (iterator.hasNext()){
			Obstacle obstacle = iterator.next();
			ObstacleFactory.getInstance().recycle(obstacle);
			iterator.remove();
		}

		ObstacleFactory.getInstance().reset();

		penguinBody.setTransform(6.25f, 12.5f, 0);

		addObstacle();
		addObstacle();
		addObstacle();

		sortChildren();

		unregisterUpdateHandler(physics);
		physics.onUpdate(0);

		clearScoreView();
		                  
		state = State.NEW;
	}

	public void resume() {
	}

	public void pause() {
		// Stopping the world update freezes bodies while the scene keeps drawing.
		unregisterUpdateHandler(physics);
		// The PAUSED branch in onSceneTouchEvent restores lastState on the next tap; a second
		// pause before that tap keeps it.
		if (state != State.PAUSED) {
			lastState = state;
		}
		state = State.PAUSED;
	}

	private void addObstacle() {
		Obstacle obstacle = ObstacleFactory.getInstance().next();
		obstacles.add(obstacle);
		attachIfNotAttached(obstacle);
	}

	private void attachIfNotAttached(Obstacle obs) {
		if (!obs.hasParent()) {
			attachChild(obs);
		}
	}

	private void updateScore(int newscore) {
		// Digits are written right to left, then placed from the end of the sprite list. For 42:
		// the string list becomes "2","4", tile 2 goes to sprite 1 and tile 4 to sprite 0, so each
		// digit's value doubles as its tile index.
		String currentScore = String.valueOf(newscore);
		int newScoreLength = currentScore.length();
		createText(newScoreLength);

		scoreStringList.clear();

		for (int i=0; i<newScoreLength; i++) {
			String text = currentScore.substring(newScoreLength - i - 1, newScoreLength - i);
			scoreStringList.add(text);
		}

		int stringListlength = scoreStringList.size();
		for (int i=0; i<stringListlength; i++) {
			int tileIndex = Integer.valueOf(scoreStringList.get(i));
			scoreSpriteList.get(stringListlength - i - 1).setCurrentTileIndex(tileIndex);
		}

	}

	private void createGameOverView() {

		bestScoreText = new Text(205, 580, res.font, "12345678901234567890", vbom);
		bestScoreText.setAnchorCenter(0, 0);
		// The placeholder text reserves room for up to twenty characters before the real value is
		// set.
		bestScoreText.setText(""+ res.activity.getHighScore());

		currentScoreText = new Text(460, 580, res.font, "12345678901234567890", vbom);
		currentScoreText.setAnchorCenter(0, 0);
		currentScoreText.setText(""+ score);

		bestScoreSprite = new Sprite(120, 500, res.bestScoreRegion, vbom);
		bestScoreSprite.setAnchorCenter(0, 0);

		currentScoreSprite = new Sprite(375, 500, res.currentScoreRegion, vbom);
		currentScoreSprite.setAnchorCenter(0, 0);

		leaderBoardSprite = new Sprite(450, 150, res.leaderBoardRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown()) {
					Debug.d(" [createGameOverView] getaction :  " + pSceneTouchEvent.getAction());

					// request the leaderboard
					sendMessage(17);
		        }
				return true;
			}
		};
		leaderBoardSprite.setAnchorCenter(0, 0);
		// Registering the touch area is what makes onAreaTouched fire; clearGameOverView
		// unregisters it before detaching.
		registerTouchArea(leaderBoardSprite);

		playSprite = new AnimatedSprite(280, 350, res.playRegion, vbom);
		playSprite.setAnchorCenter(0, 0);
		playSprite.animate(500);

		attachChild(bestScoreSprite);
		attachChild(currentScoreSprite);
		attachChild(leaderBoardSprite);
		attachChild(playSprite);
		attachChild(bestScoreText);
		attachChild(currentScoreText);
	}

	private void clearGameOverView() {
		unregisterTouchArea(leaderBoardSprite);
		detachChild(bestScoreSprite);
		detachChild(currentScoreSprite);
		detachChild(leaderBoardSprite);
		detachChild(playSprite);
		detachChild(bestScoreText);
		detachChild(currentScoreText);
	}

	/**
	 * Called automatically by the engine just before each screen update.
	 * 
	 * @return void
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// parallax background - scroll
		if (pb != null)
			pb.setParallaxValue(res.camera.getCenterX());

		
		// add an obstacle and update score if user successfully passed an obstacle
		if (scored) {
			// endContact runs inside the physics step, so the new obstacle is attached here on the
			// next frame instead.
			addObstacle();
			sortChildren();
			scored = false;
			score++;
			updateScore(score);
		}

		// remove an obstacle if it isn't visible
		if (!obstacles.isEmpty()) {
			Obstacle obstacle = obstacles.getFirst();
			// Only the head is tested, so at most one obstacle is recycled per frame, once its
			// right edge passes the camera's left edge.
			if (obstacle.getX() + obstacle.getWidth() < res.camera.getXMin()) {
				ObstacleFactory.getInstance().recycle(obstacle);
				obstacles.remove();
			}
		}

		// Once the resurrection delay has passed, the next tap is handled by the AFTERLIFE branch.
		if (state == State.DEAD && (endtimestamp + TIME_TO_RESSURECTION) < System.currentTimeMillis()) {
			state = State.AFTERLIFE;
			Log.i("", " [onManagedUpdate] state : " +state);
		}
	}


	/**
	 * When two physics bodies collide, this method is called.
	 * 
	 * @return void
	 */
	@Override
	public void beginContact(Contact contact) {

		// process a collision between the actor and an obstacle
		if (
				"wall".equals(contact.getFixtureA().getBody().getUserData()) ||
				"wall".equals(contact.getFixtureB().getBody().getUserData())
				) {
			// Any contact with a body tagged "wall" ends the run, whichever fixture it is reported
			// on.
			state = State.DEAD;
			// play the sound effect
			res.sndFail.play();
			// The stored high score is raised before the game-over view reads it back.
			if (score > res.activity.getHighScore()) {
				res.activity.setHighScore(score);
			}

			Log.i("", " [beginContact] ongoing event " + mOngoingEvent);
			endtimestamp = System.currentTimeMillis();
			Log.i("", " [beginContact] : " +endtimestamp);

			// The run is uploaded only when this stored preference is true; the result arrives
			// through onUploadSucess or onUploadFail.
			if (mPreferenceManager.getPreferenceBoolean("key.terms")) {
				requestLog();
			}

			// stop the actor from flying
			penguinBody.setLinearVelocity(0, 0);

			// stop obstacles, on the next update: no body may change while the world steps
			res.engine.runOnUpdateThread(new Runnable() {
				public void run() {
					for (Obstacle obstacle : obstacles) {
						obstacle.getObstacleUpBody().setActive(false);
						obstacle.getObstacleDownBody().setActive(false);
					}
				}
			});
		}
	}

	private void requestLog() {
		Locale systemLocale = res.activity.getResources().getConfiguration().locale;

		String startTime = getFormatedTime(starttimestamp);
		String endTime = getFormatedTime(endtimestamp);

		Bundle bundle = new Bundle();
		bundle.putString("bundle_uuid", getDevicesUUID());
		// The locale is sent as language and country joined by a dash, for example "en-US".
		bundle.putString("bundle_locale", systemLocale.getLanguage() + "-" + systemLocale.getCountry());
		bundle.putString("bundle_score", String.valueOf(score));
		bundle.putString("bundle_start", startTime);
		bundle.putString("bundle_end", endTime);

		mDataUpLoader.excuteRequest(bundle, DataUpLoader.TYPE_LOG);

	}

	private String getFormatedTime(long timestamp) {
		// The time is formatted in UTC with millisecond precision in a fixed US locale, and a
		// literal Z is appended to mark the zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date(timestamp)) + "Z";
	}

	private String getDevicesUUID(){
		final TelephonyManager tm = (TelephonyManager) res.activity.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// String concatenation turns a null result into the text "null", so hashCode below never
		// receives null.
		tmDevice    = "" + tm.getDeviceId();
		tmSerial    = "" + tm.getSimSerialNumber();
		androidId   = "" + Settings.Secure.getString(res.activity.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The Android ID hash fills the high 64 bits; in the low 64 bits, the device ID hash is
		// shifted into the upper half and the SIM serial hash masked to 32 bits fills the lower
		// half.
		return new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL)).toString();
	}

	/**
	 * When two physics bodies stop touching, this method is called.
	 * 
	 * @return void
	 */
	@Override
	public void endContact(Contact contact) {

		// process a collision between the actor and a sensor attached to the obstacle
		// (this indicates that the player passed an obstacle successfully)
		if (
				"sensor".equals(contact.getFixtureA().getBody().getUserData()) ||
				"sensor".equals(contact.getFixtureB().getBody().getUserData())
				) {
			// The flag is set when contact ends, so a point counts only after the penguin has
			// fully left the sensor.
			scored = true;
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}
	
	private boolean isStart;
	
	/**
	 * Gate read by onSceneTouchEvent; while false every tap is ignored.
	 */
	public void setStartState(boolean start) {
		isStart = start;
	}
	
	public boolean getStartState() {
		return isStart;
	}

	// sends the message only when the random seed hits 3
	private void sendMessage(int what, int seed) {
		// Callers pass random.nextInt(5), so the message goes out in about one game in five.
		if (seed == 3) {
			mHandler.sendMessage(mHandler.obtainMessage(what));
		}
	}

	private void sendMessage(int what) {
		mHandler.sendMessage(mHandler.obtainMessage(what));
	}


	private void sendEventMessage(int what, int score) {
		Message msg = mHandler.obtainMessage(what);
		// The score is autoboxed to an Integer for the receiving handler.
		msg.obj = score;
		mHandler.sendMessage(msg);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		if (getStartState()) {
			if(pSceneTouchEvent.isActionDown()) {
				if (state == State.PAUSED) {
					// A pause taken in NEW leaves the world unregistered so the penguin stays
					// frozen until the start tap.
					if (lastState != State.NEW ) {
						registerUpdateHandler(physics);
					}
					state = lastState;
				} else if (state == State.NEW) {
					// The start tap clears the score, records the start time, enables gravity and
					// launches the penguin horizontally. It also swaps the title or game-over view
					// for the digit HUD. The penguin is attached only here, so it is first added
					// on the first start and reused afterwards.
					score = 0;
					starttimestamp = System.currentTimeMillis();
					//event list
					int seed = random.nextInt(5);
					sendMessage(14, seed);
					sendMessage(12);
					sendMessage(10);
					registerUpdateHandler(physics);
					state = State.PLAY;
					physics.setGravity(new Vector2(0.0f, -25.0f));
					// Initial speed
					penguinBody.setLinearVelocity(new Vector2(6.0f, 0.0f));
					clearTitleView();
					createText(INITIAL_SCORE);
					clearGameOverView();
					if (!penguin.hasParent()) {
						attachChild(penguin);
					}

				} else if (state == State.DEAD) {

				} else if (state == State.AFTERLIFE) { 
					// Shows the game-over view over a reset world; the next tap takes the NEW
					// branch and clears that view again.
					sendMessage(11);
					sendMessage(15);
					reset();
					createGameOverView();
					state = State.NEW;
				} else {

					// Above 25 world units a tap stops the body instead of lifting it, capping how
					// high the penguin can climb.
					if (penguinBody.getPosition().y > 25){
						penguinBody.setLinearVelocity(0, 0);
					} else {
						Vector2 v = penguinBody.getLinearVelocity();
						// The horizontal speed is held at the same 6 used at start, so flapping
						// never slows or speeds the scroll.
						v.x = 6f;
						v.y = 12f;
						penguinBody.setLinearVelocity(v);
					}
					res.sndFly.play();
				}

			}
		}

		// Returning false leaves the touch event unconsumed.
		return false;
	}

	/**
	 * Scores from 50 to 99 send one message code and 100 or more send another; below 50 nothing is
	 * sent.
	 */
	private void processEvent() {
		if (mOngoingEvent) {
			if ((score >= 50) && (score < 100)) {
				sendEventMessage(19, score);
			} else if (score >= 100) {
				sendEventMessage(18, score);
			}
		}
	}

	@Override
	public void onUploadSucess(boolean event) {
		// Both outcomes store the flag and run the same score check, so a failed upload can still
		// trigger a score message.
		mOngoingEvent = event;
		processEvent();

	}

	@Override
	public void onUploadFail(boolean event) {
		mOngoingEvent = event;
		processEvent();
	}

}
