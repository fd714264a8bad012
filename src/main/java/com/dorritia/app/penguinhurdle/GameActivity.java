/*
 * Hosts the game in a fixed portrait AndEngine activity whose camera keeps any centre it is given
 * 200 px in from the left edge and the ground in view. onCreateResources loads the shared
 * resources before onCreateScene builds the GameScene, which gets mHandler so its messages are
 * handled on the main thread. Message 17 opens the Play Games leaderboard, and 18 or 19 show the
 * event dialog for the score in msg.obj. Pause and resume are passed on to the scene, and destroy
 * unloads the font.
 */
package com.dorritia.app.penguinhurdle;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorritia.app.penguinhurdle.common.Constants;
import com.dorritia.app.penguinhurdle.common.PreferenceManager;
import com.dorritia.app.penguinhurdle.dialog.GameDialog;
import com.dorritia.app.penguinhurdle.scene.GameScene;
import com.dorritia.app.penguinhurdle.utils.ResourceManager;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity extends SimpleBaseGameActivity {

	private static final int REQUEST_LEADERBOARD = 1;

	Camera mCamera;
	GameScene mScene;

	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				// The leaderboard intent comes through the task's success listener and only then
				// is started for a result.
				PlayGames.getLeaderboardsClient(GameActivity.this).getLeaderboardIntent(Constants.LEADERBOARD_ID)
						.addOnSuccessListener(new OnSuccessListener<Intent>() {
							public void onSuccess(Intent intent) {
								startActivityForResult(intent, REQUEST_LEADERBOARD);
							}
						});
				break;
			case 18:
			case 19:
				GameDialog dialog = new GameDialog(GameActivity.this);
				// Messages 18 and 19 must carry an Integer in obj, or the cast fails on the main
				// thread.
				dialog.setScore((Integer) msg.obj);
				dialog.createDialog(GameDialog.TYPE_EVENT).show();
				break;
			}
		}
	};

	@Override
	public EngineOptions onCreateEngineOptions() {
		// For a requested centre x of 1000 the centre becomes 1040, so the 480 px view spans 800
		// to 1280 and the point sits 200 px in. The vertical centre is always 400, which shows y 0
		// to 800.
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT) {
			@Override
			public void setCenter(float pCenterX, float pCenterY) {
				// the chased penguin stays at x 200 of the screen and the ground in view
				super.setCenter(pCenterX + Constants.CAMERA_WIDTH / 2 - 200, Constants.CAMERA_HEIGHT / 2);
			}
		};
		// RatioResolutionPolicy keeps the 480:800 aspect on any surface, so touch and layout maths
		// can assume that screen.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT), mCamera);
	}

	@Override
	protected void onCreateResources() {
		ResourceManager.getInstance().create(this, getEngine(), mCamera, getVertexBufferObjectManager());
		ResourceManager.getInstance().loadFont();
		ResourceManager.getInstance().loadGameResources();
	}

	@Override
	protected Scene onCreateScene() {
		mScene = new GameScene(mHandler);
		mScene.reset();
		mScene.setStartState(true);
		// The flag reads false until stored, so the terms dialog shows on every launch until it is
		// accepted.
		if (!PreferenceManager.getInstance(this).getPreferenceBoolean("key.terms")) {
			new GameDialog(this).createDialog(GameDialog.TYPE_TERMS).show();
		}
		return mScene;
	}

	public int getHighScore() {
		// These are the activity's own preferences, not PreferenceManager's "penguinhurdle" file;
		// 0 is returned before any score is stored.
		return getPreferences(MODE_PRIVATE).getInt("key.highscore", 0);
	}

	public void setHighScore(int score) {
		// Nothing is compared here, so the caller decides whether the score beats the best. Every
		// call also submits it to the leaderboard.
		getPreferences(MODE_PRIVATE).edit().putInt("key.highscore", score).apply();
		PlayGames.getLeaderboardsClient(this).submitScore(Constants.LEADERBOARD_ID, score);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScene.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScene.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ResourceManager.getInstance().unloadFont();
	}
}
