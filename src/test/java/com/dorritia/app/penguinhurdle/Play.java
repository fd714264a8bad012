/*
 * Runs the game on this machine under Robolectric. Commands from standard input tap the surface,
 * advance time, press dialog buttons, fill the event fields or pause and resume the activity. Each
 * command is followed by 16 ms of looper time and one line from screen(). The static helpers are
 * shared with GameSceneTest.
 */
package com.dorritia.app.penguinhurdle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's start on this machine: Robolectric hosts GameActivity, commands come from standard
 * input one a line, and after each one a line tells what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		// setup() takes the activity through create, start and resume, so the scene exists before
		// the first line is printed.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println("tap X Y | wait MS | ok | cancel | type NAME PHONE | pause | resume | quit");
		System.out.println(screen(activity));
		// The loop ends at end of input or on "quit". An unknown word only advances 16 ms, while a
		// tap or wait without its numbers throws and ends the run.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			String[] word = line.trim().split("\\s+");
			if (word[0].equals("tap")) {
				tap(activity, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			} else if (word[0].equals("wait")) {
				// game time and wall clock alike, frame by frame
				for (long end = SystemClock.uptimeMillis() + Long.parseLong(word[1]); SystemClock.uptimeMillis() < end; ) {
					// SystemClock is Robolectric's clock here and moves only through run, so "wait
					// 100" takes 7 passes, ending at 112 ms.
					Thread.sleep(16);
					run(16);
				}
			} else if (word[0].equals("ok") || word[0].equals("cancel")) {
				// With no dialog showing, dialog() is null and ok or cancel throws.
				dialog().getButton(word[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			} else if (word[0].equals("type")) {
				((EditText) dialog().findViewById(R.id.et_name)).setText(word[1]);
				((EditText) dialog().findViewById(R.id.et_phone_number)).setText(word[2]);
			} else if (word[0].equals("pause")) {
				controller.pause();
			} else if (word[0].equals("resume")) {
				controller.resume();
			}
			// Looper tasks posted by the command, such as dialog clicks or handler messages, run
			// in this extra frame before the screen is read.
			run(16);
			System.out.println(screen(activity));
		}
	}

	/** The open dialog, or null. */
	public static AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The cast assumes the latest dialog is an AlertDialog, which holds for the dialogs these
		// commands press.
		return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/** A touch down and up at x, y of the 480 x 800 screen, y down. */
	public static void tap(GameActivity activity, float x, float y) {
		// Child 0 of the content view is taken to be the surface that receives touches.
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Scales 480 x 800 coordinates to the view's pixels: on a view 960 px wide, x 240 becomes
		// 480.
		x = x * surface.getWidth() / 480;
		y = y * surface.getHeight() / 800;
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Moves the game on by ms of game time. */
	public static void run(long ms) {
		// idleFor moves Robolectric's clock on and runs every main-looper task due by then, the
		// engine's frame ticks included.
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** The digits of the HUD's score. */
	public static String hud(GameActivity activity) {
		HUD hud = activity.getEngine().getCamera().getHUD();
		StringBuilder digits = new StringBuilder();
		// No HUD gives an empty string. Each child is read as a TiledSprite whose tile index is
		// one digit, so tiles 1 and 2 give "12".
		for (int i = 0; hud != null && i < hud.getChildCount(); i++) {
			digits.append(((TiledSprite) hud.getChildByIndex(i)).getCurrentTileIndex());
		}
		return digits.toString();
	}

	public static String screen(GameActivity activity) {
		StringBuilder screen = new StringBuilder("score: " + hud(activity));
		Scene scene = activity.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof Text) {
				// The first Text found gets "; game over: best " and later ones ", score ", so two
				// texts give "; game over: best 2, score 2".
				screen.append(screen.indexOf("game over") < 0 ? "; game over: best " : ", score ").append(((Text) child).getText());
			}
		}
		if (dialog() != null) {
			screen.append("; dialog: ").append(shadowOf(dialog()).getTitle());
		}
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// printed once.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			screen.append("; started: ").append(started.getAction()).append(' ').append(started.getExtras());
		}
		return screen.toString();
	}
}
