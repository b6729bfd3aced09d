/*
 * Test-side driver for the game, used by GameActivityTest and as an interactive console. main runs
 * the Session test through JUnit so that Robolectric can host the activity; Session reads commands
 * from standard input and prints the screen after each one. tap, back and waitFor turn player
 * actions into Android events and main-Looper time. screen describes the current scene as text
 * from the HUD texts, the bugs on the scene's first layer and the board's position.
 */
package com.antvscrisps;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.scene.GameScene;
import com.welnetia.tiledmap.Bug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game with Robolectric as the Android host and plays it from typed lines: "tap X Y" (a
 * touch at scene point X, Y of the 480x800 screen, origin bottom-left), "back", "wait MS" (game
 * time passes) and "quit". After each line it prints what the screen shows.
 */
public class Play {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Session.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		// Exits with 1 when the session test failed, after printing each failure's trace.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void play() throws IOException {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			System.out.println(screen(activity));
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			// Stops at the end of input, on quit, or once the activity is finishing, as after back
			// on the menu.
			for (String line; !activity.isFinishing() && (line = in.readLine()) != null && !line.trim().equals("quit");) {
				String[] words = line.trim().split("\\s+");
				// A malformed line, such as tap with one number, prints the usage and no screen. A
				// number that cannot be parsed throws NumberFormatException and ends the session
				// as a failure.
				if (words[0].equals("tap") && words.length == 3) {
					tap(activity, Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				} else if (words[0].equals("back")) {
					back(activity);
				} else if (words[0].equals("wait") && words.length == 2) {
					waitFor(Long.parseLong(words[1]));
				} else {
					System.out.println("tap X Y | back | wait MS | quit");
					continue;
				}
				System.out.println(screen(activity));
			}
		}
	}

	/** A finger down and up at scene point (x, y), each followed by a frame. */
	public static void tap(Activity activity, float x, float y) {
		// Down and up are sent as separate events so that onAreaTouched sees isActionUp on the
		// second. The engine's frame period is 1000 / 60, which is 16 ms, so each 17 ms wait lets
		// at least one frame handle the touch.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			// Scene y counts from the bottom and screen pixels from the top, so scene y 300
			// becomes pixel 500; the engine flips it back.
			MotionEvent event = MotionEvent.obtain(now, now, action, x, 800 - y, 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
			waitFor(17);
		}
	}

	public static void back(Activity activity) {
		// Sends both halves of a key press; GameActivity acts on the down event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public static void waitFor(long milliseconds) {
		// Runs everything due on the main Looper within the period, including the engine's frames,
		// so game time advances only here.
		ShadowLooper.idleMainLooper(milliseconds, TimeUnit.MILLISECONDS);
	}

	/** The scene on show, its texts, the live bugs, the food and the board, as a player sees them. */
	public static String screen(GameActivity activity) {
		// Checked first, so a closed game prints this alone.
		if (activity.isFinishing()) {
			return "the game has closed";
		}
		Scene scene = activity.getEngine().getScene();
		// Any scene that is not a GameScene is reported as the main menu.
		if (!(scene instanceof GameScene)) {
			return "main menu: play button at (240, 300)";
		}
		StringBuilder screen = new StringBuilder("game:");
		Entity board = null;
		Entity hud = activity.getEngine().getCamera().getHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			Entity child = hud.getChildByIndex(i);
			// HUD texts are listed in HUD order; the HUD child that has children of its own is
			// taken as the board, and if several do, the last one wins.
			if (child instanceof Text) {
				screen.append(' ').append(((Text) child).getText()).append(';');
			} else if (child.getChildCount() > 0) {
				board = child;
			}
		}
		screen.append(" food frame ").append(((GameScene) scene).mFood.getCurrentTileIndex());
		Entity layer = scene.getFirstChild();
		for (int i = 0; i < layer.getChildCount(); i++) {
			Entity child = layer.getChildByIndex(i);
			if (child instanceof Bug && child.isVisible()) {
				screen.append(String.format("\n  bug at (%.0f, %.0f)", child.getX(), child.getY()));
			}
		}
		// The board counts as up once its centre is above minus half its height; a visible first
		// child marks it as the failed board.
		if (board.getY() > -board.getHeight() * 0.5f) {
			screen.append(board.getChildByIndex(0).isVisible() ? "\n  failed board" : "\n  pause board");
			// The exit and restart x values are a quarter and three quarters of the board width:
			// 120 and 360 for a board 480 wide.
			screen.append(String.format(" up: exit at (%.0f, 112), restart at (%.0f, 112)", board.getWidth() * 0.25f, board.getWidth() * 0.75f));
		}
		return screen.toString();
	}
}
