/*
 * Robolectric tests that launch the real activity and drive it only through Play's taps, back
 * presses and waits. They then check what Play.screen reports and a few public fields of the game
 * scene. play() launches the activity and taps the menu's play button at 240,300, returning the
 * game scene the engine now shows. GameData and the managers are shared singletons, so tests that
 * need a clean best score reset it themselves. Waiting advances the main Looper, which is what
 * runs the engine's frames.
 */
package com.antvscrisps;

import static com.antvscrisps.Play.back;
import static com.antvscrisps.Play.screen;
import static com.antvscrisps.Play.tap;
import static com.antvscrisps.Play.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.base.GameData;
import com.welnetia.manager.SceneManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.tiledmap.Bug;
import com.welnetia.tiledmap.BugDie;
import com.welnetia.tiledmap.Shell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of the game, each played from the start as a player plays it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private GameActivity activity;

	private GameScene play() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		tap(activity, 240, 300);
		return (GameScene) activity.getEngine().getScene();
	}

	/** A bug that can be seen and tapped above the board's buttons, after waiting for one to come on screen. */
	private static Bug liveBug(GameScene game) {
		// Polls up to 100 times, 100 ms apart, which gives ten seconds of game time, checking the
		// bugs on the scene's first layer.
		for (int wait = 0; wait < 100; wait++) {
			for (Entity child : children(game.getFirstChild(), Bug.class)) {
				if (child.isVisible() && child.getX() > 0 && child.getX() < 480 && child.getY() > 160 && child.getY() < 800) {
					return (Bug) child;
				}
			}
			waitFor(100);
		}
		throw new AssertionError("no bug came");
	}

	private Bug kill(GameScene game) {
		Bug bug = liveBug(game);
		// Taps the bug's own centre; tap converts the scene y to screen pixels.
		tap(activity, bug.getX(), bug.getY());
		return bug;
	}

	/** Back brings up the pause board; then a tap on its exit (x 120) or restart (x 360) button. */
	private void pauseAndTap(float x) {
		// Waits 1100 ms before the tap, the same delay the other tests give the board to come up.
		back(activity);
		waitFor(1100);
		tap(activity, x, 112);
	}

	/**
	 * Direct children only, in child order; the type is matched with isInstance, so subclasses
	 * count too.
	 */
	private static List<Entity> children(Entity parent, Class<?> type) {
		List<Entity> children = new ArrayList<Entity>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				children.add(parent.getChildByIndex(i));
			}
		}
		return children;
	}

	private static int visible(GameScene game, Class<?> type) {
		// Counts only visible children, so hidden sprites that are still attached are not counted.
		return (int) children(game.getFirstChild(), type).stream().filter(Entity::isVisible).count();
	}

	private static void waitForGameOver(GameScene game) {
		// Gives the game up to 120 seconds of game time in one-second steps, stopping as soon as
		// isover is set.
		for (int wait = 0; wait < 120 && !game.isover; wait++) {
			waitFor(1000);
		}
		assertTrue(game.isover);
	}

	@Test
	public void launchOpensTheMainMenu() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
		assertEquals(480, activity.getEngine().getCamera().getWidth(), 0);
		assertEquals(800, activity.getEngine().getCamera().getHeight(), 0);
		assertEquals("main menu: play button at (240, 300)", screen(activity));
	}

	@Test
	public void playStartsAGame() {
		GameScene game = play();
		assertEquals("game: Best: 0; Score: 0; food frame 0", screen(activity));
		int bodies = 0;
		for (Iterator<?> it = game.mPhysicsWorld.getBodies(); it.hasNext(); it.next()) {
			bodies++;
		}
		assertEquals("four walls and the food", 5, bodies);
	}

	@Test
	public void bugsComeWanderAndAreRecycledOffScreen() {
		GameScene game = play();
		Bug bug = liveBug(game);
		float x = bug.getX();
		float y = bug.getY();
		waitFor(100);
		// The bug must have moved on x or y within 100 ms.
		assertTrue(bug.getX() != x || bug.getY() != y);
		boolean recycled = false;
		while (!recycled && !game.isover) {
			waitFor(1000);
			for (Entity child : children(game.getFirstChild(), Bug.class)) {
				// A recycled bug is one parked at x -5000 that is no longer listed in game.bugs.
				// If the game ends first, the loop stops and the test fails.
				recycled |= child.getX() == -5000 && !game.bugs.contains(child);
			}
		}
		assertTrue(recycled);
	}

	@Test
	public void tapKillsABug() {
		GameScene game = play();
		Bug bug = kill(game);
		assertTrue(bug.isDead());
		assertFalse(bug.isVisible());
		// One kill scores 1 and, from a best of 0, lifts the best to 1. It also leaves one visible
		// BugDie and six visible Shells.
		assertTrue(screen(activity).startsWith("game: Best: 1; Score: 1;"));
		assertEquals(1, visible(game, BugDie.class));
		assertEquals(6, visible(game, Shell.class));
		// 3100 ms outlasts BugDie's 2000 ms show time; the shells get a further 2000 ms.
		waitFor(3100);
		assertEquals(0, visible(game, BugDie.class));
		waitFor(2000);
		assertEquals(0, visible(game, Shell.class));
	}

	@Test
	public void bugsEatTheFoodUntilTheGameIsOver() {
		GameScene game = play();
		kill(game);
		waitForGameOver(game);
		// At game over the food shows its last frame, 5 of 0 to 5, and its rectangle is scaled to
		// zero height.
		assertEquals(5, game.mFood.getCurrentTileIndex());
		assertEquals(0, game.mFoodRectangle.getScaleY(), 0);
		waitFor(1100);
		assertTrue(screen(activity).contains("failed board up"));
		// Reads the same preferences file and key as GameActivity, so the best score of 1 was
		// saved by then.
		assertEquals(1, activity.getSharedPreferences("gamedata", Context.MODE_PRIVATE).getInt("bestscore", 0));
	}

	@Test
	public void backPausesAndResumesButNotAfterGameOver() {
		GameScene game = play();
		Bug bug = liveBug(game);
		back(activity);
		waitFor(1100);
		assertTrue(screen(activity).contains("pause board up"));
		float y = bug.getY();
		// While paused the bug's y must not change over 500 ms; after the second back it must have
		// moved.
		waitFor(500);
		assertEquals(y, bug.getY(), 0);
		back(activity);
		waitFor(1100);
		assertFalse(screen(activity).contains("board"));
		assertNotEquals(y, bug.getY(), 0);
		waitForGameOver(game);
		// After game over, back brings up the failed board rather than the pause board.
		back(activity);
		waitFor(1100);
		assertTrue(screen(activity).contains("failed board up"));
	}

	@Test
	public void restartGivesAFreshGame() {
		GameScene game = play();
		kill(game);
		// 360 hits restart: a new GameScene replaces the old one, the score returns to 0 and the
		// best stays 1.
		pauseAndTap(360);
		assertNotSame(game, activity.getEngine().getScene());
		assertEquals("game: Best: 1; Score: 0; food frame 0", screen(activity));
	}

	@Test
	public void exitReturnsToTheMainMenu() {
		play();
		pauseAndTap(120);
		assertEquals("main menu: play button at (240, 300)", screen(activity));
		tap(activity, 240, 300);
		// Best is 0 here because no bug was killed.
		assertTrue(screen(activity).startsWith("game: Best: 0; Score: 0;"));
	}

	@Test
	public void backOnTheMainMenuLeaves() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bestScoreIsShownAfterANewStart() {
		kill(play());
		pauseAndTap(120);
		GameData.getInstance().bestscore = 0; // as in a new process
		play();
		assertTrue(screen(activity).startsWith("game: Best: 1; Score: 0;"));
	}

	@Test
	public void tapsAfterGameOverKillNothing() {
		GameScene game = play();
		waitForGameOver(game);
		// kill still finds and taps a bug, but after game over the bug must stay alive and the
		// score stay 0.
		Bug bug = kill(game);
		assertFalse(bug.isDead());
		assertTrue(screen(activity).startsWith("game: Best: 0; Score: 0;"));
	}

	@Test
	public void bestScoreRisesOnlyWhenPassed() {
		// commit writes at once, so the stored 5 is read at launch; one kill then gives Score 1
		// and leaves Best at 5.
		RuntimeEnvironment.getApplication().getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit().putInt("bestscore", 5).commit();
		kill(play());
		assertTrue(screen(activity).startsWith("game: Best: 5; Score: 1;"));
	}

	@Test
	public void bugsComeFasterAsTheScoreRises() {
		GameScene game = play();
		GameData.getInstance().score = 399; // as after 399 kills
		kill(game);
		// Counted after the kill that takes the score from 399 to 400; at least 8 new bugs must
		// appear in the next 1000 ms.
		int bugs = children(game.getFirstChild(), Bug.class).size();
		waitFor(1000);
		assertTrue("a bug each 100 ms from score 400", children(game.getFirstChild(), Bug.class).size() - bugs >= 8);
	}
}
