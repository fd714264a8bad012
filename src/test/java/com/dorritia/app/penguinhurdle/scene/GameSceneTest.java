/*
 * Drives the real GameActivity through Play's helpers and Robolectric's main-looper clock. launch
 * builds the activity, play also accepts the terms and taps to start, fly steers the penguin by
 * tapping until the HUD shows a score, crash runs frames until the state is DEAD, and gameOver
 * taps past the crash delay. Upload tests start a GameServer on SERVER_URL's port and poll what it
 * received while running posted main-thread tasks.
 */
package com.dorritia.app.penguinhurdle.scene;

import static com.dorritia.app.penguinhurdle.Play.dialog;
import static com.dorritia.app.penguinhurdle.Play.hud;
import static com.dorritia.app.penguinhurdle.Play.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritia.app.penguinhurdle.GameActivity;
import com.dorritia.app.penguinhurdle.Play;
import com.dorritia.app.penguinhurdle.R;
import com.dorritia.app.penguinhurdle.common.Constants;
import com.dorritia.app.penguinhurdle.common.PreferenceManager;
import com.dorritia.app.penguinhurdle.dialog.GameDialog;
import com.dorritia.app.penguinhurdle.model.Obstacle;

import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

	ActivityController<GameActivity> controller;
	GameActivity activity;
	GameScene scene;
	/**
	 * server stays null unless a test calls serve, and then it is stopped after that test.
	 */
	GameServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	void launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		scene = (GameScene) activity.getEngine().getScene();
	}

	void tap() {
		// Centre of the 480 x 800 screen.
		Play.tap(activity, 240, 400);
	}

	void serve(boolean event) throws Exception {
		// The port comes from Constants.SERVER_URL, so DataUpLoader's requests reach this server.
		server = new GameServer(new URL(Constants.SERVER_URL).getPort(), event);
	}

	/** Launches, accepts the terms and starts a game. */
	void play() {
		launch();
		// The terms dialog must be showing, so play needs preferences where "key.terms" is unset.
		// run(0) then delivers the click's posted work.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0);
		tap();
	}

	/** Taps the penguin through the gaps until the HUD shows the score. */
	void fly(String score) {
		// A limit of 20000 frames, about 320 s of game time, ends a stuck run at the assertion.
		for (int frame = 0; frame < 20000 && !hud(activity).equals(score); frame++) {
			Obstacle next = scene.obstacles.getFirst();
			for (Obstacle obstacle : scene.obstacles) {
				// The target is the first obstacle whose x plus 84 is still past the penguin,
				// meaning not yet passed; if none is, the first is kept.
				if (obstacle.getX() + 84 > scene.penguin.getX()) {
					next = obstacle;
					break;
				}
			}
			// Scene y grows upwards here, as the tap test below shows, so aim is 45 px under the
			// gap centre.
			float y = scene.penguin.getY(), aim = next.getY() - 45, vy = scene.penguinBody.getLinearVelocity().y;
			// The penguin is tapped when below aim and not rising, or more than 60 below and
			// rising slower than 6. With aim 355, y 300 and vy -2 gives a tap, and so do y 280 and
			// vy 4.
			if (y < aim && vy <= 0 || y < aim - 60 && vy < 6) {
				tap();
			}
			run(16);
		}
		assertEquals(score, hud(activity));
	}

	void crash() {
		// 1000 frames is 16 s of game time.
		for (int frame = 0; frame < 1000 && scene.state != GameScene.State.DEAD; frame++) {
			run(16);
		}
		assertEquals(GameScene.State.DEAD, scene.state);
	}

	/** Past the 200 ms after the crash, a tap shows the game-over view. */
	void gameOver() throws Exception {
		// Sleeping moves the wall clock as well as Robolectric's, so the delay passes on both.
		Thread.sleep(250);
		run(16);
		tap();
	}

	/** Waits for an upload and its answer on the main thread. */
	void await(BooleanSupplier done) throws Exception {
		// Up to 250 tries of 20 ms, about 5 s of real time. Each run(0) delivers main-thread posts
		// such as the uploader's listener call.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			run(0);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void launchShowsTitleThreeObstaclesAheadAndTerms() {
		launch();
		assertTrue(scene.titleSprite.hasParent());
		// Three obstacles are made up front, and all start wholly past the right edge.
		assertEquals(3, scene.obstacles.size());
		for (Obstacle obstacle : scene.obstacles) {
			assertTrue(obstacle.getX() - obstacle.getWidth() / 2 > Constants.CAMERA_WIDTH);
		}
		assertEquals("Terms of use", shadowOf(dialog()).getTitle());
	}

	@Test
	public void termsOkIsStoredAndNotAskedAgain() {
		launch();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0);
		assertTrue(PreferenceManager.getInstance(activity).getPreferenceBoolean("key.terms"));
		launch();
		assertNull(dialog());
	}

	@Test
	public void termsCancelStoresNothing() {
		launch();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(0);
		assertNull(dialog());
		assertFalse(PreferenceManager.getInstance(activity).getPreferenceBoolean("key.terms"));
	}

	@Test
	public void tapOnTitleStartsTheGame() {
		launch();
		float x = scene.penguin.getX();
		tap();
		run(200);
		assertEquals(GameScene.State.PLAY, scene.state);
		assertFalse(scene.titleSprite.hasParent());
		assertEquals("0", hud(activity));
		assertTrue(scene.penguin.getX() > x);
	}

	@Test
	public void tapsLiftThePenguinAndItsFrameFollows() {
		play();
		run(300);
		assertTrue(scene.penguinBody.getLinearVelocity().y < 0);
		// Tile 1 shows while falling and tile 0 after a tap.
		assertEquals(1, scene.penguin.getCurrentTileIndex());
		float y = scene.penguin.getY();
		tap();
		run(100);
		assertTrue(scene.penguin.getY() > y);
		assertEquals(0, scene.penguin.getCurrentTileIndex());
		// above 25 m a tap stops the penguin instead
		scene.penguinBody.setTransform(scene.penguinBody.getPosition().x, 26, 0);
		tap();
		assertEquals(0, scene.penguinBody.getLinearVelocity().len(), 0);
	}

	@Test
	public void passingAGapScoresAndAddsAnObstacle() {
		play();
		fly("1");
		assertEquals(4, scene.obstacles.size());
	}

	@Test
	public void obstaclesLeftBehindAreRecycled() {
		play();
		Obstacle first = scene.obstacles.getFirst();
		fly("2");
		assertEquals(4, scene.obstacles.size());
		// The first obstacle came back through the pool: same object, now last, visible and active
		// again.
		assertTrue(scene.obstacles.getLast() == first && first.isVisible() && first.getObstacleDownBody().isActive());
		// The down body is placed at (y - shift) / 32 metres, the same sum the factory uses when
		// it reuses an obstacle.
		assertEquals((first.getY() - first.getObstacleShift()) / 32, first.getObstacleDownBody().getPosition().y, 0.01);
		assertEquals(first.getX() / 32, first.getScoreSensor().getPosition().x, 0.01);
	}

	@Test
	public void crashStopsTheGameKeepsTheBestAndUploadsTheLog() throws Exception {
		serve(false);
		play();
		fly("1");
		crash();
		assertEquals(0, scene.penguinBody.getLinearVelocity().x, 1);
		run(16);
		// One more frame is needed before the obstacles' bodies are made inactive.
		assertFalse(scene.obstacles.getFirst().getObstacleUpBody().isActive());
		assertEquals(1, activity.getHighScore());
		await(() -> server.received.size() == 1);
		Map<String, String> log = server.received.get(0);
		assertEquals("/log", log.get("path"));
		assertEquals("1", log.get("bundle_score"));
		assertEquals("en-US", log.get("bundle_locale"));
		assertTrue(log.get("bundle_uuid").matches("[0-9a-f-]{36}"));
		assertTrue(log.get("bundle_start").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));
		// Both times use the same fixed UTC format, so comparing the strings orders them by time.
		assertTrue(log.get("bundle_start").compareTo(log.get("bundle_end")) <= 0);
	}

	@Test
	public void gameOverShowsScoresThenTheNextTapPlaysAgain() throws Exception {
		play();
		fly("2");
		crash();
		// This tap comes inside the 200 ms after the crash, so the game-over view must not appear
		// yet.
		tap();
		assertFalse(scene.playSprite != null && scene.playSprite.hasParent());
		gameOver();
		run(16);
		assertEquals("2", scene.bestScoreText.getText().toString());
		assertEquals("2", scene.currentScoreText.getText().toString());
		assertTrue(scene.playSprite.hasParent() && scene.leaderBoardSprite.hasParent());
		assertEquals(3, scene.obstacles.size());
		// After game over the obstacles are back to the three starting ones, the first at 480 +
		// 120 = 600.
		assertEquals(Constants.CAMERA_WIDTH + 120, scene.obstacles.getFirst().getX(), 0);
		assertEquals("", hud(activity));
		tap();
		assertEquals(GameScene.State.PLAY, scene.state);
		assertFalse(scene.playSprite.hasParent());
		assertEquals("0", hud(activity));
	}

	@Test
	public void leaderboardButtonOpensTheLeaderboard() throws Exception {
		play();
		fly("1");
		crash();
		gameOver();
		run(16);
		// A tap at 470, 640 on the game-over view opens the leaderboard; run(0) delivers the
		// handler message that starts it.
		Play.tap(activity, 470, 640);
		run(0);
		Intent leaderboard = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.getAction());
		assertEquals(GameScene.State.NEW, scene.state);
	}

	@Test
	public void eventDialogTakesNameAndPhoneFromFiftyOn() throws Exception {
		serve(true);
		play();
		fly("50");
		crash();
		// The event dialog appears only after the log upload is answered with the event flag set.
		await(() -> dialog() != null);
		assertEquals("Event", shadowOf(dialog()).getTitle());
		((EditText) dialog().findViewById(R.id.et_name)).setText("Pingu");
		((EditText) dialog().findViewById(R.id.et_phone_number)).setText("0101234");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> server.received.size() == 2);
		// Entry 0 is the log sent at the crash, so the event form is entry 1.
		Map<String, String> entry = server.received.get(1);
		assertEquals("/event", entry.get("path"));
		assertEquals("Pingu", entry.get("bundle_name"));
		assertEquals("0101234", entry.get("bundle_phone_number"));
		assertEquals("50", entry.get("bundle_score"));
	}

	@Test
	public void eventDescriptionFollowsTheScore() {
		launch();
		// Score 99 gets the second description and 100 the first.
		assertEquals(activity.getString(R.string.second_event_description), eventDescription(99));
		assertEquals(activity.getString(R.string.first_event_description), eventDescription(100));
	}

	String eventDescription(int score) {
		GameDialog gameDialog = new GameDialog(activity);
		gameDialog.setScore(score);
		gameDialog.createDialog(GameDialog.TYPE_EVENT).show();
		return ((TextView) dialog().findViewById(R.id.tv_description)).getText().toString();
	}

	@Test
	public void pauseAndResumeGoOnWithTheSameGame() {
		play();
		fly("1");
		controller.pause();
		controller.resume();
		controller.pause();
		float x = scene.penguin.getX();
		// While paused, 500 ms of looper time must leave the penguin where it was.
		run(500);
		assertEquals(x, scene.penguin.getX(), 0);
		controller.resume();
		tap();
		assertEquals(GameScene.State.PLAY, scene.state);
		assertEquals("1", hud(activity));
		fly("2");
	}

	@Test
	public void withoutServerTheGameGoesOnWithoutEventDialog() throws Exception {
		play();
		fly("50");
		crash();
		// With no server the upload fails; the sleep and run(0) let that failure reach the main
		// thread before checking that no dialog opened.
		Thread.sleep(300);
		run(0);
		assertNull(dialog());
		gameOver();
		assertEquals("50", scene.currentScoreText.getText().toString());
	}
}
